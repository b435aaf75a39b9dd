/* Stand-in for the WeChat OpenSDK's IWXAPI (not served by any registry here): only the members this app calls. */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean sendReq(BaseReq req);
}
