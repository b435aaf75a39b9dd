/*
 * Shows a centred lucky-bag popup as soon as it is constructed: a countdown before grabbing opens,
 * a grab button, the grab result and the winner list. The constructor stores its inputs and calls
 * showLuckyBagDialog, which inflates the layout, binds views into the public fields, checks follow
 * status and starts a CountDownTimer. Each tick updates the tip text until the countdown part runs
 * out, and after that showGrabButton reveals the button. Tapping it while logged in calls
 * grabLuckyBag, whose result sets the win or no-win panel; showGrabResult then animates that panel
 * in and notifies the listener. The view fields are bound in showLuckyBagDialog, so the timer,
 * network callbacks and helpers depend on it having run, and dismissing the dialog cancels the
 * timer.
 */
package com.eltevik.ddfm.luckybag;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.adapter.LuckyBagReslutAdapter;
import com.eltevik.ddfm.anims.LuckeyBagAnimation;
import com.eltevik.ddfm.bean.LuckyBagBean;
import com.eltevik.ddfm.bean.LuckyBagGrabResultBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.view.LuckyBagRoundView;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.pansoft.dingdongfm3.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

/**
 * 拆红包
 */

public class LuckyBagDialog {

    /**
     * Ring progress view, started once on the first tick that still has countdown time left.
     */
    public LuckyBagRoundView mRoundView;

    public Context context;
    public DialogPlus dialogPlus;

    public ImageView ivGrabResult;
    public ImageView ivGrabNoResult;
    public TextView tvWinIntegral;

    public RelativeLayout rlRedBagHead;
    public RelativeLayout mRlGrab;
    public ImageView mIvGrab;
    /**
     * Runs for currentDownTime ms and ticks every second; the dialog's dismiss listener cancels
     * it, and its onFinish dismisses the dialog.
     */
    public CountDownTimer countDownTimer;
    /**
     * Set when a logged-in user taps grab; from then on showGrabButton does nothing, so later
     * timer ticks cannot bring the button back.
     */
    public boolean hasGrab;
    public LuckyBagBean luckyBagBean;
    /**
     * Guards setAngleAndTime so the ring is started from the first qualifying tick only, not reset
     * every second.
     */
    public boolean beginRoundView;
    public LinearLayout llRedBagContent;
    /**
     * Milliseconds the whole timer runs; when it elapses the dialog closes itself.
     */
    public long currentDownTime;
    public TextView mTvGrabTimeTips;
    public Button btCheckWinList;
    public ImageView ivFocus;
    public LinearLayout llNoWin;
    public LinearLayout llWin;
    public TextView tvWinIntegralTips;
    /**
     * Notified from showGrabResult after every grab attempt, whether won, lost or failed.
     */
    public LuckyBagGrabResultListener mLuckyBagGrabResultListener;

    /**
     * Building the object shows the dialog immediately; with a null luckyBagBean nothing is built
     * and every view field stays null.
     */
    public LuckyBagDialog(Context context, long currentDownTime, LuckyBagBean luckyBagBean, LuckyBagGrabResultListener listener) {
        this.context = context;
        this.currentDownTime = currentDownTime;
        this.luckyBagBean = luckyBagBean;
        mLuckyBagGrabResultListener = listener;
        showLuckyBagDialog();
    }

    public void showLuckyBagDialog() {
        if (luckyBagBean == null) return;
        final LuckyBagBean.FudaiBean fudaiBean = luckyBagBean.getFudai();
        // The dialog is attached to the current top activity rather than the passed context, and
        // dismissing it cancels countDownTimer so no further ticks or onFinish run against the
        // closed dialog.
        dialogPlus = DialogPlus.newDialog(ActivityUtils.getTopActivity())
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(R.layout.dialog_luckybag_layout))
                .setContentBackgroundResource(android.R.color.transparent)
                .setOnDismissListener((plus) -> {
                    //dismiss的时候将countDownTimer cancel掉
                    countDownTimer.cancel();
                })
                .create();
        if (dialogPlus.isShowing()) return;
        dialogPlus.show();
        //关闭
        dialogPlus.getHolderView().findViewById(R.id.iv_close).setOnClickListener(v -> {
            dialogPlus.dismiss();
        });
        mRoundView = dialogPlus.getHolderView().findViewById(R.id.myRoundView);

