/* Stand-in for the Tencent IM SDK's V2TIMUserFullInfo (not served by any registry here): only the members this app calls. */
package com.tencent.imsdk.v2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class V2TIMUserFullInfo implements Serializable {
    private final String userID;
    private String nickName;
    private String faceUrl;
    private int role;
    private int level;
    private HashMap<String, byte[]> customInfo = new HashMap<>();

    public V2TIMUserFullInfo() {
        this(null);
    }

    V2TIMUserFullInfo(String userID) {
        this.userID = userID;
    }

    V2TIMUserFullInfo copy() {
        V2TIMUserFullInfo copy = new V2TIMUserFullInfo(userID);
        copy.nickName = nickName;
        copy.faceUrl = faceUrl;
        copy.role = role;
        copy.level = level;
        copy.customInfo = new HashMap<>(customInfo);
        return copy;
    }

    /** Copies into this profile what the other one sets. */
    void update(V2TIMUserFullInfo from) {
        if (from.nickName != null) {
            nickName = from.nickName;
        }
        if (from.faceUrl != null) {
            faceUrl = from.faceUrl;
        }
        customInfo.putAll(from.customInfo);
    }

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickname(String nickName) {
        this.nickName = nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    /**
     * Role and level stay 0 here because nothing sets them, whereas the SDK returns the values
     * stored in the profile.
     */
    public int getRole() {
        return role;
    }

    public int getLevel() {
        return level;
    }

    public Map<String, byte[]> getCustomInfo() {
        return customInfo;
    }
}
