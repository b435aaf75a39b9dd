/*
 * Shows a two-column staggered grid of short videos that loads page by page from the server, and
 * drives the flow of recording or picking a clip, trimming it and publishing it. loadData either
 * clears the paging cursor (refresh) or takes the last item's fCheckTime as the cursor, then asks
 * for 20 items. The results replace or extend the one list that the adapter, the player screen and
 * every event handler share. EventBus subscriptions, registered in onCreateView and unregistered
 * in onDestroyView, patch that list when videos are deleted, liked, collected or commented on
 * elsewhere. They also reload it when the login state changes. Results for request code 6 (record
 * or trim) open the release screen with request code 2, and an OK result from that screen scrolls
 * to the top and refreshes.
 */
package com.eltevik.ddfm.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.ReleaseTopicActivity;
import com.eltevik.ddfm.activities.ShortVideoPlayActivity;
import com.eltevik.ddfm.activities.video.VideoRecordActivity;
import com.eltevik.ddfm.activities.video.VideoTrimActivity;
import com.eltevik.ddfm.adapter.ShortVideoListAdapter;
import com.eltevik.ddfm.bean.VideoBean;
import com.eltevik.ddfm.bean.VideoCollectEventBean;
import com.eltevik.ddfm.bean.VideoDeleteEventBean;
import com.eltevik.ddfm.bean.VideoFocusEventBean;
import com.eltevik.ddfm.bean.VideoInfoBean;
import com.eltevik.ddfm.bean.VideoPraiseEventBean;
import com.eltevik.ddfm.events.CommentEvent;
import com.eltevik.ddfm.events.ShortVideoShareEvent;
import com.eltevik.ddfm.events.VideoRecordFinishEvent;
import com.eltevik.ddfm.events.VideoShortRecordEvent;
import com.eltevik.ddfm.events.VideoShortTrimEvent;
import com.eltevik.ddfm.events.VideoTrimFinishEvent;
import com.eltevik.ddfm.fragment.core.LazyAndroidXFragment;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.Constants;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.ImageVideoPickerUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.blankj.utilcode.util.SizeUtils;
import com.eltevik.ddfm.view.RecyclerItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.utils.PPermissionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description: 短视频Fragment
 */

