/*
 * Plain data holder for one score record: a text description, a point value kept as a String, and
 * two long values, each with a getter.
 */
package com.eltevik.ddfm.activities.score;

public class ScoreBillBean {

    public String fDesc;
    public String fPoint;
    public long fCrdate;
    public long fChdate;

    public String getFDesc() {
        return fDesc;
    }

    public String getFPoint() {
        return fPoint;
    }

    public long getFCrdate() {
        return fCrdate;
    }

    public long getFChdate() {
        return fChdate;
    }
}
