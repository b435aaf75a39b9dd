/* Stand-in for the WeChat OpenSDK's WXAPIFactory (not served by any registry here): only the members this app calls.
   WeChat is absent here: the API sends nothing. */
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                // Always false, where the SDK returns true once WeChat accepts the request.
                return false;
            }
        };
    }
}