        TextView tvAvatarName = dialogPlus.getHolderView().findViewById(R.id.tv_avatar_name);
        tvAvatarName.setText(fudaiBean.getFNickName());
        mTvGrabTimeTips = dialogPlus.getHolderView().findViewById(R.id.tv_grab_time_tips);

        mRlGrab = dialogPlus.getHolderView().findViewById(R.id.rl_grab);
        mIvGrab = dialogPlus.getHolderView().findViewById(R.id.iv_grab);
        rlRedBagHead = dialogPlus.getHolderView().findViewById(R.id.rl_red_bag_head);

        llRedBagContent = dialogPlus.getHolderView().findViewById(R.id.ll_red_bag_content);
        btCheckWinList = dialogPlus.getHolderView().findViewById(R.id.bt_check_win_list);

        ivGrabResult = dialogPlus.getHolderView().findViewById(R.id.iv_grab_result);
        ivGrabNoResult = dialogPlus.getHolderView().findViewById(R.id.iv_grab_no_result);
        TextView tvGrabIntegral = dialogPlus.getHolderView().findViewById(R.id.tv_grab_integral);
        CircleImageView civAvatar = dialogPlus.getHolderView().findViewById(R.id.civ_avatar);
        civAvatar.setOnClickListener(v -> {
            UserHomePageActivity.open(fudaiBean.getFCreateUserid());
        });
        ivFocus = dialogPlus.getHolderView().findViewById(R.id.iv_focus);
        tvWinIntegral = dialogPlus.getHolderView().findViewById(R.id.tv_win_integral);
        tvWinIntegralTips = dialogPlus.getHolderView().findViewById(R.id.tv_win_integral_tips);
        TextView tv_win_title = dialogPlus.getHolderView().findViewById(R.id.tv_win_title);

        llWin = dialogPlus.getHolderView().findViewById(R.id.ll_win);
        llNoWin = dialogPlus.getHolderView().findViewById(R.id.ll_no_win);

        Glide.with(ActivityUtils.getTopActivity())
                .load(fudaiBean.getFImg())
                .placeholder(R.mipmap.default_anchor)
                .error(R.mipmap.default_anchor)
                .into(civAvatar);
        // The bag's total is shown as plain text via string concatenation.
        tvGrabIntegral.setText(fudaiBean.getFTotal() + "");
        btCheckWinList.setOnClickListener((v) -> {
            llRedBagContent.setVisibility(View.GONE);
            tv_win_title.setVisibility(View.VISIBLE);
            // Swaps the red-bag content for the winner-list title and loads the list into the
            // bottom panel.
            checkLuckyWinList(context, fudaiBean, dialogPlus);
        });
        // Starts the follow-status query and wires the follow button before the timer begins.
        isFocusUser(fudaiBean);
        countDownTimer = new CountDownTimer(currentDownTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: FDuration 300, FCountdown 60, millisUntilFinished 280000 gives
                // progressTime 300000 - (280000 - 1030) = 21030 and leftOverTime 60000 - 21030 =
                // 38970.
                long progressTime = (fudaiBean.getFDuration() * 1000) - (millisUntilFinished - 1030);
                long leftOverTime = (fudaiBean.getFCountdown() * 1000) - progressTime;
                if (leftOverTime > 0) {
                    // Splits the remaining time into whole minutes plus rounded seconds; 75400 ms
                    // gives 1 minute, 15400 ms remainder, round(15.4) = 15, shown as "1分15秒后开抢";
                    // 38970 ms gives 0 minutes and 39 seconds.
                    long leftOverMinute = leftOverTime / (60 * 1000);
                    float leftOverMillis = leftOverTime % (60 * 1000);
                    long leftOverSecond = Math.round(leftOverMillis / 1000);
                    if (leftOverMinute >= 1) {
                        if (mTvGrabTimeTips != null) mTvGrabTimeTips.setText(leftOverMinute + "分"
                                + leftOverSecond + "秒后开抢");
                    } else {
                        if (mTvGrabTimeTips != null)
                            mTvGrabTimeTips.setText(leftOverSecond + "秒后开抢");
                    }
                    if (!beginRoundView) {
                        beginRoundView = true;
                        // The ring gets the remaining and total countdown in ms so it can start
                        // partway through when the dialog opens late.
                        mRoundView.setAngleAndTime(0, leftOverTime, fudaiBean.getFCountdown() * 1000);
                    }
                } else {
                    // Called on every tick after the countdown part ends; the visibility checks
                    // inside showGrabButton mean only the first call changes anything.
                    showGrabButton();
                }
            }

