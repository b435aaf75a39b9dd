/*
 * Loads the anchor-only topic list into the list, refresh and adapter views inherited from
 * TopicFragment: a refresh replaces the list and a load-more appends to it. After each successful
 * load it keeps the check time of the first item and, through MyHandler, polls a minute later for
 * how many topics are newer; a positive count shows the red point. The next refresh shows an
 * "updated N items" banner for two seconds and resets the count. Message 10001 polls, 10002 hides
 * the banner and 10003 updates the red point, and all three are removed when the view is
 * destroyed.
 */
package com.eltevik.ddfm.activities.anchor_circle;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.fragment.TopicFragment;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.pansoft.dingdongfm3.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Works tab of AnchorCircleActivity. It shows anchor-only topics and, while its view lives, polls
 * every minute for new items, which are signalled by a red point.
 */
public class AnchorProductNewFragment extends TopicFragment {

    /**
     * Set in onCreate and again on a login event; initData sends it with each topic request.
     */
    private String mUserID;
    private ImageView mIvRedPoint;
    private Handler mHandler;
    /**
     * Count from the latest poll. It is shown in the refresh banner and reset to 0 once shown.
     */
    private int mNewMessageNumber;
    /**
     * Check time of the current first item, as text. It stays null until a load returns a
     * non-empty list, and it is sent as the baseline of each poll.
     */
    private String mTimetamp;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserID = LoginUserUtil.getLoginUser().getUser_id();
    }

    @Override
    public void initView() {
        super.initView();
        // Looked up in the host activity's layout, not in this fragment's view, so the activity
        // must provide iv_red_point.
        mIvRedPoint = getActivity().findViewById(R.id.iv_red_point);
        // A new handler is made on each initView, and onDestroyView cancels its pending messages.
        mHandler = new MyHandler(this);
        visibleReleasleTopic();
    }

    @Override
    public void initData(final String isFirst) {
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getAnchorTopic(mUserID, isFirst, "20")//20只获取主播的作品
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<TopicEntity>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<TopicEntity>> data) {
                        if (data.getData() != null) {
                            // mRefresh comes from TopicFragment and decides between replacing the
                            // list and appending a page.
                            if (mRefresh) {
                                mSmartRefreshLayout.finishRefresh();
                                mTopicAdapter.getCommonData().clear();
                                //更新条数信息显示
                                if (mNewMessageNumber > 0) {
                                    mTvUpdateInfo.setText("成功为您更新" + mNewMessageNumber + "条内容");
                                    mTvUpdateInfo.setVisibility(View.VISIBLE);
                                    // The new items are about to be loaded, so the red point goes
                                    // away and the banner takes its place.
                                    mIvRedPoint.setVisibility(View.GONE);
                                    //2秒后消失
                                    mNewMessageNumber = 0;
                                    mHandler.sendEmptyMessageDelayed(10002, 2000);
                                } else {
                                    mTvUpdateInfo.setVisibility(View.GONE);
                                }
                                mTopicAdapter.setCommData(data.getData());
                            } else {
                                mSmartRefreshLayout.finishLoadMore();
                                mTopicAdapter.appendCommData(data.getData());
                            }
                            mTopicAdapter.notifyDataSetChanged();
                            // Posted so that autoplay runs on a later main-loop turn, after the
                            // list has taken the new data.
                            mListView.post(() -> {
                                if (mAutoPlayControl != null) {
                                    mAutoPlayControl.autoPlayVideo(mListView);
                                }

                            });
                            //每次更新完数据后时间戳重新绑定
                            if (!mTopicAdapter.getCommonData().isEmpty()) {
                                // Item 0's check time becomes the baseline for the next poll.
                                mTimetamp = String.valueOf(mTopicAdapter.getCommonData().get(0).getFCheckTime());
                            }
                            //1分钟后获取是否有最新消息推送
                            mHandler.sendEmptyMessageDelayed(10001, 60000);
                        }
                    }
                });
    }


    /**
     * 获取最新推送条数
     */
    public void getNewTopicNumber() {
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getNewTopicNumber(user_id, mTimetamp)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<Integer>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<Integer> data) {
                        if (data.getData() != null) {
                            // Message 10003 then shows the red point for a positive count and
                            // hides it for 0.
                            mNewMessageNumber = data.getData();
                            mHandler.sendEmptyMessage(10003);

                        }
                    }
                });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getUserLoginState(String isLogin) {
        // Arrives as a plain string through EventBus on the main thread. After login, the user id
        // is re-read, the list is refreshed and the release button is re-checked for the new user.
        if ("login_success".equals(isLogin)) {
            mUserID = LoginUserUtil.getLoginUser().getUser_id();
            mSmartRefreshLayout.autoRefresh();
            visibleReleasleTopic();

        }
    }

    /**
     * 判断是否展示发布主题按钮
     */
    private void visibleReleasleTopic() {

        // Only user type "30" sees the release-topic button; every other type hides it.
        if (LoginUserUtil.getLoginUser().getUser_type().equals("30")) {
            mReleasleTopic.setVisibility(View.VISIBLE);
        } else {
            mReleasleTopic.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the polling chain and any pending banner or red-point update once the views they
        // touch are gone.
        mHandler.removeMessages(10001);
        mHandler.removeMessages(10002);
        mHandler.removeMessages(10003);
    }

    /**
     * Handles messages only while the weak reference still resolves, then works on the outer
     * fragment's fields directly.
     */
    class MyHandler extends Handler {
        private WeakReference<AnchorProductNewFragment> mAnchorProductFragmentWeakReference;

        public MyHandler(AnchorProductNewFragment anchorProductFragment) {
            mAnchorProductFragmentWeakReference = new WeakReference<>(anchorProductFragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mAnchorProductFragmentWeakReference.get() != null) {
                switch (msg.what) {
                    case 10001://延时获取更新数量
                        // Each successful load schedules another 10001, so removing the pending
                        // ones here collapses them into the single poll rescheduled below, giving
                        // one poll per minute.
                        mHandler.removeMessages(10001);
                        getNewTopicNumber();
                        mHandler.sendEmptyMessageDelayed(10001, 60000);
                        break;
                    case 10002://隐藏条数提示
                        mTvUpdateInfo.setVisibility(View.GONE);
                        mHandler.removeMessages(10002);
                        break;
                    case 10003://展示红点
                        if (mNewMessageNumber > 0) {
                            mIvRedPoint.setVisibility(View.VISIBLE);
                        } else {
                            mIvRedPoint.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        }
    }
}
