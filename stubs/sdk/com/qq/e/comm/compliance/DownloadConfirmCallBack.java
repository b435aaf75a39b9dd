/* Stand-in for the GDT ad SDK's DownloadConfirmCallBack (not served by any registry here): only the members this app calls. */
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {
}
