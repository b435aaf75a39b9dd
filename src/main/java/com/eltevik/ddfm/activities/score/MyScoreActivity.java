/*
 * Shows the user's score with two task tabs, daily and new-user, each a TaskFragment given its
 * title through a Bundle argument. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy; while registered, each ReceiveSoreEvent adds to the shown score and
 * reposts the total as a sticky UserCenterStoreEvent. Tapping the bill icon opens the bill screen
 * with the score parsed from the label.
 */
package com.eltevik.ddfm.activities.score;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.BaseWebActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.adapter.BaseViewPagerAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.PagerInfo;
import com.eltevik.ddfm.events.UserCenterStoreEvent;
import com.eltevik.ddfm.interfaces.JNTV;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ViewPagerHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyScoreActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.scoreTv)
    TextView scoreTv;
    @BindView(R.id.scoreBillIv)
    ImageView scoreBillIv;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.mainContent)
    CoordinatorLayout mainContent;


    public BaseViewPagerAdapter baseViewPagerAdapter;
    /**
     * Only setScoreCount writes this; the event handler and the bill click read the label text
     * instead.
     */
    public long scoreCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_score);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);


        titlebar.getRightTextView().setOnClickListener(v ->
                BaseWebActivity.open(JNTV.WEB_PREFIX + "/app/integralRule", "积分规则"));
        titlebar.getLeftTextView().setOnClickListener(v -> onBackPressed());

        loadFragment();
    }


    public final void loadFragment() {

        // These title strings are the arguments each TaskFragment receives; the first tab is the
        // daily list.
        Bundle daily = new Bundle(), newUser = new Bundle();
        daily.putString("title", "日常任务");
        newUser.putString("title", "新手任务");
        baseViewPagerAdapter = ViewPagerHelper.from(this)
                .with(tabs)
                .with(viewpager)
                .setData(new PagerInfo[]{
                        new PagerInfo("日常任务", TaskFragment.class, daily),
                        new PagerInfo("新手任务", TaskFragment.class, newUser)
                })
                .setUp();
        loadData(true);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Users who still need to log in are sent to the login screen instead.
     */
    static public void open() {
        if (LoginUserUtil.getLoginUser().isNeedLogin()) {
            LoginActivity.open();
        } else {
            ActivityUtils.startActivity(new Bundle(), MyScoreActivity.class);
        }

    }

    /**
     * Empty, so the loadData call in loadFragment has no effect.
     */
    @Override
    public void loadData(boolean isRefresh) {

    }

    @OnClick(R.id.scoreBillIv)
    public void onViewClicked() {
        // The score comes from the label, not from scoreCount; an empty label passes 0, and text
        // that is not a whole number makes Long.parseLong throw.
        String currentScore = scoreTv.getText().toString();
        long scoreValue = 0;
        if (currentScore != null && currentScore.length() > 0) {
            scoreValue = Long.parseLong(scoreTv.getText().toString());
        }
        ScoreBillActivity.open(scoreValue);
    }


    /**
     * Keeps the field and the label in step; the label is what later clicks and events parse.
     */
    public void setScoreCount(long scoreCount) {
        this.scoreCount = scoreCount;
        scoreTv.setText(scoreCount + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveScoreMessage(ReceiveSoreEvent event) {

        // This adds to the shown value, not to scoreCount. An empty label counts as 0.
        String currentScore = scoreTv.getText().toString();
        long scoreValue = currentScore.length() > 0 ? Long.parseLong(currentScore) : 0;
        scoreValue += event.receiveScore;
        scoreTv.setText(scoreValue + "");


        // The total is cast to int, so a value above Integer.MAX_VALUE would wrap; posting it
        // sticky lets a subscriber that registers later still receive the last total.
        UserCenterStoreEvent userCenterEvent = new UserCenterStoreEvent((int) scoreValue);
        EventBus.getDefault().postSticky(userCenterEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
