/*
 * Holds the state a third-party login or bind needs and leaves platform-specific reading to
 * subclasses. setParams stores the SDK callback's platform, action and response, and setLoginType
 * and setUnionid store the account type and id. Subclasses read these fields in getThirdPartyId,
 * getUserName and buildParams.
 */
package com.eltevik.ddfm.strategy;

import androidx.annotation.WorkerThread;

import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ThirdLoginStrategy {
    public String loginType ;
    public Platform platform;
    public int action;
    public BaseResponseInfo baseResponseInfo;
    public String unionid;

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }
    public final String getLoginType(){
        return loginType;
    }
    public void setParams(Platform platform,int action,BaseResponseInfo baseResponseInfo){
        this.platform = platform;
        this.action = action;
        this.baseResponseInfo = baseResponseInfo;
    }
    public void setUnionid(String unionid){
        this.unionid = unionid;
    }

    @WorkerThread
    public abstract String getThirdPartyId() ;
    public abstract String getUserName() ;

    /**
     * Maps null to an empty string, so getters built on it never hand null to JSON or requests.
     */
    public final String safeString(Object obj){
        if(obj!=null){
            return obj.toString();
        }else{
            return "";
        }
    }
    public abstract JSONObject buildParams()throws JSONException;
}
