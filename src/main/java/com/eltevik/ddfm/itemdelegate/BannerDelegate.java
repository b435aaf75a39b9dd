/*
 * Drives a looping, auto-turning image banner whose pages come from the data list.
 * setViewPagerData refills the same list instance given to setPages, then notifies the banner. A
 * click passes the clicked entry to TypeJumpUtil. A page selection posts a HomeBackgroundBean with
 * its position, but only when the last scroll state the banner reported is idle.
 */
package com.eltevik.ddfm.itemdelegate;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.BannerBean;
import com.eltevik.ddfm.bean.HomeBackgroundBean;
import com.eltevik.ddfm.common.TypeJumpUtil;
import com.eltevik.ddfm.view.LocalImageHolderView;
import com.eltevik.ddfm.view.banner.ConvenientBanner;
import com.eltevik.ddfm.view.banner.holder.CBViewHolderCreator;
import com.eltevik.ddfm.view.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BannerDelegate {
    /**
     * The same instance is given to setPages, so updates change its contents instead of replacing
     * it.
     */
    public List<BannerBean> data = new ArrayList<>();
    public ConvenientBanner convenientBanner;

    /**
     * Last scroll state reported by the banner, read when a page is selected.
     */
    public int mScrollState;

    public BannerDelegate(ConvenientBanner convenientBanner) {
        this.convenientBanner = convenientBanner;
        convenientBanner.setPages(new CBViewHolderCreator() {
                                      @Override
                                      public LocalImageHolderView createHolder(View itemView) {
                                          return new LocalImageHolderView(itemView);
                                      }

                                      @Override
                                      public int getLayoutId() {
                                          return R.layout.localimageholder;
                                      }
                                  }, data).setFirstItemPos(0)
                //开始自动翻
                .setCanLoop(true).startTurning(5000).
                        setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setOnItemClickListener(position -> TypeJumpUtil.jumpType(data.get(position)))
                .setOnPageChangeListener(new OnPageChangeListener() {

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                    }

                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        // Recorded so onPageSelected can tell whether scrolling has settled.
                        mScrollState = newState;
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // A page selected while the banner is still dragging or settling posts no
                        // event.
                        if (mScrollState == RecyclerView.SCROLL_STATE_IDLE){
                            //发送通知改变主界面的背景
                            EventBus.getDefault().post(new HomeBackgroundBean(position));
                        }
                    }
                });
    }

    public void setViewPagerData(List<BannerBean> allEntity) {
        // Null hides the banner and keeps the old entries; an empty list still shows it.
        if (allEntity == null) {
            convenientBanner.setVisibility(View.GONE);
            return;
        }
        // Cleared and refilled in place so the list handed to setPages stays the same object.
        data.clear();
        data.addAll(allEntity);
        convenientBanner.setVisibility(View.VISIBLE);
        convenientBanner.notifyDataSetChanged();
    }
}
