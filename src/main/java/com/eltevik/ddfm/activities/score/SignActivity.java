/*
 * Runs the daily sign-in screen. onCreate reads an optional TODAY_SIGNED extra and binds the
 * views. It then moves the progress strip once layout is done and calls loadData. loadData sends
 * the sign request for the logged-in user and fills in the streak, the point totals and the
 * per-day cells from the SignDetailBean reply. The static open methods start the screen, and
 * openForResult sends its result back through an AvoidOnResult callback. signSuccess is set only
 * by a successful reply, and onBackPressed uses it to decide whether RESULT_OK is returned.
 */
package com.eltevik.ddfm.activities.score;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.BaseWebActivity;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.AvoidOnResult;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SignActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.score_tv)
    TextView scoreTv;
    @BindView(R.id.sign_tips_tv)
    TextView signTipsTv;
    @BindView(R.id.sign_tips_count_tv)
    TextView signTipsCountTv;
    @BindView(R.id.llProgress)
    LinearLayout llProgress;
    @BindView(R.id.root)
    View root;
    @BindView(R.id.sign_value_iv)
    View signValueIv;
    @BindView(R.id.content_space)
    View rootLL;
    @BindView(R.id.root_rl)
    View root_Rl;
    @BindView(R.id.score_count_tv)
    TextView scoreCountTv;
    @BindView(R.id.score_count_tips_tv)
    TextView scoreCountTipsTv;
    @BindView(R.id.total_count)
    TextView totalCountTv;
    @BindView(R.id.task_center_ll)
    LinearLayout taskCenterLl;

    /**
     * The top activity is cast to AppCompatActivity, so calling this while another kind of
     * activity is on top throws ClassCastException.
     */
    public static void openForResult(AvoidOnResult.Callback callback) {
        new AvoidOnResult((AppCompatActivity) ActivityUtils.getTopActivity())
                .startForResult(SignActivity.class, callback);
    }

    public static void open() {
        ActivityUtils.startActivity(new Bundle(), SignActivity.class);
    }

    public static void open(boolean todaySigned) {
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreate, where a missing extra defaults to false.
        bundle.putBoolean("TODAY_SIGNED", todaySigned);
        ActivityUtils.startActivity(bundle, SignActivity.class);
    }

    /**
     * Starts from the launch extra and is overwritten by the server's value once a successful
     * reply arrives.
     */
    public boolean isTodaySigned;
    /**
     * Stays false until a reply with isSuccess() true is handled, so a failed or pending request
     * returns no RESULT_OK on back.
     */
    public boolean signSuccess = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        isTodaySigned = getIntent().getBooleanExtra("TODAY_SIGNED", false);
        // Binding must happen after setContentView and before any bound field, such as titlebar or
        // llProgress, is touched below.
        ButterKnife.bind(this);

        // Routing the left title button through onBackPressed makes it set the same result as the
        // system back key.
        titlebar.getLeftTextView().setOnClickListener(view -> onBackPressed());
        titlebar.getRightTextView().setOnClickListener(view ->
                BaseWebActivity.open(JNTV.WEB_PREFIX + "/app/signInRule", "签到规则"));
        llProgress.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // 获取llProgress的高度
                int bannerHeight = llProgress.getHeight();
                // 设置llProgress的topMargin，使其垂直居中于root的底边
                int topMargin = root.getHeight() - bannerHeight / 2 - llProgress.getTop();
                LinearLayout.LayoutParams tempParams = (LinearLayout.LayoutParams) llProgress.getLayoutParams();
                tempParams.topMargin = topMargin;

                // 移除监听器
                llProgress.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        loadData(true);
    }

    @Override
    public void loadData(boolean refresh) {
        // The request runs on the io scheduler and the reply is delivered on the main thread,
        // because onSuccess writes directly to views.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .sign(LoginUserUtil.getLoginUser().getUser_id())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<CommonResonseBean<SignDetailBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<SignDetailBean> signDetailBeanCommonResonseBean) {
                        // When the reply is not a success, only a toast is shown, and every view
                        // keeps its layout value.
                        if (signDetailBeanCommonResonseBean.isSuccess()) {
                            signSuccess = true;
                            SignDetailBean signDetailBean = signDetailBeanCommonResonseBean.getData();
                            int continuousDays = signDetailBean.getContinuousDays();
                            isTodaySigned = signDetailBean.isTodaySigned();
                            //如果是今天未签到，弹窗提示签到成功
                            if (!isTodaySigned) {
                                DialogUtils.showDialog("签到成功+" + signDetailBean.getTodaySignPoint(), "连续签到,积分增值更快哦",
                                        view -> MyScoreActivity.open());
                            }
                            // Both this label and the cell loop below use the server's streak, not
                            // a count kept on the device.
                            signTipsCountTv.setText(signDetailBean.getContinuousDays() + "天");
                            scoreTv.setText("+" + signDetailBean.getTodaySignPoint());

                            // The background image is chosen by streak length, see getStreakBackground.
                            root_Rl.setBackgroundResource(getStreakBackground(continuousDays));

                            // total sums every rule's points, and continuousTotal sums only the
                            // first continuousDays rules. Example: rules 1,2,3,4,5,6,7 with a
                            // streak of 3 give continuousTotal 6 and total 28. A streak longer
                            // than the list counts all the rules.
                            int total = 0;
                            int continuousTotal = 0;
                            int count = signDetailBean.getSignRules().size();
                            for (int i = 0; i < count; i++) {
                                SignDetailBean.SignRulesBean signRulesBean = signDetailBean.getSignRules().get(i);
                                total += signRulesBean.getFPoint();
                                if (i < signDetailBean.getContinuousDays()) {
                                    continuousTotal += signDetailBean.getSignRules().get(i).getFPoint();
                                }
                            }
                            long out = System.currentTimeMillis();
                            scoreCountTv.setText("+" + continuousTotal + "分");
                            scoreCountTipsTv.setText(signDetailBean.getContinuousDays() + "天累计奖励值");
                            totalCountTv.setText("+" + total + "分");

                            // Each child of llProgress must be a LinearLayout with TextViews at
                            // indexes 0 and 1. The rule list needs at least as many entries as
                            // there are children, or get(i) throws IndexOutOfBoundsException.
                            for (int i = 0, size = llProgress.getChildCount(); i < size; i++) {
                                LinearLayout view = (LinearLayout) llProgress.getChildAt(i);

                                ((TextView) view.getChildAt(1)).setText("+" + signDetailBean.getSignRules().get(i).getFPoint());
                                // The first continuousDays cells get the signed colours and icon,
                                // and the remaining cells get the unsigned ones.
                                if (i < signDetailBean.getContinuousDays()) {
                                    view.setBackgroundResource(R.color.puce);

                                    ((TextView) view.getChildAt(0)).setTextColor(JNTVApplication.getAppContext().getResources().getColor(R.color.color_6D55A8));
                                    ((TextView) view.getChildAt(1)).setTextColor(JNTVApplication.getAppContext().getResources().getColor(R.color.color_6D55A8));
                                    Drawable drawable = JNTVApplication.getAppContext().getResources().getDrawable(R.mipmap.personal_signin_88);
                                    // 这一步必须要做,否则不会显示.
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                    ((TextView) view.getChildAt(1)).setCompoundDrawables(null, null, null, drawable);
                                } else {
                                    view.setBackgroundResource(R.color.signbgcolor1);

                                    ((TextView) view.getChildAt(0)).setTextColor(JNTVApplication.getAppContext().getResources().getColor(R.color.color_333333));
                                    ((TextView) view.getChildAt(1)).setTextColor(JNTVApplication.getAppContext().getResources().getColor(R.color.color_333333));
                                    Drawable drawable = JNTVApplication.getAppContext().getResources().getDrawable(R.mipmap.personal_signin_99);
                                    // 这一步必须要做,否则不会显示.
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                    ((TextView) view.getChildAt(1)).setCompoundDrawables(null, null, null, drawable);
                                }
                            }
                        } else {
                            ToastUtils.showCustomeShortToast("获取数据失败");
                        }
                    }
                });
    }

    /**
     * Picks the header image from the streak length, checking the highest threshold first.
     * Example: 5 days returns personal_signin_55, 7 or more days returns personal_signin_77, and 1
     * day, 0 or a negative value falls through to personal_signin_111.
     */
    private int getStreakBackground(int continuousDays) {
        if (continuousDays >= 7) {
            return R.mipmap.personal_signin_77;
        } else if (continuousDays >= 6) {
            return R.mipmap.personal_signin_66;
        } else if (continuousDays >= 5) {
            return R.mipmap.personal_signin_55;
        } else if (continuousDays >= 4) {
            return R.mipmap.personal_signin_44;
        } else if (continuousDays >= 3) {
            return R.mipmap.personal_signin_33;
        } else if (continuousDays >= 2) {
            return R.mipmap.personal_signin_22;
        } else {
            return R.mipmap.personal_signin_111;
        }
    }

    @Override
    public void onBackPressed() {
        if (signSuccess) {
            // The result must be set before super.onBackPressed finishes the activity so that the
            // caller receives it.
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
    }

    @OnClick(R.id.task_center_ll)
    public void onViewClicked() {
        MyScoreActivity.open();
    }
}
