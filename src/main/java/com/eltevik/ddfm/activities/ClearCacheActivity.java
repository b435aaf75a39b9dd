/*
 * Shows how much storage the app's total, data cache, picture cache and downloads use, and deletes
 * any of them after a confirmation dialog. Sizes arrive as long extras written by open and read in
 * onCreate, which then lets loadData build the directory File objects and fill the four rows. A
 * click on a row goes through onViewClicked to clearData, whose dialog deletes files, cancels
 * completed Aria downloads where needed, and then lowers the stored sizes and relabels the rows.
 * The size fields are the only record of usage here; nothing in this class re-measures them after
 * a deletion.
 */
package com.eltevik.ddfm.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.DownloadEntityWrapp;
import com.eltevik.ddfm.events.SettingCacheDataEvent;
import com.eltevik.ddfm.manager.DataCleanManager;
import com.eltevik.ddfm.nets.Constants;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.blankj.FileUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 清理缓存
 */
public class ClearCacheActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.stv_all_cache)
    SuperTextView mStvAllCache;
    @BindView(R.id.stv_data_cache)
    SuperTextView mStvDataCache;
    @BindView(R.id.stv_picture_cache)
    SuperTextView mStvPictureCache;
    @BindView(R.id.stv_my_download)
    SuperTextView mStvMyDownload;
    /**
     * Byte counts taken from the intent extras; clearData subtracts each cleared part from
     * mMAllSize and zeroes that part.
     */
    public long mMAllSize;
    public long mMusicSize;
    public long mPrictureSize;
    public long mTempSize;
    /**
     * Directories built in loadData and read by clearData, so loadData must run before any row
     * click.
     */
    public File mFile;
    public File mMusicFile;
    public File mTempFile;
    public File mPictureFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_cache);
        Aria.download(this).register();
        // Binding must come before loadData, which writes to the bound SuperTextView rows.
        ButterKnife.bind(this);

        // getExtras returns null when the activity was started without extras, so the reads below
        // rely on open having started it; the keys must match those in open exactly.
        Bundle extras = getIntent().getExtras();
        mMAllSize = extras.getLong("all_size");
        mMusicSize = extras.getLong("music_size");
        mPrictureSize = extras.getLong("pricture_size");
        mTempSize = extras.getLong("temp_size");


        setTitleBar(mTitlebar, "清理占用空间");

        loadData(false);

    }

    @Override
    public void loadData(boolean refresh) {
        try {
            String appRootDir = Constants.appRootDir;
            FileUtils.createOrExistsDir(appRootDir);
            mFile = new File(appRootDir);
            mTempFile = new File(Constants.SAVE_REAL_PATH);
            mPictureFile = new File(appRootDir + "/picture");
            mMusicFile = new File(Constants.MUSIC_DOWN);


            //总占用空间
            if (mMAllSize > 10000) {
                // A total of 10000 bytes or less shows 0B, and the three rows below then show 0B
                // too, whatever their own sizes; e.g. a total of 8000 with pictures at 3000 shows
                // 0B on every row.
                setAllSizeText();
                // Called in both branches so a refresh request posts the event whether or not the
                // total is shown.
                isRefreshSetting(refresh);
            } else {
                mStvAllCache.setRightString("0B");
                isRefreshSetting(refresh);
            }

            //数据缓存
            if (mTempSize >= 0 && mMAllSize > 10000) {
                // formatFileSize turns the byte count into a short string with a unit for the
                // row's right side.
                String size = Formatter.formatFileSize(this, mTempSize);
                mStvDataCache.setRightString(size);
            } else {
                mStvDataCache.setRightString("0B");
            }

            //图片缓存
            if (mPrictureSize >= 0 && mMAllSize > 10000) {
                String size = Formatter.formatFileSize(this, mPrictureSize);
                mStvPictureCache.setRightString(size);
            } else {
                mStvPictureCache.setRightString("0B");
            }

            //我的下载
            if (mMusicSize >= 0 && mMAllSize > 10000) {
                String size = Formatter.formatFileSize(this, mMusicSize);
                mStvMyDownload.setRightString(size);
            } else {
                mStvMyDownload.setRightString("0B");
            }
        } catch (Exception e) {
            // Any exception is only logged, leaving the rows with whatever text they already had.
            e.printStackTrace();
        }

    }

    /**
     * 是否刷新设置界面数据
     */
    public final void isRefreshSetting(boolean refresh) {
        // With refresh false, as from onCreate, nothing is posted; true posts
        // SettingCacheDataEvent on the default EventBus for its subscribers.
        if (refresh) {
            EventBus.getDefault().post(new SettingCacheDataEvent(true));
        }
    }


    @OnClick({R.id.stv_all_cache, R.id.stv_data_cache, R.id.stv_picture_cache, R.id.stv_my_download})
    public void onViewClicked(View view) {
        // Each row maps to a title and warning; the title string also selects the deletion branch
        // in clearData, and the data-cache row passes null instead of a directory.
        switch (view.getId()) {
            case R.id.stv_all_cache:
                clearData(mFile, "清理总占用空间", "点击清除后,您下载的声音、图片等信息将也将被清除，请谨慎使用！");
                break;
            case R.id.stv_data_cache:
                clearData(null, "清理数据缓存", "点击清除后,叮咚的缓存信息将被清除！");
                break;
            case R.id.stv_picture_cache:
                clearData(mPictureFile, "清理图片缓存", "点击清除后,您下载的图片信息将被清除，请谨慎使用！");
                break;
            case R.id.stv_my_download:
                clearData(mMusicFile, "清理我的下载", "点击清除后,您下载的音频信息将被清除，请谨慎使用！");
                break;
        }
    }

    /**
     * Nothing is deleted until the positive button is pressed; the negative button only dismisses
     * the dialog.
     */
    public final void clearData(File clearFile, String title, String msg) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton("清除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //清理

                        if (clearFile != null) {
                            // The branch is picked by comparing title with the exact strings
                            // passed from onViewClicked, so editing the text on one side alone
                            // makes that click delete nothing.
                            if (title.equals("清理我的下载")) {
                                DataCleanManager.deleteDir(clearFile);
                                clearAriaData();
                                // Subtracts before zeroing, e.g. a total of 50000 with music at
                                // 20000 leaves 30000, which setAllSizeText then shows.
                                mMAllSize -= mMusicSize;
                                mMusicSize = 0;
                                setAllSizeText();
                                mStvMyDownload.setRightString("0B");
                            } else if (title.equals("清理图片缓存")) {
                                DataCleanManager.deleteDir(clearFile);
                                mMAllSize -= mPrictureSize;
                                mPrictureSize = 0;
                                setAllSizeText();
                                mStvPictureCache.setRightString("0B");
                            } else if (title.equals("清理总占用空间")) {
                                // Clears the root directory, completed downloads and the app
                                // cache, then zeroes every size instead of subtracting.
                                DataCleanManager.deleteDir(clearFile);
                                clearAriaData();
                                DataCleanManager.clearAllCache(ClearCacheActivity.this);
                                mMAllSize = 0;
                                mMusicSize = 0;
                                mPrictureSize = 0;
                                mTempSize = 0;

                                mStvAllCache.setRightString("0B");
                                mStvMyDownload.setRightString("0B");
                                mStvPictureCache.setRightString("0B");
                                mStvDataCache.setRightString("0B");
                            }
                        } else {
                            //清除临时目录
                            DataCleanManager.deleteDir(mTempFile);
                            // The null target means the data-cache row: it deletes the
                            // SAVE_REAL_PATH directory, calls clearAllCache, and subtracts only
                            // mTempSize from the total.
                            DataCleanManager.clearAllCache(ClearCacheActivity.this);
                            mMAllSize -= mTempSize;
                            mTempSize = 0;
                            setAllSizeText();
                            mStvDataCache.setRightString("0B");
                        }
                    }

                    // Inside this listener, this refers to the listener rather than the activity;
                    // a null task list returns at once, and each completed task is reloaded by its
                    // URL and cancelled with true.
                    public final void clearAriaData() {
                        List<DownloadEntity> allCompleteTask =
                                Aria.download(this).getAllCompleteTask();
                        if (allCompleteTask == null) {
                            return;
                        }
                        for (int i = 0; i < allCompleteTask.size(); i++) {
                            DownloadEntityWrapp downloadEntityWrapp = new DownloadEntityWrapp(allCompleteTask.get(i));
                            Aria.download(this).load(downloadEntityWrapp.getDownloadEntity().getUrl()).cancel(true);
                        }
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Uses the same 10000-byte cutoff as loadData, so a partial clear can make the total read 0B,
     * e.g. 12000 minus 5000 leaves 7000 and shows 0B.
     */
    public final void setAllSizeText() {
        String size;
        if (mMAllSize > 10000) {
            size = Formatter.formatFileSize(this, mMAllSize);
            mStvAllCache.setRightString(size);
        } else {
            mStvAllCache.setRightString("0B");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Undoes the Aria registration made in onCreate.
        Aria.download(this).unRegister();
    }

    /**
     * Callers pass sizes they already computed; they go into a Bundle under the keys onCreate
     * reads, and ActivityUtils starts the activity with it.
     */
    public static void open(long allSize, long musicSize, long pictureSize, long tempSize) {

        Bundle bundle = new Bundle();
        bundle.putLong("all_size", allSize);
        bundle.putLong("music_size", musicSize);
        bundle.putLong("pricture_size", pictureSize);
        bundle.putLong("temp_size", tempSize);
        ActivityUtils.startActivity(bundle, ClearCacheActivity.class);
    }
}
