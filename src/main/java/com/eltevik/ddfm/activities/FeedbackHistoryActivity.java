/*
 * Splits feedback history into two ReportFragment pages, built with the arguments 0 and 1 and
 * hosted in a ViewPager. A RadioGroup and the pager drive each other: checking a button changes
 * the page, and selecting a page checks the matching button. open() passes the starting page under
 * "SELECT_ANCHOR"; onCreate shows page 0 for the value 0 and page 1 for any other value.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;
import android.util.Log;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.ddfm.adapter.CommonPagerAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.fragment.ReportFragment;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class FeedbackHistoryActivity extends BaseActivity {

    public RadioGroup radioGroup;
    public ViewPager mViewPager;
    public List<Fragment> mFragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_history);
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        setTitleBar(titleBar, "反馈详情");

        Bundle extras = getIntent().getExtras();

        // Relies on extras being present, which open() always provides.
        int selectAnchor = extras.getInt("SELECT_ANCHOR");

        //未处理、已处理
        radioGroup = findViewById(R.id.rgAdoptLog);
        // The lambda reads mViewPager only when a button is checked, which happens after the field
        // is assigned below.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rbUnprocessed) {
                mViewPager.setCurrentItem(0, true);
            } else if (checkedId == R.id.rbProcessed) {
                mViewPager.setCurrentItem(1, true);

            }
        });


        mViewPager = findViewById(R.id.viewPager);

        mFragments = new ArrayList<>();
        mFragments.add(ReportFragment.newInstance(0));
        mFragments.add(ReportFragment.newInstance(1));

        CommonPagerAdapter mPagerAdapter = new CommonPagerAdapter(this.getSupportFragmentManager());
        mViewPager.setAdapter(mPagerAdapter);
        // The fragment list order sets the page order: the fragment built with 0 is page 0, the
        // one built with 1 is page 1.
        mPagerAdapter.setData(null, mFragments);
        // Any anchor other than 0, for example 5, selects page 1.
        if (selectAnchor == 0) {
            mViewPager.setCurrentItem(0);
        }else {
            mViewPager.setCurrentItem(1);
        }
        // This listener is added after the initial setCurrentItem, so that first selection does
        // not check a radio button through it.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 maps to rbUnprocessed; any other index maps to rbProcessed.
                if (position == 0) {
                    radioGroup.check(R.id.rbUnprocessed);
                } else {
                    radioGroup.check(R.id.rbProcessed);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void loadData(boolean isRefresh) {

    }

    public static  void open(int selectAnchor) {
        Log.d("FeedbackActivity", "open:((((((((((((((((((( ");
        Bundle bundle = new Bundle();
        bundle.putInt ( "SELECT_ANCHOR" , selectAnchor);
        ActivityUtils.startActivity(bundle, FeedbackHistoryActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
