/* Stand-in for the ad-mediation SDK's BaseAdInfo (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.adapter.gdt.data;

import android.view.View;
import android.view.ViewGroup;

import com.jaldavan.sdk.ad.data.ADXiluBaseAdInfo;
import com.jaldavan.sdk.ad.listener.ADXiluAdListener;

/** Base of the gdt ads: platform "gdt"; view callbacks do nothing. */
public class BaseAdInfo<T extends ADXiluAdListener, E> extends ADXiluBaseAdInfo<T, E> {
    public BaseAdInfo(String platformPosId) {
        super("gdt", platformPosId, 0);
    }

    @Override
    public void releaseAdapter() {
    }

    @Override
    public void onAdContainerClick(View view) {
    }

    @Override
    public void onActionClick(ViewGroup adContainer, View actionView) {
    }

    @Override
    public void onCloseClick(View view) {
    }
}
