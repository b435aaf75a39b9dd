/*
 * A callback that receives a JSON result together with a method type string naming the call it
 * belongs to.
 */
package com.eltevik.ddfm.interfaces;

import org.json.JSONObject;

public interface UpdateScoreCallBack {

         void onCallBack(JSONObject jsonObject,String methodType);
    }
