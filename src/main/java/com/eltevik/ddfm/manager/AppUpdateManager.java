/*
 * Checks the server for a newer build, compares it with the installed version code, shows an
 * update dialog and downloads the new package. A caller subscribes to loadAppVersionInfo, passes
 * the returned UpdateBean to checkAppVersion, and uses its 0/1/2 result to decide whether to call
 * showUpdateDialog and whether the update is forced. The dialog's button leads to update, which
 * asks for the storage permission, then to permissionAllow, which either queues the download with
 * the system DownloadManager or opens the link in a browser. The isUpdate flag is shared across
 * these steps so that one download is started per dialog flow.
 */
package com.eltevik.ddfm.manager;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.UpdateBean;
import com.eltevik.ddfm.brocastreceiver.ListenAppUpdateBrocastReceiver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.Constants;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.Utils;
import com.blankj.utilcode.util.AppUtils;
import com.eltevik.ddfm.utils.blankj.BrowerUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

/**
 * @ClassName AppUpdateManager
 * @Description APP 更新管理
 */
public class AppUpdateManager {
    public Context context;

    /**
     * Set on the first press of the update button and cleared only when the permission request
     * grants nothing. While it is true, further presses just show a toast.
     */
    public boolean isUpdate = false;
    /**
     * Called after the close button has dismissed a non-forced dialog.
     */
    public interface  CancelUpdateListener{
        void cancelUpdate();
    }

    public AppUpdateManager(Context mContext) {
        this.context = mContext;
    }


    /**
     * 获取APP版本更新
     * @param transformer
     * @return
     */
    public Observable<CommonResonseBean<UpdateBean>> loadAppVersionInfo(ObservableTransformer<CommonResonseBean<UpdateBean>, CommonResonseBean<UpdateBean>> transformer) {
        // The request runs on the io scheduler and results arrive on the main thread. The caller's
        // transformer is applied last, so its operators sit downstream of observeOn.
        return RetrofitManager.getInstance().
                create(PansoftRetrofitInterface.class)
                .checkAppVersion("101")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(transformer);
    }


    /**
     * Holds the bean from the most recent checkAppVersion call.
     */
    public UpdateBean mBean;
    /**
     * Returns 1 when the installed code is below the minimum (forced update), 2 when only the
     * latest is higher (optional), otherwise 0. An empty bound falls back to the current code, so
     * that bound can never trigger. Example: current 10, low 12 gives 1; current 10, low 8, high
     * 11 gives 2. A non-numeric bound is caught, logged and gives 0.
     */
    public int checkAppVersion(UpdateBean appVersionBean) {
        this.mBean = appVersionBean;
        String highVersioncode = appVersionBean.getHighVersion();
        String lowVersioncode = appVersionBean.getLowVersion();

        try {
            int currenrCode = AppUtils.getAppVersionCode();
            int lowcode;
            int heightcode;
            if (!TextUtils.isEmpty(lowVersioncode)) {
                lowcode = Integer.parseInt(lowVersioncode);
            } else {
                lowcode = currenrCode;
            }
            if (!TextUtils.isEmpty(highVersioncode)) {
                heightcode = Integer.parseInt(highVersioncode);
            } else {
                heightcode = currenrCode;
            }
            // The forced case is tested first, so a build below the minimum gets 1 even when a
            // higher latest version also exists.
            if (currenrCode < lowcode) {//小于需要强制更新版本
                return 1;
            } else if (heightcode > currenrCode) {//大于可提示更新
                return 2;
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("解析app升级失败");
        }
        return 0;
    }


    /**
     * Walks three dot-separated segments in order; each array needs at least three numeric entries
     * or parsing throws. Example: low [1,2,0], current [1,1,5]: segment 0 is equal, segment 1 has
     * 1 < 2, giving 1.
     */
    private int getType( String[]higtVersioncode,String[]lowVersioncode,String[]versioncode) {


        for (int i = 0; i < 3; i++) {
            int v1 = Integer.parseInt(higtVersioncode[i]);
            int v2 = Integer.parseInt(lowVersioncode[i]);
            int v3 = Integer.parseInt(versioncode[i]);
            //版本小于最小版本
            if (v3 < v2) {
                return 1;
            }
            //版本小于最新版
            if (v3 < v1) {
                return 2;
            }
        }
        return 0;

    }

    /**
     * showUpdateDialog 版本更新弹窗
     */
    public void showUpdateDialog(boolean forceUpdate,UpdateBean bean, CancelUpdateListener listener) {

        // Back-press and outside-touch cancel are allowed only for optional updates. The
        // transparent background lets the layout draw its own card.
        DialogPlus dialogPlus = DialogPlus.newDialog(context)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(R.layout.dialog_layout_update_apk))
                .setCancelable(!forceUpdate)
                .setContentBackgroundResource(android.R.color.transparent)
                .create();
        dialogPlus.show();
        View mHolderView = dialogPlus.getHolderView();
        TextView textView = mHolderView.findViewById(R.id.tv_update_apk);
        textView.setOnClickListener((view) ->{
                // An optional dialog closes at once; a forced one stays open and shows progress
                // text, so the user cannot get past it.
                if (!forceUpdate) dialogPlus.dismiss();
            if (!isUpdate) {
                isUpdate = true;
                textView.setText("正在更新...");
                update(bean.getUrl());
            } else {
                ToastUtils.showCustomeShortToast("正在更新，请稍后");
            }
        });

        View close = mHolderView.findViewById(R.id.cancel_apk_update);
        TextView tv_content = mHolderView.findViewById(R.id.tv_message);
        TextView tv_title = mHolderView.findViewById(R.id.tv_title);
        tv_content.setText(bean.getDesc());
        tv_title.setText(bean.getTitle());
        // INVISIBLE rather than GONE keeps the close button's space in the layout while hiding it
        // for forced updates.
        close.setVisibility(forceUpdate ? View.INVISIBLE : View.VISIBLE);
        close.setOnClickListener((view)->{
                dialogPlus.dismiss();
                if (listener != null) listener.cancelUpdate();
        });

    }

