/*
 * Holds the parsed initialization configuration: account fields, audit flag, platform and
 * ad-position maps, display strategies and tracking endpoints. The constructor fills the numeric
 * and package settings, while account, map, strategy and tracking fields are filled through
 * setters. Unset fields keep the Java defaults of 0, false or null. Getters return the stored map
 * and list references directly, so changes made through them affect this object.
 */
package com.jaldavan.sdk.core.model;

import com.jaldavan.sdk.ad.data.IBasePlatformInfo;
import com.jaldavan.sdk.ad.data.IBasePosInfo;

import java.util.List;
import java.util.Map;

public class InitData {
    private int accId;

    private String accName;

    private String advAccId;

    private boolean auditMatch;

    private IBasePosInfo posId;

    private int downTip;

    private String packageName;

    private Map<String, IBasePlatformInfo> platformMap;

    private Map<String, IBasePosInfo> posInfoMap;

    private double apiInterval;

    private long updateTime;

    private int adMaterialReport;

    private int installListRead;

    private int configReloadCount;

    private int requestHeaderCtl;

    private int logEnable;

    private Map<String, String> platformPosIdMap;

    private List<AdDisplayStrategy> mAdDisplayStrategyList;

    private Tracking tracking;

    public InitData() {
    }

    /**
     * Takes the header control as an int and stores it in requestHeaderCtl, which
     * isRequestHeaderCtl reads back as a boolean.
     */
    public InitData(int downTip, String packageName, double apiInterval, long updateTime, int adMaterialReport, int installListRead, int configReloadCount, int isRequestHeaderCtl, Tracking tracking) {
        this.downTip = downTip;
        this.packageName = packageName;
        this.apiInterval = apiInterval;
        this.updateTime = updateTime;
        this.adMaterialReport = adMaterialReport;
        this.installListRead = installListRead;
        this.configReloadCount = configReloadCount;
        this.requestHeaderCtl = isRequestHeaderCtl;
        this.tracking = tracking;
    }

    public int getAccId() {
        return accId;
    }

    public void setAccId(int accId) {
        this.accId = accId;
    }

    public String getAccName() {
        return accName;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public String getAdvAccId() {
        return advAccId;
    }

    public void setAdvAccId(String advAccId) {
        this.advAccId = advAccId;
    }

    public void setPosId(IBasePosInfo posId) {
        this.posId = posId;
    }

    public int getDownTip() {
        return downTip;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Map<String, IBasePlatformInfo> getPlatformMap() {
        return platformMap;
    }

    public void setPlatformMap(Map<String, IBasePlatformInfo> platformMap) {
        this.platformMap = platformMap;
    }

    /**
     * Returns the map set through setPosInfoMap.
     */
    public Map<String, IBasePosInfo> getPosIdMap() {
        return posInfoMap;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Only the exact value 1 counts as enabled, e.g. 0 and 2 both give false.
     */
    public boolean isRequestHeaderCtl() {
        return requestHeaderCtl == 1;
    }

    public boolean isAuditMatch() {
        return auditMatch;
    }

    public Map<String, String> getPlatformPosIdMap() {
        return platformPosIdMap;
    }

    public void setPosInfoMap(Map<String, IBasePosInfo> posInfoMap) {
        this.posInfoMap = posInfoMap;
    }

    public void setLogEnable(int logEnable) {
        this.logEnable = logEnable;
    }

    public int getConfigReloadCount() {
        return configReloadCount;
    }

    public void setAuditMatch(boolean auditMatch) {
        this.auditMatch = auditMatch;
    }

    public List<AdDisplayStrategy> getDisplayStrategy() {
        return mAdDisplayStrategyList;
    }

    public void setDisplayStrategy(List<AdDisplayStrategy> list) {
        this.mAdDisplayStrategyList = list;
    }


    public void setPlatformPosIdMap(Map<String, String> platformPosIdMap) {
        this.platformPosIdMap = platformPosIdMap;
    }

    /**
     * Groups the default, event and error endpoint lists; the fields are package-private, so code
     * in this package can set them without the setters.
     */
    public static class Tracking {

        List<String> defaultEndpoint;

        List<String> eventEndpoint;

        List<String> errorEndpoint;


        public List<String> getDefaultEndpoint() {
            return defaultEndpoint;
        }

        public void setDefaultEndpoint(List<String> defaultEndpoint) {
            this.defaultEndpoint = defaultEndpoint;
        }

        public List<String> getEventEndpoint() {
            return eventEndpoint;
        }

        public void setEventEndpoint(List<String> eventEndpoint) {
            this.eventEndpoint = eventEndpoint;
        }

        public List<String> getErrorEndpoint() {
            return errorEndpoint;
        }

        public void setErrorEndpoint(List<String> errorEndpoint) {
            this.errorEndpoint = errorEndpoint;
        }
    }


    public Tracking getTracking() {
        return tracking;
    }

    public void setTracking(Tracking track) {
        this.tracking = track;
    }

}
