/* Stand-in for the ICBC JFT payment SDK's sandbox PayWActivity (not served by any registry here): only the members this app calls.
   The sandbox pay page answers unpaid at once and closes. */
package com.icbc.ndf.jft.sanbox;

import android.app.Activity;
import android.os.Bundle;

import com.icbc.ndf.jft.jftapplication.PhoneApplication;
import com.icbc.ndf.jft.utils.PayUtils;

public class PayWActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayUtils.gotoPay(null, PhoneApplication.getInstance().payMethod, this);
        finish();
    }
}
