/*
 * Lists the user's collected sounds in the base fragment's recycler view, paging by collect time.
 * loadData picks a cursor and fetches one page. The page goes through a sort step, then onSuccess
 * either replaces datalist on refresh or appends to it. getAdapter builds the adapter over
 * datalist, and the adapter is removed from the shared audio controller when the view is torn
 * down.
 */
package com.eltevik.ddfm.activities.collection;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.adapter.SoundAdapter;
import com.eltevik.ddfm.bean.AlbumDetailBean;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.transform.SortSoundFunction;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CollectionSoundFragment extends CollectionBaseFragment {

	public ArrayList<SoundBean> datalist = new ArrayList<>();
	public String timestamp;
	public SoundAdapter commonAdapter;

	/**
	 * Stores both strings in the arguments bundle, which the fragment framework keeps when it
	 * recreates the fragment.
	 */
	public static CollectionSoundFragment newInstance(String param1, String param2) {
		CollectionSoundFragment fragment = new CollectionSoundFragment();
		Bundle args = new Bundle();
		args.putString("param1", param1);
		args.putString("param2", param2);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void loadData(boolean isRefresh) {
		CommonObserver<CommonResonseBean<List<SoundBean>>> commonObserver;

		String user_id = LoginUserUtil.getLoginUser().getUser_id();
		// A refresh starts the cursor at the current time in milliseconds, as a decimal string.
		// Load-more continues from the collect time of the last loaded sound.
		if (isRefresh) {
			timestamp = System.currentTimeMillis() + "";
		} else {
			if (datalist.size() > 0) {
				SoundBean lastSound = datalist.get(datalist.size() - 1);
				timestamp = lastSound.getfCollectTime();
			} else {
				// With nothing loaded there is no last item to take a cursor from, so the user is
				// told there is no more and load-more is marked finished.
				ToastUtils.showCustomeShortToast("没有更多了");
				refreshLayout.finishLoadMoreWithNoMoreData();
			}
		}
		commonObserver =
			new CommonObserver<CommonResonseBean<List<SoundBean>>>(refreshLayout,
																   multipleStatusViewSmall)
			{
				@Override
				public void onSuccess(CommonResonseBean<List<SoundBean>> bean) {
					// On refresh the old list is dropped even when the new page is empty; in that
					// case only the empty view is shown.
					if (isRefresh) {
						datalist.clear();
						if (bean.getData() == null || bean.getData().size() == 0) {
							multipleStatusViewSmall.showEmpty("没有收藏的声音","没有收藏的声音");
						} else {
							datalist.addAll(bean.getData());
							commonAdapter.notifyDataSetChanged();
						}
					} else if (bean.getData() == null || bean.getData().size() == 0) {
						ToastUtils.showCustomeShortToast("没有更多了");
						refreshLayout.finishLoadMore(true);
					} else {
						datalist.addAll(bean.getData());
						commonAdapter.notifyDataSetChanged();
					}
				}
			};

		// "5" is passed unchanged as the fourth request parameter. The maps come after observeOn,
		// so all three conversions run on the main thread.
		RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
					   .getUserSoundInfo(user_id, user_id, timestamp, "5")
					   .subscribeOn(Schedulers.io())
					   .observeOn(AndroidSchedulers.mainThread())
					   .map(new Function<CommonResonseBean<List<SoundBean>>,
						   CommonResonseBean<AlbumDetailBean>>()
					   {

						   @Override
						   public CommonResonseBean<AlbumDetailBean> apply( CommonResonseBean<List<SoundBean>> bean) {
							   // The response is rebuilt around an AlbumDetailBean holding the
							   // sound list, because SortSoundFunction takes album-typed
							   // responses; the map after it undoes this.
							   CommonResonseBean<AlbumDetailBean> detailBeanCommonResonseBean =
								   CommonResonseBean.clonePropertyExcludeData(bean);
							   AlbumDetailBean albumDetailBean = new AlbumDetailBean();
							   albumDetailBean.setSounds(bean.getData());
							   detailBeanCommonResonseBean.setData(albumDetailBean);
							   return detailBeanCommonResonseBean;
						   }
					   })
					   .map(new SortSoundFunction("0",
												  isRefresh ? 0 : datalist.size()))
					   .map(new Function<CommonResonseBean<AlbumDetailBean>,
						   CommonResonseBean<List<SoundBean>>>()
					   {

						   @Override
						   public CommonResonseBean<List<SoundBean>> apply( CommonResonseBean<AlbumDetailBean> albumDetailBeanCommonResonseBean) {
							   CommonResonseBean<List<SoundBean>> listCommonResonseBean =
								   CommonResonseBean.clonePropertyExcludeData(
									   albumDetailBeanCommonResonseBean);
							   listCommonResonseBean.setData(
								   albumDetailBeanCommonResonseBean.getData().getSounds());
							   return listCommonResonseBean;
						   }
					   }).compose(this.bindToLifecycle())
					   .subscribe(commonObserver);
	}

	@Override
	public RecyclerView.Adapter getAdapter() {
		// Built over datalist itself, so changes made in onSuccess appear once
		// notifyDataSetChanged runs.
		commonAdapter = new SoundAdapter(getContext(), datalist);
		return commonAdapter;
	}

	@Override
	public void onDestroyViewLazy() {
		super.onDestroyViewLazy();
		// Removes the adapter from the PansoftAudioServiceController singleton once the view is
		// gone.
		PansoftAudioServiceController.getInstance()
									 .removeAudioPlayer(commonAdapter);
	}
}