public class ShortVideoListFragment extends LazyAndroidXFragment {
    @BindView(R.id.refreshLayout)//设置刷新
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.video_rv)
    RecyclerView videoRv;
    @BindView(R.id.status_view)
    MultipleStatusView statusView;
    /**
     * Paging cursor sent with each request: an empty string asks for the first page; otherwise it
     * holds the fCheckTime of the last loaded item.
     */
    public String checkTimestamp;
    public ShortVideoListAdapter adapter;
    /**
     * One list instance backs the adapter, is passed to the player screen and is edited in place
     * by the event handlers, so it is never reassigned; each edit must be followed by the matching
     * adapter notify call for the grid to update.
     */
    public final List<VideoInfoBean> list = new ArrayList<>();
    /**
     * Activity taken from the record or trim events; it is finished when trimming completes and
     * hosts the permission-settings dialog.
     */
    public Activity videoSelectActivity;
    public ImageView ivReleaseVideo;
    /**
     * Picker callback taken from the record event; recordFinishRecord reports back through it.
     */
    public ICameraExecutor iCameraExecutor;
    /**
     * Placeholder rows laid over the real adapter until the first load succeeds or fails.
     */
    public RecyclerViewSkeletonScreen mSkeletonScreen;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here, paired with the unregister in onDestroyView, also makes EventBus
        // deliver any pending sticky VideoShortTrimEvent to videoSelectFinishEvent at once.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_short_video_list;
    }

    @Override
    public void initView() {
        super.initView();
        // Fills refreshLayout, videoRv and statusView through ShortVideoListFragment_ViewBinding;
        // it must run before any of them is touched below.
        ButterKnife.bind(this, mView);
        ivReleaseVideo = mView.findViewById(R.id.iv_release_video);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With gap handling off, items are not moved between the two columns when the list scrolls
        // back up.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);//防止重新排布
        videoRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    //不加本行代码往上顶会闪烁错乱
                    manager.invalidateSpanAssignments();
                }
            }
        });
        videoRv.setHasFixedSize(true);
        videoRv.setLayoutManager(layoutManager);
        videoRv.addItemDecoration(new RecyclerItemDecoration(SizeUtils.dp2px(3), SizeUtils.dp2px(10), SizeUtils.dp2px(3), SizeUtils.dp2px(10)));
        // The adapter keeps a reference to the same list instance, so in-place edits plus notify
        // calls keep it in step without a new adapter.
        videoRv.setAdapter(adapter = new ShortVideoListAdapter(list, getContext()));
        // The skeleton swaps in placeholder rows; mSkeletonScreen.hide() in loadData restores the
        // real adapter.
        mSkeletonScreen = Skeleton.bind(videoRv)
                .load(R.layout.view_short_video_skeleton_item)
                .adapter(adapter)
                .show();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // The whole list and the tapped position are passed so the player can page through the
        // same videos.
        adapter.setOnItemClickListener(position -> ShortVideoPlayActivity.start(getActivity(), position, list, true));
        refreshLayout.setOnRefreshListener(refreshLayout -> loadData(true));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> loadData(false));
        ivReleaseVideo.setOnClickListener(v -> {
            // The picker opens only when LoginUserUtil.loginToDo() returns true.
            if (LoginUserUtil.loginToDo()) {
                selectVideo();
            }
        });
        // Retry on the status view restarts from the first page.
        statusView.setOnRetryClickListener(v -> loadData(true));
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void initData() {
        super.initData();
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 加载数据
     *
     * @param isRefresh 是否刷新
     */
    public final void loadData(boolean isRefresh) {
        // Refresh clears the cursor. Load-more with an empty list keeps the previous cursor, which
        // is "" after a refresh, so the first page is requested again.
        if (isRefresh) {
            checkTimestamp = "";
        } else {
            if (list.size() > 0) {
                // Example: if the last item's fCheckTime is 1700000000, the next request sends
                // "1700000000" and asks for the 20 items after it.
                checkTimestamp = "" + list.get(list.size() - 1).fCheckTime;
            }
        }
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getVideoTopicList(LoginUserUtil.getLoginUser().getUser_id(), checkTimestamp, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<VideoInfoBean>>>(statusView) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<VideoInfoBean>> data) {
                        // Refresh replaces the whole list. Only a null payload shows the empty
                        // state; a non-null empty list just leaves the grid blank.
                        if (isRefresh) {
                            mSkeletonScreen.hide();
                            refreshLayout.finishRefresh();
                            list.clear();
                            List<VideoInfoBean> data1 = data.getData();
                            if (data1 == null) {
                                statusView.showEmpty();
                            } else {
                                list.addAll(data1);
                            }
                            // A full notify is used because every row may have changed after the
                            // clear.
                            adapter.notifyDataSetChanged();
                        } else {
                            // Load-more is always reported as successful here, even when the page
                            // comes back null.
                            refreshLayout.finishLoadMore(true);
                            List<VideoInfoBean> data1 = data.getData();
                            if (data1 != null) {
                                // The start index is taken before addAll so the inserted range is
                                // right: with 20 rows and a page of 20, rows 20 to 39 are
                                // announced.
                                int start = list.size();
                                list.addAll(data1);
                                adapter.notifyItemRangeInserted(start, data1.size());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hiding the skeleton on every failure keeps placeholders from staying on
                        // screen; the matching refresh or load-more animation is stopped before
                        // super.onError handles the error.
                        mSkeletonScreen.hide();
                        if (isRefresh) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        super.onError(e);
                    }
                });
    }

    /**
     * Handles a record request from the picker: if both camera and audio are granted, it starts
     * recording with request code 6; otherwise it asks for both with code 1431, handled in
     * onRequestPermissionsResult.
     */
    @Subscribe
    public void event(VideoShortRecordEvent event) {
        videoSelectActivity = event.getActivity();
        iCameraExecutor = event.getTakePhoto();
        //先判断有没有权限
        if (ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(), android.Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(requireContext(), VideoRecordActivity.class), 6);
        } else {
            //弹出系统申请界面
            requestPermissions(new String[]{android.Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO}, 1431);
        }
    }

    /**
     * Reports to the picker through its callback with a new, empty ImageItem; it does nothing if
     * no record event has set the callback.
     */
    @Subscribe
    public void recordFinishRecord(VideoRecordFinishEvent videoRecordFinishEvent) {
        if (iCameraExecutor != null) {
            iCameraExecutor.onTakePhotoResult(new ImageItem());
        }
    }

    /**
     * Closes the activity stored from the last record or trim event once trimming finishes.
     */
    @Subscribe
    public void recordFinishTrim(VideoTrimFinishEvent videoTrimFinishEvent) {
        if (videoSelectActivity != null) {
            videoSelectActivity.finish();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("孙三娘", "setUserVisibleHint: " + isVisibleToUser);

    }

    /**
     * The event is sticky, so a selection posted before this fragment registers is still
     * delivered.
     */
    @Subscribe(sticky = true)
    public void videoSelectFinishEvent(VideoShortTrimEvent releaseVideoEvent) {
        String releaseVideoClassName = releaseVideoEvent.getReleaseVideoActivity().getLocalClassName();
        // Only the instance whose host activity's local class name ends with the sender's class
        // name handles the event; other instances return without consuming it.
        if (!getActivity().getLocalClassName().endsWith(releaseVideoClassName)) {
            return;
        }
        // The sticky copy is removed so the selection opens the trim screen only once.
        EventBus.getDefault().removeStickyEvent(releaseVideoEvent);
        ArrayList<ImageItem> selectedList = releaseVideoEvent.getSelectedList();
        videoSelectActivity = releaseVideoEvent.getActivity();
        if (selectedList.get(0) != null) {
            ImageItem video = selectedList.get(0);
            // The VideoBean takes the path, the duration cut to int, 0 as its third value, and the
            // clip's width and height; the trim screen reads it under CHECK_VIDEO.
            VideoBean videoBean = new VideoBean(video.getPath(), (int) video.duration, 0, video.width, video.height);
            Intent intent = new Intent(getContext(), VideoTrimActivity.class);
            intent.putExtra(Constants.CHECK_VIDEO, videoBean);
            startActivityForResult(intent, 6);
        }
    }

    /**
     * The picker's result callback is left empty; this fragment reacts to picking only through its
     * EventBus subscriptions.
     */
    public final void selectVideo() {
        ImageVideoPickerUtils.shortVideoListSelectVideo(getActivity(), videos -> {

        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results continue: code 6 (record or trim) forwards the VideoBean to the release
        // screen as "check_video" with code 2, and an OK result for code 2 reloads the grid from
        // the top.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6) {
                if (data != null) {
                    VideoBean videoBean = data.getParcelableExtra(Constants.CHECK_VIDEO);
                    Intent intent = new Intent(getContext(), ReleaseTopicActivity.class);
                    intent.putExtra("check_video", videoBean);
                    startActivityForResult(intent, 2);
                }
            } else if (requestCode == 2) {
                autoRefresh();
            }
        }
    }

    //删除
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDeleteUi(final VideoDeleteEventBean videoDeleteEventBean) {
        // Removes only the first item whose fId matches. Range-changed is notified after removal
        // so the positions of the rows below are rebound.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).fId.equals(videoDeleteEventBean.getfId())) {
                list.remove(i);
                adapter.notifyItemRemoved(i);
                adapter.notifyItemRangeChanged(i, adapter.getItemCount());
                return;
            }
        }

    }

    //关注
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFocusBean(final VideoFocusEventBean videoFocusEventBean) {
        // Updates only the first item by that creator and sends no adapter notify, so a visible
        // row shows the new value only when it is rebound.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).fCreateUserid.equals(videoFocusEventBean.getfCreateUserid())) {
                list.get(i).isLikeCreateUser = videoFocusEventBean.isFocus();
                break;//只需要处理一个直接跳出循环就行了
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCollectBean(final VideoCollectEventBean videoCollectEventBean) {
        // Sets isCollect on the first matching item without notifying the adapter.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).fId.equals(videoCollectEventBean.getfId())) {
                list.get(i).isCollect = videoCollectEventBean.isCollect();
                break;//只需要处理一个直接跳出循环就行了
            }
        }
    }

    /**
     * 评论数量。
     */
    @Subscribe
    public void updateCommentCount(CommentEvent commentEvent) {
        // Matches by list position rather than id; an out-of-range position is ignored, and no
        // adapter notify is sent.
        if (commentEvent != null) {
            if (list.size() > commentEvent.position) {
                list.get(commentEvent.position).setfCommentNum(commentEvent.commentCount);
            }
        }
    }

    //点赞
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePraiseBean(final VideoPraiseEventBean videoPraiseEventBean) {
        // Copies the praise state and the like count into the first matching item and rebinds just
        // that row.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).fId.equals(videoPraiseEventBean.getfId())) {
                list.get(i).isPraise = videoPraiseEventBean.isPraise();
                list.get(i).fLikeNumFake = videoPraiseEventBean.getfLikeNum();
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLogInState(final String userState) {
        // Both login and logout reload from the first page, because the request carries the
        // current user's id.
        if ("login_out".equals(userState) || "login_success".equals(userState)) {
            videoRv.scrollToPosition(0);
            loadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void shareVideoSuccess(final ShortVideoShareEvent shortVideoShareEvent) {
        list.size();
        throw null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // For request 1431 with an empty grantResults array, the settings dialog is shown on the
        // stored activity, but only while that activity is still alive.
        if (requestCode == 1431 && grantResults.length <= 0) {
            if (videoSelectActivity != null && !videoSelectActivity.isDestroyed()) {
                PPermissionUtils.create(videoSelectActivity)
                        .showSetPermissionDialog(getString(R.string.ypx_using_photo_tips));
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the register in onCreateView, so a recreated view
        // registers only once.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Scrolls to the top and then starts the refresh animation; the refresh listener set in
     * initView calls loadData(true). The cast relies on the staggered layout manager set in
     * initView.
     */
    public void autoRefresh() {
        ((StaggeredGridLayoutManager) videoRv.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        refreshLayout.autoRefresh();
    }
}
