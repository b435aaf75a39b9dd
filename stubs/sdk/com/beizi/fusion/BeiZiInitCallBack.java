/* Stand-in for the BeiZi ad SDK's BeiZiInitCallBack (not served by any registry here): only the members this app calls. */
package com.beizi.fusion;

public interface BeiZiInitCallBack {
    void success();
    void fail(int code, String msg);
}
