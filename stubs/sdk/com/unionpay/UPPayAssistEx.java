/* Stand-in for the UnionPay SDK's UPPayAssistEx (not served by any registry here): only the members this app calls. */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {
    /** No UnionPay wallet is installed here. */
    public static boolean checkWalletInstalled(Context context) { return false; }
}
