/*
 * AppCompat base activity that removes the window title and keeps text at font scale 1 whatever
 * the system font size. On API 24 and lower it resets the resources; above that it attaches a
 * context built with scale 1.
 */
package com.eltevik.ddfm.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

public abstract class NoTitleActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before content is added, so subclasses must call
        // `setContentView` after this `super.onCreate`.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
    }


    /*
     * Intercepted this API, for preventing modifying configs.fontscale
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Applies only up to API 24. Later versions are handled in `attachBaseContext`, since
        // their configuration comes from the context built there.
        if ((android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N)
                && res.getConfiguration().fontScale != 1.0f) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults(); // 设置默认
            newConfig.fontScale = 1.0f;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }


    @Override
    public void attachBaseContext(Context newBase) {
        // Above API 24, the activity is attached to a context created from a configuration with
        // font scale 1, so its resources use unscaled text from the start.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Resources resources = newBase.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1.0f;
            super.attachBaseContext(newBase.createConfigurationContext
                    (configuration));
        } else {
            super.attachBaseContext(newBase);
        }

    }
}
