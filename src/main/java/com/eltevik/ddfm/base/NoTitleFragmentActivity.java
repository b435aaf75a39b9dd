/*
 * FragmentActivity base that removes the window title and, on API 24 and lower, resets the
 * resources' font scale to 1. Later versions keep the system font scale.
 */
package com.eltevik.ddfm.base;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

public abstract class NoTitleFragmentActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses must set their content after this call, because a window feature cannot be
        // requested once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Calling `getResources` lets its override reapply scale 1 after the system font size
        // changes.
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
        // Resets the entire configuration to defaults, with font scale forced to 1, only on API 24
        // and lower.
        if ((android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.N) && res.getConfiguration().fontScale != 1.0f) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults(); // 设置默认
            newConfig.fontScale = 1.0f;
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }
}
