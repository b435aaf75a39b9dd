/*
 * Reacts to a broadcast, which its log line calls download-complete, by looking for the APK under
 * a fixed name in the app's external Downloads directory. If the file is there, it launches the
 * system package installer on it through a FileProvider content URI.
 */
package com.eltevik.ddfm.brocastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.eltevik.ddfm.nets.Constants;
import com.eltevik.ddfm.utils.LogUtils;
import com.blankj.utilcode.util.Utils;

import java.io.File;

public class ListenAppUpdateBrocastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.e("接收到下载完成的广播");
        //判断本地是否存在apk
        File externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File apkFile = new File(externalFilesDir, Constants.APP_NAME);
        // If there is no APK under the expected name, there is nothing to install, so the
        // broadcast is ignored without any message.
        if (!apkFile.exists()) {
            return;
        }
        Intent localIntent = ListenAppUpdateBrocastReceiver.getInstallAppIntent(apkFile, true);
        // The activity is started from the application context rather than the receiver's context,
        // which is why the intent must carry FLAG_ACTIVITY_NEW_TASK.
        Utils.getApp().startActivity(localIntent);
    }

    /**
     * 获取安装App的意图（始终以新任务启动，通过FileProvider授予读取权限）
     *
     * @param file         文件
     * @param isNewTaskFlg 未使用
     * @return value
     */
    public static Intent getInstallAppIntent(final File file, final boolean isNewTaskFlg) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The authority must match a FileProvider the app declares, and the file must lie under
        // one of that provider's configured paths, or getUriForFile fails.
        String authority = Utils.getApp().getPackageName() + ".fileprovider";
        intent.setDataAndType(FileProvider.getUriForFile(Utils.getApp(), authority, file),
                "application/vnd.android.package-archive");
        return intent;
    }
}
