/* Stand-in for the ICBC JFT payment SDK's PhoneApplication (not served by any registry here): only the members this app calls. */
package com.icbc.ndf.jft.jftapplication;

public class PhoneApplication {
    private static final PhoneApplication INSTANCE = new PhoneApplication();

    /** The payment method being chosen ("01" bank card, "02" WeChat, "03" Alipay, ...). */
    public String payMethod = "01";

    public static PhoneApplication getInstance() {
        return INSTANCE;
    }
}
