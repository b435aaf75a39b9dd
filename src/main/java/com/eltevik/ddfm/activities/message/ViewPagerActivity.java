/*
 * Base screen with a title bar, a tab strip and a view pager from a shared layout. Subclasses call
 * super.onCreate first and then fill these views' content.
 */
package com.eltevik.ddfm.activities.message;

import android.os.Bundle;

import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.view.NoScrollViewPager;
import com.eltevik.ddfm.view.TabLayoutWithSmallTitle;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class ViewPagerActivity extends BaseActivity {
    public CommonTitleBar titlebar;
    public TabLayoutWithSmallTitle tabLayout;
    public NoScrollViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commom_tablayout_view_pager);
        titlebar = findViewById(R.id.titlebar);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
    }

    @Override
    public void loadData(boolean isRefresh) {

    }
}
