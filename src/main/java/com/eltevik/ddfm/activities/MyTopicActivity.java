/*
 * Topic screen for the logged-in user, with a topic tab and a community tab in a pager. A user who
 * still needs to log in is sent to login and the screen finishes before any layout is set. Once
 * the layout is set, loadData() fetches the user's topic total and writes it under the first tab.
 * onResume re-marks the first fragment as visible, and onActivityResult forwards a returned path
 * for request 6 to the topic release screen.
 */
package com.eltevik.ddfm.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.adapter.CommonPagerAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.CommonTopicBean;
import com.eltevik.ddfm.fragment.CommunityFragment;
import com.eltevik.ddfm.fragment.MyTopicFragment2;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.AvoidOnResult;
import com.eltevik.ddfm.view.NoScrollViewPager;
import com.eltevik.ddfm.view.TabLayoutWithSmallTitle;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyTopicActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    public TabLayoutWithSmallTitle tab;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The return matters because nothing below runs: no layout, no bound views. Since finish()
        // is called inside onCreate, Android skips onStart and onResume, so onResume never touches
        // the null viewPager.
        if (LoginUserUtil.getLoginUser().isNeedLogin()) {
            ToastUtils.showCustomeShortToast("请先登录");
            LoginActivity.open();
            finish();
            return;
        }
        setContentView(R.layout.activity_my_topic);
        ButterKnife.bind(this);
        // Looked up by hand rather than through @BindView, so the generated binding never sets or
        // clears this field.
        tab = findViewById(R.id.tab_layout);

        CommonPagerAdapter pagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MyTopicFragment2());
        fragments.add(CommunityFragment.newInstance("", ""));
        // The fragment order fixes the indexes: onResume casts page 0 to MyTopicFragment2, and
        // setSubTitle is called with position 0 for the topic count.
        pagerAdapter.setData(Arrays.asList("话题", "社区"), fragments);
        viewPager.setAdapter(pagerAdapter);
        tab.setupWithViewPager(viewPager);
        viewPager.setScroll(true);
        // With two pages, a limit of 3 keeps both fragments loaded.
        viewPager.setOffscreenPageLimit(3);

        setTitleBar(titlebar, "我的话题");

        loadData(true);
    }

    @Override
    public boolean isNeverHiddenPlayControll() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only when page 0 is showing is its fragment re-flagged visible. The cast holds because
        // page 0 was added as a MyTopicFragment2 in onCreate.
        if (viewPager.getCurrentItem() == 0) {
            MyTopicFragment2 fragment = (MyTopicFragment2) ((CommonPagerAdapter) viewPager.getAdapter()).getItem(0);
            fragment.setUserVisibleHint(true);
        }
    }

    @Override
    public void loadData(boolean isStartLoad) {
        // Only a result code of "0" updates the subtitle. The total is turned into text with
        // string concatenation, so 12 shows as "12" under tab 0. Other result codes leave the
        // subtitle unchanged.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getMyTopicList(LoginUserUtil.getLoginUser().getUser_id(), "", "1", "0", 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<CommonTopicBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<CommonTopicBean> commonTopicBeanCommonResonseBean) {
                        if ("0".equals(commonTopicBeanCommonResonseBean.getResultcode())) {
                            CommonTopicBean data = commonTopicBeanCommonResonseBean.getData();
                            setSubTitle(data.getTotalTopicNum() + "", 0);
                        }
                    }
                });
    }

    /**
     * position picks the tab whose small subtitle view gets the text.
     */
    public void setSubTitle(String subTitle, int position) {
        tab.getTabSubTextView(position).setText(subTitle);
    }

    public static void open() {
        ActivityUtils.startActivity(new Bundle(), MyTopicActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before the request code is checked.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 6:
                // A recorded video comes back here; pass it on to the release screen
                if (data == null) return;
                String path = data.getStringExtra("path");
                AvoidOnResult avoidOnResult = new AvoidOnResult(this);
                Intent intent = new Intent(this, ReleaseTopicActivity.class);
                intent.putExtra("video_path", path);
                // The release screen's own result is received here and ignored by the empty
                // callback.
                avoidOnResult.startForResult(intent, (resultCode1, data1) -> {

                });

                break;
        }
    }
}
