/*
 * Supplies the tab titles and the underline indicator for a CommonNavigator over the home
 * ViewPager, one tab per ChildsBean. Each title shows either an icon loaded by Glide or the tab
 * name. A title grows toward 1.2x as its page is entered and shrinks back as the page is left. A
 * tap jumps the pager straight to that tab and posts a HomeIndicatorClickBean carrying the index
 * on the default EventBus.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.ChildsBean;
import com.eltevik.ddfm.bean.HomeIndicatorClickBean;
import com.pansoft.dingdongfm3.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class HomeNavigatorAdapter extends CommonNavigatorAdapter {
    public final ViewPager homeVp;
    public final List<ChildsBean> homeTabList;

    public HomeNavigatorAdapter(List<ChildsBean> homeTabList, ViewPager homeVp) {
        this.homeTabList = homeTabList;
        this.homeVp = homeVp;
    }

    @Override
    public int getCount() {
        // A null list counts as no tabs.
        return homeTabList == null ? 0 : homeTabList.size();
    }


    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        final CommonPagerTitleView titleView = new CommonPagerTitleView(context);
        // Assumes a non-null list and an index below getCount.
        ChildsBean info = homeTabList.get(index);

        View customLayout = LayoutInflater.from(context).inflate(R.layout.list_sub_item_home_tab, null);
        ImageView imageView = customLayout.findViewById(R.id.iv_item_manage_tab_img);
        TextView titleTextView = customLayout.findViewById(R.id.tab_home_title);

        // Display type 1 shows the icon only when one is set. Any other type, or a null icon,
        // falls back to the text name, and the unused view is hidden.
        if (info.getfDisplayType() == 1 && info.getfIcon() != null) {
            imageView.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.GONE);
            // Glide is bound to the application context, so the load follows the application's
            // lifecycle rather than that of the screen holding the tab.
            Glide.with(JNTVApplication.getAppContext()).load(info.getfIcon()).into(imageView);
        } else {
            imageView.setVisibility(View.GONE);
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(info.getfName());
        }
        titleView.setContentView(customLayout);
        titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {
            }

            @Override
            public void onDeselected(int index, int totalCount) {
            }

            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                // The scale falls linearly from 1.2 at leavePercent 0 to about 1.0 at 1; halfway
                // out, 0.5 gives 1.2 - 0.1 = 1.1.
                float scaleParam = 1.2f - leavePercent * 0.19999999f;
                customLayout.setScaleX(scaleParam);
                customLayout.setScaleY(scaleParam);
            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                // This mirrors onLeave: the scale is 1.0 at enterPercent 0 and rises to about 1.2
                // at 1, so 0.25 gives 1.05.
                float scaleParam = 1f + enterPercent * 0.19999999f;
                customLayout.setScaleX(scaleParam);
                customLayout.setScaleY(scaleParam);
            }
        });

        titleView.setOnClickListener(view -> {
            // Passing false switches the page without a smooth scroll; the event then tells
            // subscribers which tab was tapped.
            homeVp.setCurrentItem(index, false);
            EventBus.getDefault().post(new HomeIndicatorClickBean(index));
        });
        return titleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the underline at the fixed 20dp width set below, whatever the title's
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setLineWidth(UIUtil.dip2px(context, 20));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setYOffset(UIUtil.dip2px(context, 1));
        indicator.setColors(Color.parseColor("#007cfa"));
        return indicator;
    }

}
