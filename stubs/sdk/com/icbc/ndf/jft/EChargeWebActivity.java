/* Stand-in for the ICBC JFT payment SDK's EChargeWebActivity (not served by any registry here): only the members this app calls.
   The top-up page: nothing can be paid here, so it answers cancelled and closes. */
package com.icbc.ndf.jft;

import android.app.Activity;
import android.os.Bundle;

import com.icbc.ndf.jft.contants.Constants;
import com.icbc.ndf.jft.utils.PayUtils;

public class EChargeWebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (PayUtils.eChargeResultCallBack != null) PayUtils.eChargeResultCallBack.onCallBack(Constants.JFT_PAY_CANCEL);
        finish();
    }
}
