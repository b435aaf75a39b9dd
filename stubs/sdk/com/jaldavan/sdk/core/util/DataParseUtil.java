/* Stand-in for the ad-mediation SDK's DataParseUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.util;

import com.jaldavan.sdk.core.model.InitData;

import org.json.JSONObject;

import java.util.HashMap;

/** Builds the init data from the config's ads object; no platform or position is taken, so every load is a no-fill. */
public class DataParseUtil {
    public static InitData parse(String uuid, JSONObject ads, boolean local) {
        if (ads == null) return null;
        InitData data = new InitData(ads.optInt("downTip"), ads.optString("packageName"), ads.optDouble("apiInterval", 0),
                ads.optLong("updateTime"), ads.optInt("adMaterialReport"), ads.optInt("installListRead"),
                ads.optInt("configReloadCount"), ads.optInt("requestHeaderCtl"), new InitData.Tracking());
        data.setPlatformMap(new HashMap<>());
        data.setPosInfoMap(new HashMap<>());
        data.setPlatformPosIdMap(new HashMap<>());
        return data;
    }
}
