/*
 * Carries one subject entry as public fields with read-only getters: id, title, summary, icon,
 * creation time as a String, an on-top flag as an int, and two separate read counters, fReadNum
 * and fReadNumFake, neither derived from the other.
 */
package com.eltevik.ddfm.bean;

public class SubjectBean {

    /**
     * fCrdate : 1554264490000
     * fId : 5ca4af15b5b5c02478b77603
     * fIsOnTop : 0
     * fReadNum : 2419
     * fSummary :
     * fTitle : 名人语录
     */

    public int fReadNumFake;
    public String fCrdate;
    public String fIcon;
    public String fId;
    public int fIsOnTop;
    public int fReadNum;
    public String fSummary;
    public String fTitle;

    public String getFCrdate() {
        return fCrdate;
    }

    public String getFIcon() {
        return fIcon;
    }

    public String getFId() {
        return fId;
    }

    public int getfIsOnTop() {
        return fIsOnTop;
    }

    public int getFReadNum() {
        return fReadNum;
    }

    public int getfReadNumFake() {
        return fReadNumFake;
    }

    public String getFSummary() {
        return fSummary;
    }

    public String getFTitle() {
        return fTitle;
    }
}
