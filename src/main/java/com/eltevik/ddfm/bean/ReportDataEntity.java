/*
 * Carries a single report description string, read through getFReportDesc.
 */
package com.eltevik.ddfm.bean;

public class ReportDataEntity {
    public String fReportDesc;

    public String getFReportDesc() {
        return fReportDesc;
    }
}
