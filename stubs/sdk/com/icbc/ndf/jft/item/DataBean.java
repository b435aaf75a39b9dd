/* Stand-in for the ICBC JFT payment SDK's DataBean (not served by any registry here): only the members this app calls. */
package com.icbc.ndf.jft.item;

public class DataBean {
    public String version;
    public String return_code;
    public String returnCode;
    public String return_msg;
    public String signData;
    public String tranData;
    public String payType;
    public DisplayBean displayData;
}
