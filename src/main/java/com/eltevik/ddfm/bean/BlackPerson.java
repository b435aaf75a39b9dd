/*
 * Blacklist page model: a total count and a list of blacklisted users, each carrying a host id,
 * name, detail, blacklist time and icon value. Every nested value is a String, including the time,
 * so callers do any parsing or formatting.
 */
package com.eltevik.ddfm.bean;

import java.util.List;

/**
 * 黑名单人员
 */

public class BlackPerson {


    /**
     * total : 5
     * blackusers : [{"fHostId":"","fHostName":"","fHostDetail":"","blackUserTime":"","imgIcon":""}]
     */

    public int total;
    /**
     * Filled separately from total, so nothing here keeps blackusers.size() equal to total, and
     * the list may be null if the data omits it.
     */
    public List<BlackusersBean> blackusers;

    public int getTotal() {
        return total;
    }

    public List<BlackusersBean> getBlackusers() {
        return blackusers;
    }

    public static class BlackusersBean {
        /**
         * fHostId :
         * fHostName :
         * fHostDetail :
         * blackUserTime :
         * imgIcon :
         */

        public String fHostId;
        public String fHostName;
        public String fHostDetail;
        public String blackUserTime;
        public String imgIcon;

        public String getBlackUserTime() {
            return blackUserTime;
        }

        public String getFHostDetail() {
            return fHostDetail;
        }

        public String getFHostId() {
            return fHostId;
        }

        public String getFHostName() {
            return fHostName;
        }

        public String getImgIcon() {
            return imgIcon;
        }
    }
}
