/* Stand-in for the Pangle (Bytedance) ad SDK's TTAdConstant (not served by any registry here): only the members this app calls. */
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;
}
