/* Stand-in for the ad-mediation SDK's InitDataUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.util;

import com.jaldavan.sdk.core.model.InitData;

import org.json.JSONObject;

/** Local copy of the init config: none is kept, so there is never a local copy to read. */
public class InitDataUtil {
    public static InitData readLocalInitData(String uuid) {
        return null;
    }

    public static void saveInitData(JSONObject ads, String uuid) {
    }

    public static void saveInitData(JSONObject ads) {
    }
}
