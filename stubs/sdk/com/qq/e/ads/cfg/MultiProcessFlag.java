/* Stand-in for the GDT ad SDK's MultiProcessFlag (not served by any registry here): only the members this app calls. */
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    public static void setMultiProcess(boolean multi) { }
}
