/* Stand-in for the Qiniu upload SDK's UploadOptions (not served by any registry here): the app passes none. */
package com.qiniu.android.storage;

public class UploadOptions {
}
