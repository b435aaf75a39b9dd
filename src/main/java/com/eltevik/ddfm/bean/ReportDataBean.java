/*
 * Holds one report reason option: its id, object type, description and stamps. It adds a local
 * isChecked flag for selection state.
 */
package com.eltevik.ddfm.bean;

public class ReportDataBean {

    /**
     * fId : d99b0aeb-35b2-4590-9f57-af041fe2287b
     * fObjType : 1
     * fReportId : 1
     * fReportDesc : 根本不专业
     * fCrdate : 1564128992164
     * fChdate : 1564128992164
     */

    public String fId;
    public int fObjType;
    public int fReportId;
    public String fReportDesc;
    public long fCrdate;
    public long fChdate;

    /**
     * Not part of the sample data above and not printed by toString; it starts false and changes
     * only through setChecked or direct assignment.
     */
    public boolean isChecked;

    public int getFReportId() {
        return fReportId;
    }

    public String getFReportDesc() {
        return fReportDesc;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }


    @Override
    public String toString() {
        return "ReportDataBean{" +
                "fId='" + fId + '\'' +
                ", fObjType=" + fObjType +
                ", fReportId=" + fReportId +
                ", fReportDesc='" + fReportDesc + '\'' +
                ", fCrdate=" + fCrdate +
                ", fChdate=" + fChdate +
                '}';
    }
}
