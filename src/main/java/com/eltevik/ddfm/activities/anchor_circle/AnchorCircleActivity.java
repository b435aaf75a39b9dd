/*
 * Hosts two pages in a ViewPager, a works page at index 0 and a circle page at index 1, with two
 * header labels acting as tabs. The SELECT_ANCHOR extra picks the starting page. Tapping a label
 * or swiping moves the pager and restyles the labels: the selected label gets the main colour and
 * an underline drawable, and the other goes back to black with no drawable.
 */
package com.eltevik.ddfm.activities.anchor_circle;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.eltevik.ddfm.adapter.CommonPagerAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.utils.StatusBarUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;

import java.util.ArrayList;
import java.util.List;

public class AnchorCircleActivity extends BaseActivity {
    ImageView mIvBackImageView;

    TextView mAnchorShow;
    TextView mAnchorCicle;
    ViewPager mViewPager;
    private List<Fragment> mFragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anchor_circle);
        // The extra is written by open(): 0 starts on the works page, and any other value, for
        // example 1 or 2, starts on the circle page.
        int selectAnchor = getIntent().getExtras().getInt("SELECT_ANCHOR");

        StatusBarUtil.setTranslucent(this, 0x0A);
        mIvBackImageView = this.findViewById(R.id.iv_back_imageview);
        mAnchorShow = findViewById(R.id.tv_anchor_show);
        mAnchorCicle = findViewById(R.id.tv_anchor_cicle);

        mIvBackImageView.setOnClickListener(v -> finish());

        // These listeners read mViewPager only when tapped, so assigning it further down is
        // enough, and by then the adapter is set.
        mAnchorShow.setOnClickListener(v -> {
            mViewPager.setCurrentItem(0, true);
            setAnchorShowText();
        });

        mAnchorCicle.setOnClickListener(v -> {
            mViewPager.setCurrentItem(1, true);
            setAnchorCircleText();
        });
        mViewPager = findViewById(R.id.view_pager);
        mFragments = new ArrayList<>();
        // List order fixes the page indices: 0 is the works fragment and 1 the circle fragment,
        // matching the labels, the extra and onPageSelected.
        mFragments.add(new AnchorProductNewFragment());
        mFragments.add(new AnchorCircleFragment());

        CommonPagerAdapter commonPagerAdapter = new CommonPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(commonPagerAdapter);
        commonPagerAdapter.setData(null, mFragments);
        // The page is chosen before the change listener is attached, so onPageSelected does not
        // fire for it. The circle case therefore styles its label directly, while the works case
        // leaves the labels as they were inflated.
        if(selectAnchor == 0){
            mViewPager.setCurrentItem(0);
        }else{
            mViewPager.setCurrentItem(1);
            setAnchorCircleText();
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This fires for swipes as well as label taps, so the label styling follows the
                // pager either way.
                if (position == 0) {
                    setAnchorShowText();
                } else {
                    setAnchorCircleText();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Highlights the circle label and clears the works label. setAnchorShowText mirrors it, and
     * the two must change together so that exactly one label stays underlined.
     */
    private void setAnchorCircleText() {
        mAnchorCicle.setTextColor(getResources().getColor(R.color.colorMain));
        mAnchorShow.setTextColor(getResources().getColor(R.color.black));
        mAnchorCicle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.mipmap.ic_select_line));
        mAnchorShow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    private void setAnchorShowText() {
        mAnchorShow.setTextColor(getResources().getColor(R.color.colorMain));
        mAnchorCicle.setTextColor(getResources().getColor(R.color.black));
        mAnchorShow.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getResources().getDrawable(R.mipmap.ic_select_line));
        mAnchorCicle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    @Override
    public void loadData(boolean isRefresh) {

    }

    /**
     * @param selectAnchor 0-主播作品页，1-主播圈页
     */
    public static void open(int selectAnchor) {
        Bundle bundle = new Bundle();
        bundle.putInt("SELECT_ANCHOR", selectAnchor);
        ActivityUtils.startActivity(bundle, AnchorCircleActivity.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
