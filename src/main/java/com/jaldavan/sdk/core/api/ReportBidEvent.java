/*
 * Immutable value that holds a bid event name, a platform ad position identifier and an eCPM. The
 * fields are set only in the constructor and are exposed through getters. The key methods return
 * the literal field names, so they have to be kept in step with the fields when a field is
 * renamed.
 */
package com.jaldavan.sdk.core.api;

public class ReportBidEvent {

    private String event;
    private String platformAdPosUniqueId;
    private double ecpm;

    public ReportBidEvent(String event, String platformAdPosUniqueId, double ecpm) {
        this.event = event;
        this.platformAdPosUniqueId = platformAdPosUniqueId;
        this.ecpm = ecpm;
    }

    public String getEvent() {
        return event;
    }

    public String getPlatformAdPosUniqueId() {
        return platformAdPosUniqueId;
    }

    public double getEcpm() {
        return ecpm;
    }

    @Override
    public String toString() {
        return "ReportBidEvent{" +
                "event='" + event + '\'' +
                ", platformAdPosUniqueId='" + platformAdPosUniqueId + '\'' +
                ", ecpm=" + ecpm +
                '}';
    }

    /**
     * 返回ecpm字段名
     */
    public String ecpmKey() {
        return "ecpm";
    }
    /**
     * 返回event字段名
     */
    public String eventKey() {
        return "event";
    }
    /**
     * 返回platformAdPosUniqueId字段名
     */
    public String platformAdPosUniqueIdKey() {
        return "platformAdPosUniqueId";
    }
}
