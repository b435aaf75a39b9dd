/*
 * Shows a list of sounds the user can pick and opens the topic release screen for the tapped one.
 * The list comes from the sound feed or from one album's sound list, depending on the category
 * argument. newInstance packs the arguments and onCreate reads them back. onCreateView binds the
 * views, builds the adapter in initView and starts the first load. Pull-to-refresh and load-more
 * both call loadData, which fetches on the io scheduler, handles the reply on the main thread and
 * appends into dataList, the list the adapter renders directly.
 */
package com.eltevik.ddfm.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.ReleaseTopicActivity;
import com.eltevik.ddfm.bean.AlbumDetailBean;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.SongUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SelectMusicFragment extends RxFragment implements MultiItemTypeAdapter.OnItemClickListener, OnRefreshLoadMoreListener {

    @BindView(R.id.titlebar)
    protected CommonTitleBar titlebar;
    @BindView(R.id.top_layout)
    LinearLayout topLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.multiple_status_view_small)
    protected MultipleStatusView multipleStatusViewSmall;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.refresh_layout)
    protected SmartRefreshLayout refreshLayout;
    /**
     * Sent as the last argument of getMoreInfo in from_sound mode; nothing here changes it.
     */
    public String type = "5";
    /**
     * Paging cursor for from_sound mode: cleared on refresh, then set to the collect time of the
     * last sound received so the next request continues after it.
     */
    public String timestamp;

    /**
     * 1-based page index for album mode; loadData increments it before a load-more request and
     * onError rolls it back.
     */
    public int pageNum = 1;
    /**
     * This same list instance is handed to the adapter, so it must be cleared and appended in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    public ArrayList<SoundBean> dataList;

    public CommonAdapter<SoundBean> commonAdapter;
    public Unbinder unbinder;
    public String mAlbumId;
    public String mCategory;
    public String mCommunityId;
    /**
     * Holds only the items of the most recent response, not the accumulated list.
     */
    public List<SoundBean> soundList;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null only when arguments were set, as newInstance does. A missing
        // key yields null, which sends every category check down the album branch.
        mCategory = getArguments().getString("category");
        mAlbumId = getArguments().getString("album_id");
        mCommunityId = getArguments().getString("community_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen before initView, which dereferences the bound title bar, recycler
        // and refresh layout.
        View view = inflater.inflate(R.layout.activity_select_music, null);
        unbinder = ButterKnife.bind(this, view);
        initView();
        loadData(true);
        return view;
    }

    //里面传一些初始化参数
    public static SelectMusicFragment newInstance(String category, String albumId, String communityId) {

        SelectMusicFragment fragment = new SelectMusicFragment();
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putString("album_id", albumId);
        args.putString("community_id", communityId);
        fragment.setArguments(args);
        return fragment;
    }


    public final void initView() {
        // In from_sound mode the title bar is hidden; otherwise its back button finishes the host
        // activity.
        if ("from_sound".equals(mCategory)) {
            titlebar.setVisibility(View.GONE);
        } else {
            titlebar.getCenterTextView().setText("选择音乐");
            titlebar.getLeftImageButton().setOnClickListener(v -> {
                getActivity().finish();
            });
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<SoundBean>(getContext(), R.layout.item_mysoundsource, dataList) {
            @Override
            public void convert(ViewHolder holder, SoundBean soundBean, int position) {
                holder.getView(R.id.iv_more).setVisibility(View.GONE);
                // Row numbers are 1-based: position 0 shows 1.
                holder.setText(R.id.tv_seq, 1 + position + "");
                holder.setText(R.id.tv_soundname, soundBean.getFName());
                holder.setText(R.id.tv_fplaynum, soundBean.getFPlayNum() + "");
                holder.setText(R.id.tv_time, SongUtils.getDurationSecod(soundBean.getFDuration()));
                TextView tvSeq = holder.getView(R.id.tv_seq);
                ImageView audioFrom = holder.getView(R.id.audio_from);
                // The audio_from image must have an AnimationDrawable background or this cast
                // throws. Rows are recycled, so the two branches below start or stop the animation
                // to reset whatever state the reused row carried.
                AnimationDrawable background = (AnimationDrawable) audioFrom.getBackground();
                //正在播放的列表文本名字换成主色
                if (soundBean.isPlaing()) {
                    holder.setTextColorRes(R.id.tv_soundname, R.color.main_color);
                    audioFrom.setVisibility(View.VISIBLE);
                    tvSeq.setVisibility(View.INVISIBLE);
                    if (!background.isRunning()){
                        background.start();
                    }
                } else {
                    holder.setTextColorRes(R.id.tv_soundname, R.color.color_4a4a4a);
                    tvSeq.setVisibility(View.VISIBLE);
                    if (background.isRunning()){
                        background.stop();
                    }
                    audioFrom.setVisibility(View.INVISIBLE);
                }
            }


        };
        recyclerView.setAdapter(commonAdapter);
        commonAdapter.setOnItemClickListener(this);
        refreshLayout.setOnRefreshLoadMoreListener(this);
    }

    public void loadData(final boolean isRefresh) {
        // A refresh restarts both cursors; a load-more advances the page, for example from 1 to 2.
        if (isRefresh) {
            timestamp = "";
            pageNum = 1;
        } else {
            pageNum++;
        }
        String userId = LoginUserUtil.getLoginUser(getActivity()).getUser_id();
        Observable<CommonResonseBean> observable = null;
        // from_sound mode pages by timestamp and passes the user id twice; album mode pages by
        // pageNum and passes two empty strings.
        if ("from_sound".equals(mCategory)) {
            observable = RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getMoreInfo(userId, userId, timestamp, type);
        } else {
            observable = RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getSoundListBycategory(mAlbumId, "", "", pageNum);
        }
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<CommonResonseBean>bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean mineResonseBean) {
                        // Old rows are cleared only once a reply arrives, so a failed refresh
                        // keeps the previous list on screen.
                        if (isRefresh) {
                            dataList.clear();
                            commonAdapter.notifyDataSetChanged();
                        }
                        if ("SUCCESS".equals(mineResonseBean.getResult())) {
                            Gson gson = new Gson();
                            // The data payload is serialised back to JSON and parsed again into a
                            // typed object. In from_sound mode that is a list of SoundBean;
                            // otherwise it is an AlbumDetailBean whose sounds are taken.
                            String dgString = gson.toJson(mineResonseBean.getData());
                            if ("from_sound".equals(mCategory)) {
                                Type shoucangType = new TypeToken<List<SoundBean>>() {
                                }.getType();
                                soundList = gson.fromJson(dgString, shoucangType);
                            } else {
                                AlbumDetailBean albumDetail = gson.fromJson(dgString, AlbumDetailBean.class);
                                soundList = albumDetail.getSounds();
                            }
                            // The flag passed is true when the page is missing or does not hold
                            // exactly 20 items: 20 items pass false, 7 pass true.
                            refreshLayout.finishLoadMore(soundList == null || soundList.size() != 20);
                            // An empty page shows the empty state only on refresh; on load-more
                            // the existing rows stay.
                            if (soundList == null || soundList.size() == 0) {
                                if (isRefresh) {
                                    multipleStatusViewSmall.showEmpty();
                                }
                            } else {
                                SoundBean shoucangBean = soundList.get(soundList.size() - 1);
                                // The last item's collect time becomes the cursor for the next
                                // from_sound request; album mode sets it too but never sends it.
                                timestamp = shoucangBean.getfCollectTime();
                                dataList.addAll(soundList);
                                commonAdapter.notifyDataSetChanged();
                            }
                        } else {
                            String resultMsg = mineResonseBean.getMessage();
                            if (!TextUtils.isEmpty(resultMsg)) {
                                ToastUtils.showDownloadCustomToast(resultMsg);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (!isRefresh) {
                            // Undoes the increment made for this load-more so the next attempt
                            // asks for the same page again.
                            pageNum--;
                        }
                    }
                });
        // These run right after subscribing, while the request is still in flight on the io
        // thread, not when its result arrives.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("SelectMusicFragment", "onActivityResult: "+requestCode);
        if (Activity.RESULT_OK == resultCode) {
            // A RESULT_OK with request code 0x10 is passed on to the host activity as its own
            // RESULT_OK, without the returned intent.
            if (requestCode == 0x10) {
                getActivity().setResult(Activity.RESULT_OK);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; any later callback that touches them would see null.
        unbinder.unbind();
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The row position indexes dataList directly, which holds because the adapter renders that
        // same list.
        ReleaseTopicActivity.open("sound", dataList.get(position), mCommunityId);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }
}
