/* Stand-in for the ICBC JFT payment SDK's PayResultVO (not served by any registry here): only the members this app calls. */
package com.icbc.ndf.jft.contants;

public class PayResultVO {
    public String payMethod;
    public String tranCode;
    public String tranMsg;

    @Override
    public String toString() {
        return "PayResultVO{payMethod=" + payMethod + ", tranCode=" + tranCode + ", tranMsg=" + tranMsg + "}";
    }
}