    /**
     * 去更新
     */
    private void update(String url) {
        // 申请存储权限
        XXPermissions.with(context)
                // 申请单个权限
                .permission(PermissionLists.getManageExternalStoragePermission())
                .request((grantList, deniedList) -> {
                    // Success is judged by the grant list first. isAll only decides whether to
                    // show the toast after a failure.
                    boolean isAll = deniedList.isEmpty();
                    boolean noneGranted = grantList.isEmpty();
                    // 判断请求是否成功
                    if (!noneGranted) {
                        // 允许权限，请求成功
                        permissionAllow(url);
                        return;
                    }
                    // 权限请求失败
                    isUpdate = false;
                    if (!isAll) {
                        // 部分权限未正常授予
                        ToastUtils.showCustomeShortToast("没有存储文件权限,应用无法升级");
                    }
                });
    }


    /**
     * Reads the enabled setting of the system downloads provider package. Any disabled state, or
     * an exception such as the package being absent, gives false so that permissionAllow falls
     * back to the browser. The default and enabled states give true.
     */
    public static final boolean canDownloadState() {
        Context context = Utils.getApp();
        try {
            int state =
                    context.getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    || state == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    public final void permissionAllow(String url) {
        boolean downloadState = canDownloadState();
        if (downloadState) {
                // This is the same path that downloadApk targets, so a package left from an
                // earlier download is removed before the new one is queued.
                File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), Constants.APP_NAME);
            if (file.exists()) {
                //先删除老的安装包
                file.delete();
            }
            downloadApk(url);
        }else {
            BrowerUtils.openBrowser(context,url);
        }
    }


    /**
     * Queues the package into the app's external Downloads directory under Constants.APP_NAME.
     * Mobile and Wi-Fi are both allowed, and a system notification shows progress while the
     * download runs.
     */
    public final void downloadApk(String url) {


        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription("新版本下载中...");
        request.setTitle("叮咚FM");
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, Constants.APP_NAME);
        downloadManager.enqueue(request);

        ListenAppUpdateBrocastReceiver brocastReceiver = new ListenAppUpdateBrocastReceiver();
    }


}
