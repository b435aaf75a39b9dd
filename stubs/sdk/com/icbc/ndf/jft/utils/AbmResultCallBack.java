/* Stand-in for the ICBC JFT payment SDK's AbmResultCallBack (not served by any registry here): only the members this app calls. */
package com.icbc.ndf.jft.utils;

public interface AbmResultCallBack {

}
