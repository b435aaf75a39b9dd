/*
 * Guest login strategy that uses the device's unique id, read once per instance, as both the
 * third-party id and the userName in the login parameters, with accountType "4"; it supplies no
 * display name.
 */
package com.eltevik.ddfm.nets;

import com.eltevik.ddfm.strategy.ThirdLoginStrategy;
import com.eltevik.ddfm.utils.DeviceUtil;
import com.eltevik.ddfm.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class GuesterLoginStrategy extends ThirdLoginStrategy {
    public final String uniqueId = DeviceUtil.getUniqueId(Utils.getApp());

    @Override
    public String getThirdPartyId() {
        return uniqueId;
    }

    @Override
    public String getUserName() {
        return null;
    }


    @Override
    public JSONObject buildParams() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("accountType", "4");
        jsonObject.put("userName", uniqueId);
        return jsonObject;
    }

}
