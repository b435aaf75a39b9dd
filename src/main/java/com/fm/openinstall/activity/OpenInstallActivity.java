/*
 * Abstract Activity base that lets a subclass receive AppData through wakeup. onCreate builds an
 * AppWakeUpAdapter that calls wakeup and records the launch intent. Each onStart hands both to
 * OpenInstall.getWakeUpYYB. onNewIntent replaces the recorded intent so the next onStart uses it,
 * and onDestroy drops both references.
 */
package com.fm.openinstall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

public abstract class OpenInstallActivity extends Activity {
    AppWakeUpAdapter openinstallWakeUpAdapter;
    Intent openinstallIntent;

    public OpenInstallActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.openinstallWakeUpAdapter = new AppWakeUpAdapter() {
            /**
             * 唤醒数据回调
             *
             * @param appData 外部拉起携带的数据
             */
            @Override
            public void onWakeUp(AppData appData) {
                wakeup(appData);
            }
        };
        this.openinstallIntent = getIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.openinstallIntent = null;
        this.openinstallWakeUpAdapter = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.openinstallIntent = intent;
    }

    @Override
    public void onStart() {
        super.onStart();
        OpenInstall.getWakeUpYYB(this.openinstallIntent, this.openinstallWakeUpAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the openinstall_intent flag from getIntent(), which onNewIntent here does not
        // replace, so this affects the launch intent only.
        getIntent().removeExtra("openinstall_intent");
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        // Tags each intent passed to this override with openinstall_intent=true before delegating;
        // onStop later removes the same key from this activity's own intent.
        intent.putExtra("openinstall_intent", true);
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    public abstract void wakeup(AppData data);
}
