/* Stand-in for Luban's OnCompressListener (not served by a registry here): only the members this app calls. */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
