/*
 * Tangram cell view that wraps a ConvenientBanner. Each bind parses the items param as a JSON
 * array of BannerBean and passes it to one BannerDelegate. The delegate is created on the first
 * bind and reused on every later one. Changes in window visibility are reported on the default
 * EventBus as HomeBannerViewVisibleBean events.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.eltevik.ddfm.bean.BannerBean;
import com.eltevik.ddfm.bean.HomeBannerViewVisibleBean;
import com.eltevik.ddfm.itemdelegate.BannerDelegate;
import com.eltevik.ddfm.view.banner.ConvenientBanner;
import com.pansoft.dingdongfm3.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TopBannerView extends LinearLayout implements ITangramViewLifeCycle {
    private static final String TAG = "TopBannerView";

    ConvenientBanner convenientBanner;

    private BannerDelegate bannerDelegate;

    private boolean first = true;

    public TopBannerView(Context context) {
        super(context);
        init();
    }

    public TopBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TopBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Public and overridable, so subclasses can add setup; every constructor runs it.
     */
    public void init() {
        inflate(getContext(), R.layout.view_top_banner_view, this);

        convenientBanner = findViewById(R.id.convenientBanner);
    }

    @Override
    public void cellInited(BaseCell cell) {
        // The cell becomes the click listener of the whole view.
        setOnClickListener(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        String items = cell.optStringParam("items");

        List<BannerBean> data = JSON.parseArray(items, BannerBean.class);

        // Created lazily, so every bind of this view shares one delegate around the same banner.
        if (bannerDelegate == null) {
            bannerDelegate = new BannerDelegate(convenientBanner);
        }
        bannerDelegate.setViewPagerData(data);
    }

    @Override
    public void postUnBindView(BaseCell cell) {

    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any state other than VISIBLE, that is INVISIBLE or GONE, posts false; one event is
        // posted on each change.
        if (visibility == VISIBLE) {
            EventBus.getDefault().post(new HomeBannerViewVisibleBean(true));
        } else {
            EventBus.getDefault().post(new HomeBannerViewVisibleBean(false));
        }
    }

}
