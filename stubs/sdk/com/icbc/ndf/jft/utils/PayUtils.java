/* Stand-in for the ICBC JFT payment SDK's PayUtils (not served by any registry here): only the members this app calls.
   There is no payment channel here: every payment answers unpaid through the order callback. */
package com.icbc.ndf.jft.utils;

import android.app.Activity;

import com.icbc.ndf.jft.contants.Constants;
import com.icbc.ndf.jft.contants.PayResultVO;

public class PayUtils {
    public static OrderResultCallBack callBack;
    public static AbmResultCallBack abmResultCallBack;
    public static EChargeResultCallBack eChargeResultCallBack;

    public static void gotoPay(String payData, String payMethod, Activity activity) {
        PayResultVO result = new PayResultVO();
        result.payMethod = payMethod;
        result.tranCode = Constants.JFT_PAY_FAIL;
        result.tranMsg = "未支付";
        if (callBack != null) callBack.onError(result);
    }
}
