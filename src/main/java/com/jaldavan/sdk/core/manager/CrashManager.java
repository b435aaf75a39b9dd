/*
 * Installs itself as the process-wide default uncaught exception handler the first time
 * getInstance gets a non-null context, and keeps the handler it replaced. On a crash it reports
 * the stack trace through ReportApi, and in debug mode also stores it through CrashPluginAdapter.
 * It then passes the crash to the saved handler, or kills the process if there was none.
 */
package com.jaldavan.sdk.core.manager;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import com.jaldavan.sdk.ADXiluSdk;
import com.jaldavan.sdk.core.api.ReportApi;
import com.jaldavan.sdk.tsplugin.adapter.CrashPluginAdapter;

import java.util.concurrent.TimeoutException;

public class CrashManager implements Thread.UncaughtExceptionHandler {

    private static CrashManager mInstance;
    private Context mContext;
    private Thread.UncaughtExceptionHandler mExceptionHandler;

    private CrashManager(Context context) {
        mExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        mContext = context;
    }

    public static CrashManager getInstance(Context context) {
        if (mInstance == null) {
            synchronized (CrashManager.class) {
                if (mInstance == null) {
                    if (context == null) {
                        // A null context creates nothing, so a later call with a context can still
                        // install the handler.
                        return null;
                    } else {
                        mInstance = new CrashManager(context.getApplicationContext());
                    }
                }
            }
        }
        return mInstance;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // 忽略 FinalizerWatchdogDaemon 的超时异常
        if (thread != null && "FinalizerWatchdogDaemon".equals(thread.getName())
                && throwable instanceof TimeoutException) {
            // A TimeoutException on the FinalizerWatchdogDaemon thread returns here without
            // reporting and without reaching the saved handler.
            return;
        }
        reportCrash(throwable);
        if (mExceptionHandler != null) {
            mExceptionHandler.uncaughtException(thread, throwable);
        } else {
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    private void reportCrash(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        // Sent under type "crash" with code 1001 and the full stack trace as text.
        ReportApi.reportError("crash", 1001, Log.getStackTraceString(throwable), "");
        insertCrash(throwable);
    }

    public boolean isDebug() {
        // True when either the manager's flag or the SDK's debug flag is set.
        return ADSdkManager.getInstance().isDebugEnabled() || ADXiluSdk.getInstance().isDebug();
    }

    private void insertCrash(Throwable throwable) {
        if (throwable == null || mContext == null) {
            return;
        }
        if (isDebug()) {
            try {
                CrashPluginAdapter.getInstance().insert(throwable, System.currentTimeMillis(), ADXiluSdk.getInstance().getSdkVersion());
            } catch (Exception e) {
            }
        }
    }

}
