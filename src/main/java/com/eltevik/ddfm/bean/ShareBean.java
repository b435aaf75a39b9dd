/*
 * Holds the title, brief introduction and app download URL used for sharing, as public fields with
 * matching getters.
 */
package com.eltevik.ddfm.bean;

public class ShareBean {

    public String fBriefIntroduction;
    public String fTitle;
    public String fAppDownloadUrl;


    public String getFTitle() {
        return fTitle;
    }

    public String getFBriefIntroduction() {
        return fBriefIntroduction;
    }

    public String getFAppDownloadUrl() {
        return fAppDownloadUrl;
    }
}
