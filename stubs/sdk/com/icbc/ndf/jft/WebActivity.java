/* Stand-in for the ICBC JFT payment SDK's WebActivity (not served by any registry here): only the members this app calls.
   The signing page: nothing can be signed here, so it answers cancelled and closes. */
package com.icbc.ndf.jft;

import android.app.Activity;
import android.os.Bundle;

import com.icbc.ndf.jft.contants.Constants;
import com.icbc.ndf.jft.contants.PayResultVO;
import com.icbc.ndf.jft.utils.PayUtils;

public class WebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayResultVO result = new PayResultVO();
        result.tranCode = Constants.JFT_PAY_CANCEL;
        result.tranMsg = "未签约";
        if (PayUtils.callBack != null) PayUtils.callBack.onError(result);
        finish();
    }
}
