/* Stand-in for the ICBC JFT payment SDK's OrderResultCallBack (not served by any registry here): only the members this app calls. */
package com.icbc.ndf.jft.utils;

import com.icbc.ndf.jft.contants.PayResultVO;

public interface OrderResultCallBack {
    void onSuccess(PayResultVO result);

    void onError(PayResultVO result);
}