            @Override
            public void onFinish() {
                // Closing here also runs the dismiss listener, which cancels the already finished
                // timer.
                dialogPlus.dismiss();
            }
        };
        // With no countdown the timer is never started, so onFinish never auto-closes the dialog;
        // only the close button or dismissDialog does.
        if (fudaiBean.getFCountdown() <= 0) {//本来就没有倒计时直接显示点击按钮
            showGrabButton();
        } else {
            countDownTimer.start();
        }
        // Without login only a toast appears and hasGrab stays false; with login hasGrab is set
        // before the request so ticks stop re-showing the button.
        mIvGrab.setOnClickListener(v -> {
            if (!LoginUtils.loginToDo(Utils.getApp(), false)) {
                ToastUtils.showCustomeShortToast("请先登录");
                return;
            } else {
                hasGrab = true;
                //请求网络 ，处理抢福袋返回
                grabLuckyBag(this.luckyBagBean);
            }
        });
    }

    /**
     * 抢福袋
     */
    public final void grabLuckyBag(LuckyBagBean luckyBagBean) {
        // Plays the custom grab animation once on the button while the request is in flight.
        Animation animation = new LuckeyBagAnimation();
        animation.setRepeatCount(0);
        mIvGrab.startAnimation(animation);
        // Sends the bag id and current user id off the main thread and handles the reply on the
        // main thread, because the callbacks touch views.
        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .grabLuckyBag(luckyBagBean.getFudai().getFId(), LoginUserUtil.getLoginUser().getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<Integer>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<Integer> mCommonResonseBean) {
                        if (mCommonResonseBean.isSuccess()) {
                            // A successful reply with null data counts as 0, i.e. nothing won.
                            int grabWinIntegral = mCommonResonseBean.getData() != null ? mCommonResonseBean.getData() : 0;
                            // Only a positive amount is a win: it sets the win image and "+N积分"
                            // text and leaves llWin as the layout defines it; 0 or less switches
                            // to the no-win panel.
                            if (grabWinIntegral > 0) {
                                ivGrabResult.setImageResource(R.mipmap.luckybag_win);
                                tvWinIntegral.setText("+" + grabWinIntegral + "积分");
                            } else {
                                noGrabUi();
                            }
                        } else {
                            noGrabUi();
                        }
                        //播放抢到和没抢到的动画
                        showGrabResult();
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // A failed request shows the same no-win panel and result animation as a
                        // lost grab, then defers to the base observer's failure handling.
                        noGrabUi();
                        showGrabResult();
                        return super.onFailure(e);//没有抢到或者有异常,统一交给没抢到对待.
                    }
                });
    }

    /**
     * 未抢到处理
     */
    public final void noGrabUi() {
        // Hides the win block and shows the no-win block; the panel itself becomes visible in
        // showGrabResult.
        llWin.setVisibility(View.GONE);
        llNoWin.setVisibility(View.VISIBLE);
    }


    /**
     * Asks whether the current user follows the bag's creator and wires the follow button; the
     * button is only toggled when the reply succeeds with non-null data.
     */
    public final void isFocusUser(LuckyBagBean.FudaiBean fudaiBean) {
        String createUserId = fudaiBean.getFCreateUserid();
        String currentUserId = LoginUserUtil.getLoginUser().getUser_id();
        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .hasFollowUser(createUserId, currentUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<Integer>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<Integer> mCommonResonseBean) {
                        if (mCommonResonseBean.isSuccess()) {
                            if (mCommonResonseBean.getData() != null) {
                                // Data 0 means not following, so the follow button is shown; any
                                // other value hides it.
                                if (mCommonResonseBean.getData() == 0) {//未关注
                                    ivFocus.setVisibility(View.VISIBLE);
                                } else {
                                    ivFocus.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });
        // A tap re-checks login, then sends starid, userid and os "1"; only a successful reply
        // hides the button, and a failure keeps it for another try.
        ivFocus.setOnClickListener(v -> {
            if (LoginUtils.loginToDo(context, false)) {
                HashMap<String, String> map = new HashMap<>();
                map.put("starid", fudaiBean.getFCreateUserid());
                map.put("userid", LoginUserUtil.getLoginUser().getUser_id());
                map.put("os", "1");
                PansoftRetrofitManager.getInstance().getRetrofit().create(PansoftRetrofitInterface.class).updateLike(map).enqueue(new PansoftRetrofitCallback() {
                    @Override
                    public void onSucc(Object o) {
                        ToastUtils.showShort("关注成功");
                        ivFocus.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String s) {
                        ToastUtils.showShort("关注失败");
                    }
                });
            } else {
                ToastUtils.showCustomeShortToast("请先登录");
            }
        });
    }

    /**
     * Opens the bottom panel, gives the list a vertical layout and fetches the winners for this
     * bag id; the adapter is set only when the reply succeeds with non-null data.
     */
    public final void checkLuckyWinList(Context context, LuckyBagBean.FudaiBean bagBean,  DialogPlus plus) {
        RelativeLayout rvContent = plus.getHolderView().findViewById(R.id.rl_bottom_content_layout);
        rvContent.setVisibility(View.VISIBLE);
        RecyclerView recyclerViewLuckyList = plus.getHolderView().findViewById(R.id.rv_luckybag_list);
        recyclerViewLuckyList.setLayoutManager(new LinearLayoutManager(ActivityUtils.getTopActivity()));
        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .checkLuckyBagResult(bagBean.getFId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<LuckyBagGrabResultBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<LuckyBagGrabResultBean>> mCommonResonseBean) {
                        if (mCommonResonseBean.isSuccess()) {
                            if (mCommonResonseBean.getData() != null) {
                                // Hiding the button after a good reply prevents loading the list
                                // again.
                                btCheckWinList.setVisibility(View.GONE);
                                List<LuckyBagGrabResultBean> grabResultBeans = mCommonResonseBean.getData();
                                LuckyBagReslutAdapter adapter = new LuckyBagReslutAdapter(context, grabResultBeans);
                                recyclerViewLuckyList.setAdapter(adapter);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On error the button is hidden as well; a reply that is not successful
                        // leaves it visible, so the user can tap again.
                        btCheckWinList.setVisibility(View.GONE);
                    }
                });
    }


    /**
     * 抢完福袋，展示界面
     */
    public final void showGrabResult() {
        //通知抢后结果
        if (mLuckyBagGrabResultListener != null) {
            // The listener fires before any view changes here, once per call.
            mLuckyBagGrabResultListener.luckyBagGrabListener();
        }
        // Removes the grab button and countdown tip, then offers the winner-list button.
        mIvGrab.setVisibility(View.GONE);
        mTvGrabTimeTips.setVisibility(View.GONE);
        btCheckWinList.setVisibility(View.VISIBLE);
        Animation topAnim = AnimationUtils.loadAnimation(ActivityUtils.getTopActivity(), R.anim.top_touming_anim);
        rlRedBagHead.startAnimation(topAnim);
        topAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The content panel is made visible and slid in as the head starts leaving, so
                // both animations run together.
                llRedBagContent.setVisibility(View.VISIBLE);
                Animation bottomAnim = AnimationUtils.loadAnimation(ActivityUtils.getTopActivity(), R.anim.bottom_show_anim);
                llRedBagContent.startAnimation(bottomAnim);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hides the head at the end of its animation so it does not return to view once
                // the animation stops.
                rlRedBagHead.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    /**
     * 展示可抢背景
     */
    public final void showGrabButton() {
        // After a grab has been tapped this method changes nothing, even though timer ticks keep
        // calling it.
        if (!hasGrab) {
            if (mTvGrabTimeTips != null) {
                mTvGrabTimeTips.setText("点击开抢");
            }
            if (mRlGrab != null && mRlGrab.getVisibility() == View.VISIBLE) {
                mRlGrab.setVisibility(View.GONE);
            }
            // The fade animation plays only when the button was gone, so repeated per-tick calls
            // start it just once.
            if (mIvGrab != null && mIvGrab.getVisibility() == View.GONE) {
                mIvGrab.setVisibility(View.VISIBLE);
                Animation alphaAnim = AnimationUtils.loadAnimation(ActivityUtils.getTopActivity(), R.anim.alpha_hide_anim);
                mIvGrab.startAnimation(alphaAnim);
            }
        }
    }

    public void dismissDialog() {
        // Dismissing also cancels countDownTimer through the dismiss listener set in
        // showLuckyBagDialog.
        dialogPlus.dismiss();
    }

    /**
     * Implemented by the caller to react after a grab attempt; it takes no result, so the outcome
     * has to be read elsewhere.
     */
    public interface LuckyBagGrabResultListener {
        void luckyBagGrabListener();
    }

}
