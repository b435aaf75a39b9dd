/*
 * Shows an article: a header image loaded from pictureUrl in a collapsing app bar above a WebView
 * that loads url, with a toolbar action that shares the page. A play checkbox mirrors and drives
 * the shared audio controller: checkboxRotate sets its initial state and registers the activity as
 * an IAudioPlayer, its change listener calls play or pause, and update pushes controller changes
 * back into it. The syncingPlayCb flag keeps those pushed changes from looping back into play or
 * pause, onDestroy unregisters the activity, and getResources pins the font scale to 1 on older
 * Android versions.
 */
package com.eltevik.ddfm.activities.album;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.mediaplayer.IAudioPlayer;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class GraphicActivity extends AppCompatActivity implements Toolbar.OnMenuItemClickListener, IAudioPlayer {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.imageview)
    ImageView headerImageView;

    @BindView(R.id.picPlayCB)
    CheckBox picPlayCb;

    /**
     * True only while update sets the checkbox from the controller, so the change listener ignores
     * that programmatic change.
     */
    private boolean syncingPlayCb;


    public String url;
    public String pictureUrl;


    public ImmersionBar immersionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graphic);

        ButterKnife.bind(this);
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        CollapsingToolbarLayout toolbarLayout = findViewById(R.id.toolbar_layout);
        toolbarLayout.setTitle(" ");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.mipmap.ic_return_black);

        toolbar.setOnMenuItemClickListener(this);

        // Both extras come from the bundle built in open; getExtras must not be null here, so the
        // screen has to be started with extras.
        url = getIntent().getExtras().getString("url");
        pictureUrl = getIntent().getExtras().getString("pictureUrl");



        Glide.with(this).load(pictureUrl).into(headerImageView);

        // The WebView is configured before loadUrl so the first load already runs with JavaScript
        // and storage enabled.
        initWebView();

        webView.loadUrl(url);
        checkboxRotate();
    }

    /**
     * 播放图标旋转
     */
    public final void checkboxRotate() {
        // The checked state is set before the change listener is attached, so this first sync does
        // not call play or pause.
        picPlayCb.setChecked(PansoftAudioServiceController.getInstance().isPlaying());
        rotate();
        // Paired with removeAudioPlayer in onDestroy.
        PansoftAudioServiceController.getInstance().addAudioPlayer(this);

        picPlayCb.setOnCheckedChangeListener((compoundButton, b) -> {
            // Ignored while the controller has no current media, so the box can toggle without
            // touching playback.
            if (!syncingPlayCb && PansoftAudioServiceController.getInstance().getCurrentMedia() != null) {
                if (picPlayCb.isChecked()) {
                    PansoftAudioServiceController.getInstance().play();
                } else {
                    PansoftAudioServiceController.getInstance().pause();
                }
            }
        });
    }

    public final void rotate() {
        // Checked means playing: the icon spins with rotate_animation_2, otherwise any running
        // animation is stopped.
        if (picPlayCb.isChecked()) {
            Animation rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_animation_2);
            picPlayCb.startAnimation(rotateAnimation);
        } else {
            picPlayCb.clearAnimation();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_tool_bar, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public final void initWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // Compatibility mode lets an HTTPS page load some HTTP content.
        webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
        // Applied after the other settings; with LOAD_NO_CACHE each load goes to the network
        // instead of the HTTP cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    public static void open(String pictureUrl, String url) {
        Bundle bundle = new Bundle();
        bundle.putString("pictureUrl", pictureUrl);
        bundle.putString("url", url);
        ActivityUtils.startActivity(bundle, GraphicActivity.class);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen; the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        PansoftAudioServiceController.getInstance().removeAudioPlayer(this);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_browser) {
            // Passes the current page url to the share screen; returning false leaves the click
            // unconsumed.
            ShareListActivity.open(this, "","叮咚FM","", 13,url ,"",false);

        }
        return false;
    }


    /**
     * 字体缩放非默认值时重新设置资源配置
     *
     * @param newConfig 新的配置
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Calling getResources here applies the font-scale reset below; its return value is not
        // needed.
        if (newConfig.fontScale != 1)//非默认值
            getResources();
    }

    /**
     * 在 Android 7.0 及以下将字体缩放固定为默认值
     *
     * @return 资源
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        // Only API 24 and lower are pinned; newer versions keep the user's scale. With a scale of
        // 1.3, the resources are updated so text renders at 1.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N)
            if (res.getConfiguration().fontScale != 1) {//非默认值
                Configuration newConfig = new Configuration();
                // setToDefaults resets every configuration field, not only fontScale, before the
                // update is applied.
                newConfig.setToDefaults();//设置默认
                newConfig.fontScale = 1;
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        return res;
    }

    /**
     * This screen reacts only to update; the track, progress and buffer callbacks are left empty.
     */
    @Override
    public void playing(String url) {

    }

    @Override
    public void update() {
        // The flag is raised around setChecked so the listener skips play and pause, then rotate
        // matches the animation to the new state.
        syncingPlayCb = true;
        picPlayCb.setChecked(PansoftAudioServiceController.getInstance().isPlaying());
        syncingPlayCb = false;
        rotate();
    }

    @Override
    public void programChange() {

    }

    @Override
    public void updateProgress() {

    }

    @Override
    public void updateBuffer(int percent) {

    }

    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public void BufferUpdateEnd() {

    }
}
