/*
 * Hosts a full-screen live detail fragment in an activity with a back button that finishes it and
 * a share button that forwards to the fragment. The fragment is chosen either by a web address or
 * by a video living ID taken from the intent extras. The two static goToX5WebView methods build
 * those extras and start the activity. On Android 7.0 and lower, getResources pins the font scale
 * to 1, so the system font size setting does not enlarge text here.
 */
package com.eltevik.ddfm.web;

import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.fragment.LiveDetailFragment;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.view.ScrollForeverTextView;
import com.tencent.smtt.sdk.WebView;

public class FullScreenActivity extends AppCompatActivity {

    public ImageView mIvBack;
    public ScrollForeverTextView mTv_title;
    public String mUrl;
    public LiveDetailFragment mLiveDetailFragment;
    public LoginUserEntity mUserInfo;
    public String mFID;
    public ImageView mIv_share;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        // Remote debugging of web content is turned on only when the app is built as debuggable.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        initView();
        initData();
        this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * A non-empty url takes priority, and videoLivingID is used only when the url is empty or
     * missing. If both are empty, no fragment is attached and the share button does nothing.
     */
    public final void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            return;
        }
        mUrl = extras.getString("url");
        mUserInfo = (LoginUserEntity) extras.getSerializable("USER_INFO");

        if (!TextUtils.isEmpty(mUrl)) {
            mLiveDetailFragment = LiveDetailFragment.newInstance(mUrl, null);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace puts the fragment into the fl_webView container and drops any fragment
            // already there.
            fragmentTransaction.replace(R.id.fl_webView, mLiveDetailFragment);
            fragmentTransaction.commit();
        } else {
            mFID = extras.getString("videoLivingID");
            if (TextUtils.isEmpty(mFID)) {
                return;
            }
            mLiveDetailFragment = LiveDetailFragment.newInstance(null, mFID);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fl_webView, mLiveDetailFragment);
            fragmentTransaction.commit();
        }

    }

    public final void initView() {
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(v -> finish());
        mTv_title = findViewById(R.id.tv_title);
        mIv_share = findViewById(R.id.iv_share);
        mIv_share.setOnClickListener(v -> {
            if (mLiveDetailFragment != null) {
                mLiveDetailFragment.share();
            }
        });
    }

    /**
     * Starts the activity through ActivityUtils, so callers need no Context; the extras use the
     * same keys that initData reads.
     */
    public static void goToX5WebView(String url, LoginUserEntity userInfo, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putSerializable("USER_INFO", userInfo);
        ActivityUtils.startActivity(bundle, FullScreenActivity.class);
    }

    public static void goToX5WebView(String videoLivingID, LoginUserEntity userInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("videoLivingID", videoLivingID);
        bundle.putSerializable("USER_INFO", userInfo);
        ActivityUtils.startActivity(bundle, FullScreenActivity.class);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Calling getResources here applies the forced font scale of 1 again when the new
        // configuration carries a different value.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        try {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {


            } else
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Runs on every resource lookup: when the scale is not 1, it rewrites the configuration
        // with defaults and fontScale 1, so a user scale of 1.3 becomes 1.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {//android 7.0及以下把字体缩放固定为默认值
            if (res.getConfiguration().fontScale != 1) {//非默认值
                Configuration newConfig = new Configuration();
                newConfig.setToDefaults();//设置默认
                newConfig.fontScale = 1;
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        }
        return res;
    }
}
