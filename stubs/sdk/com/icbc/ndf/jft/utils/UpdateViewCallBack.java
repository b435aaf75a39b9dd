/* Stand-in for the ICBC JFT payment SDK's UpdateViewCallBack (not served by any registry here): only the members this app calls. */
package com.icbc.ndf.jft.utils;

import com.icbc.ndf.jft.item.PayItemBean;

public interface UpdateViewCallBack {
    void updateView(PayItemBean payItemBean);

    void hidePromotion();
}
