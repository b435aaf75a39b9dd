/*
 * Lists the user's collected topics in a multi-type recycler list, and auto-plays video rows while
 * the list is idle on Wi-Fi. getAdapter creates dataList and registers one delegate per item kind.
 * onCreateViewLazy then wires AutoPlayControl to the list, and loadData pages by collect time,
 * replacing or appending entries. The lazy pause, resume and destroy callbacks pass through to the
 * player, which is nulled on destroy, so each use checks for null.
 */
package com.eltevik.ddfm.activities.collection;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.MediaPlayerActivity;
import com.eltevik.ddfm.bean.EventEntity;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicActivityAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicColumnAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicErrorAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicImageAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicMusicAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicSoundAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicTextAdapterDelegate;
import com.eltevik.ddfm.itemdelegate.focusdelegate.TopicVideoAdapterDelegate;
import com.eltevik.ddfm.manager.AutoPlayControl;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.transform.TopicTransform;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.NetStatueUtils;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CollectionTopicFragment extends CollectionBaseFragment {

	public MultiItemTypeAdapter<EventEntity> adapter;
	public AutoPlayControl mAutoPlayControl;
	public RecyclerView recyclerView;
	public String timestamp;
	/**
	 * Null until getAdapter runs. It is shared by the adapter, the auto-play lookup and paging.
	 */
	public ArrayList<EventEntity> dataList;

	public static CollectionTopicFragment newInstance(String param1, String param2) {
		CollectionTopicFragment fragment = new CollectionTopicFragment();
		Bundle args = new Bundle();
		args.putString("param1", param1);
		args.putString("param2", param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
		super.onCreateViewLazy(savedInstanceState);
		recyclerView = getRecyclerView();


		mAutoPlayControl = new AutoPlayControl(getContext());
		// The listener lets AutoPlayControl open a URL in MediaPlayerActivity and turn a list row
		// into the video data it needs. The two video callbacks do nothing.
		mAutoPlayControl.setListener(new AutoPlayControl.autoControlListener() {
			@Override
			public void onAutoClick(String url) {
				MediaPlayerActivity.open(getActivity(), url);
			}

			@Override
			public void onVideoClick() {

			}

			@Override
			public void onVideoShare() {

			}

			@Override
			public AutoPlayControl.AutoNeedData onStyleStandard(View recyclerViewItem) {
				// Returns null for a row whose tag is not this adapter's ViewHolder, or whose view
				// type is not 6.
				Object tag = recyclerViewItem.getTag();
				if (!(tag instanceof ViewHolder)) {
					return null;
				}
				final ViewHolder holder = (ViewHolder) tag;
				int itemViewType = holder.getItemViewType();
				if (itemViewType!=6) {
					return null;
				}

				// The layout position indexes dataList, so the row at position 3 supplies
				// dataList.get(3)'s video content. The video_player_item view is passed both as a
				// View and as a ViewGroup.
				int layoutPosition = holder.getLayoutPosition();
				AutoPlayControl.AutoNeedData data = new AutoPlayControl.AutoNeedData(holder.getConvertView().findViewById(R.id.video_player_item),
																					 (ViewGroup) holder.getConvertView()
																									   .findViewById(
																										   R.id.video_player_item),
																					 layoutPosition,
																					 dataList.get(
																						 layoutPosition).getTopicItemBean().getFVideoContent());
				return data;
			}
		});
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
											 int newState)
			{
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_IDLE && NetStatueUtils.isWifiConnected(JNTVApplication.getAppContext())) {
					mAutoPlayControl.autoPlayVideo(recyclerView);
				}
			}
		});

	}

	@Override
	public RecyclerView.Adapter getAdapter() {
		// The list is created here so that the adapter and the fragment share one instance. The
		// adapter numbers delegates in the order they are added, which puts the video delegate,
		// seventh, at view type 6 as onStyleStandard expects.
		dataList = new ArrayList<>();
		adapter = new MultiItemTypeAdapter<>(getActivity(), dataList);
		adapter.addItemViewDelegate(new TopicErrorAdapterDelegate(getActivity()));
		adapter.addItemViewDelegate(new TopicActivityAdapterDelegate(getActivity()));
		adapter.addItemViewDelegate(new TopicColumnAdapterDelegate(getActivity()));
		adapter.addItemViewDelegate(new TopicImageAdapterDelegate(getActivity()));
		adapter.addItemViewDelegate(new TopicMusicAdapterDelegate(getActivity()));
		adapter.addItemViewDelegate(new TopicSoundAdapterDelegate(getActivity()));
		adapter.addItemViewDelegate(new TopicVideoAdapterDelegate(getActivity()));
		adapter.addItemViewDelegate(new TopicTextAdapterDelegate(getActivity()));
		return adapter;
	}


	@Override
	public void loadData(boolean isRefresh) {
		CommonObserver<CommonResonseBean<List<EventEntity>>> commonObserver;

		String user_id = LoginUserUtil.getLoginUser().getUser_id();
		// A refresh first releases any playing video, since the rows are about to be replaced,
		// then restarts the cursor at the current time in milliseconds.
		if (isRefresh) {
			if (mAutoPlayControl != null) {
				mAutoPlayControl.releaseVideoView();
			}
			timestamp = System.currentTimeMillis() + "";
		} else if (dataList.isEmpty()) {
			// With no loaded topic there is no cursor, so load-more ends without a request.
			refreshLayout.finishLoadMore(true);
			return;
		} else {
			EventEntity lastEntity = dataList.get(dataList.size() - 1);
			// Otherwise the cursor is the collect time held by the last loaded topic's item bean.
			timestamp = lastEntity.getTopicItemBean().getfCollectTime();
		}
		commonObserver =
			new CommonObserver<CommonResonseBean<List<EventEntity>>>(refreshLayout,
																	 multipleStatusViewSmall)
			{
				@Override
				public void onSuccess(CommonResonseBean<List<EventEntity>> bean) {
					if (isRefresh) {
						// Only result code "0" counts as success. Any other code shows the error
						// view on refresh and is ignored here on load-more.
						if ("0".equals(bean.getResultcode())) {
							if (bean.getData() == null || bean.getData().size() == 0) {
								// An empty refresh keeps the current dataList and only switches to
								// the empty view.
								multipleStatusViewSmall.showEmpty("没有收藏的话题", "暂无收藏的话题");
							} else {
								dataList.clear();
								dataList.addAll(bean.getData());
								adapter.notifyDataSetChanged();
							}
						} else {
							multipleStatusViewSmall.showError();
						}
						// Posted so that auto-play runs after the list has had a chance to lay out
						// the new rows. The null check covers a view destroyed in between.
						recyclerView.post(() -> {
							if (mAutoPlayControl != null) {
								mAutoPlayControl.autoPlayVideo(recyclerView);
							}
						});
					} else if ("0".equals(bean.getResultcode())) {
						if (bean.getData() == null || bean.getData().size() == 0) {
							// An empty page ends load-more as successful and leaves the list
							// unchanged.
							refreshLayout.finishLoadMore(true);
						} else {
							dataList.addAll(bean.getData());
							adapter.notifyDataSetChanged();
						}
					}
				}
			};

		// TopicTransform runs on the IO thread because it comes before observeOn. Results reach
		// the observer on the main thread, and the lifecycle binding ends the stream along with
		// the fragment.
		RetrofitManager
			.getInstance()
			.create(PansoftRetrofitInterface.class)
			.getUserTopicInfo(user_id, user_id, timestamp, getMoreType())
			.subscribeOn(Schedulers.io())
			.map(new TopicTransform())
			.compose(this.bindToLifecycle())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(commonObserver);
	}

	@Override
	public void onPauseLazy() {
		super.onPauseLazy();

		// Pause and resume are passed on only while a player exists; after onDestroyViewLazy it is
		// null.
		if (mAutoPlayControl != null) {
			mAutoPlayControl.pause();
		}
	}

	@Override
	public void onResumeLazy() {
		super.onResumeLazy();

		if (mAutoPlayControl != null) {
			mAutoPlayControl.resume();
		}
	}

	@Override
	public void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		//view destroy时,停止播放释放播放器
		if (mAutoPlayControl != null) {
			mAutoPlayControl.releaseVideoView();
			// Cleared so that later refreshes and posted auto-play runnables skip the released
			// player.
			mAutoPlayControl = null;
		}
	}

	/**
	 * "6" is sent as the fourth parameter of the topic request.
	 */
	public String getMoreType() {
		return "6";
	}

}
