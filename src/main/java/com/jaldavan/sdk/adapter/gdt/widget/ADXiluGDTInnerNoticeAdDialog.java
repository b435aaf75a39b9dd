/*
 * Shows a native ad as a notification-style banner dialog pinned to the top of the screen. The
 * constructor inflates the layout, sets up the window, finds the views and applies dark-mode
 * colours. bindData then fills in the image, title and description and registers those views as
 * click targets with the ad data. The close button and Back both go through dismissManually, which
 * notifies the notice listener before release() dismisses the dialog and frees the container.
 * setNoticeListener only has an effect before release(), because release nulls the container that
 * holds the listener.
 */
package com.jaldavan.sdk.adapter.gdt.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.jaldavan.sdk.ADXiluSdk;
import com.jaldavan.sdk.ad.data.IBaseRelease;
import com.jaldavan.sdk.ad.listener.ADXiluNoticeListener2;
import com.jaldavan.sdk.ad.listener.ADXiluSingleClickListener;
import com.jaldavan.sdk.ad.widget.notice.ADXiluNoticeAdContainer2;
import com.jaldavan.sdk.ad.widget.roundimage.RoundedImageView;
import com.jaldavan.sdk.adapter.gdt.R;
import com.jaldavan.sdk.config.ADXiluImageLoader;
import com.jaldavan.sdk.util.ADXiluDisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内通知样式广告弹窗
 */
public class ADXiluGDTInnerNoticeAdDialog extends Dialog implements IBaseRelease {
    /**
     * May be null; bindData then shows the texts and image without registering any clicks.
     */
    private NativeUnifiedADData adData;
    private NativeAdContainer nativeContainer;
    /**
     * Holds the notice listener; it is nulled by release(), after which listener setup and dismiss
     * notifications are skipped.
     */
    private ADXiluNoticeAdContainer2 noticeContainer;
    private RoundedImageView imageView;
    private TextView titleView;
    private TextView descView;
    private LinearLayout clickContainer;
    private ImageView closeButton;

    public ADXiluGDTInnerNoticeAdDialog(@NonNull Context context, NativeUnifiedADData data) {
        super(context, R.style.adxilu_gdt_notice_dialog);
        this.adData = data;
        setContentView(getLayoutId());
        // Runs after setContentView so the window already has its content when flags and position
        // are applied.
        configureWindow();
        this.nativeContainer = findViewById(R.id.adxilu_gdt_native_container);
        this.noticeContainer = findViewById(R.id.adxilu_gdt_notice_ad_container);
        this.imageView = findViewById(R.id.adxilu_gdt_iv_image);
        this.titleView = findViewById(R.id.adxilu_gdt_tv_title);
        this.descView = findViewById(R.id.adxilu_gdt_tv_des);
        this.clickContainer = findViewById(R.id.adxilu_gdt_click_container);
        this.closeButton = findViewById(R.id.adxilu_gdt_iv_close);
        setCancelable(true);
        // Back and the close button still close the dialog, but outside taps do not, and the
        // window flags let those taps reach the screen underneath.
        setCanceledOnTouchOutside(false);
        // 根据主题模式适配下UI
        if (ADXiluSdk.getInstance().isDarkMode()) {
            noticeContainer.setBackgroundResource(R.drawable.adxilu_gdt_shape_27292d_radius8);
            titleView.setTextColor(Color.parseColor("#e6ffffff"));
            descView.setTextColor(Color.parseColor("#e6ffffff"));
        }
        closeButton.setOnClickListener(new ADXiluSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissManually();
            }
        });
    }

    public void dismissManually() {
        // The listener must be told before release(), because release nulls noticeContainer and
        // this lookup would then find nothing.
        if (noticeContainer != null && noticeContainer.getNotificationListener() != null) {
            noticeContainer.getNotificationListener().onManuallyDismiss();
        }
        release();
    }

    private void configureWindow() {
        try {
            Window window = getWindow();
            if (window != null) {
                // Not touch-modal, so touches outside the dialog go to the windows behind instead
                // of being blocked.
                window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                window.setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
                int realPaddingBottom = ADXiluDisplayUtil.getStatusBarHeight(getContext());
                window.setGravity(Gravity.TOP);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // The banner is pushed below the status bar only if that bar is under 80 pixels.
                // For example, 63 gives y = 63, while 96 gives y = 0 and the banner sits at the
                // very top.
                attributes.y = realPaddingBottom < 80 ? realPaddingBottom : 0;
                // No dimming behind the banner.
                attributes.dimAmount = 0.0f;
                window.setWindowAnimations(R.style.adxilu_gdt_alpha_enter_exit);
            }
        } catch (Exception e) {
            // Window setup failures are printed, and the dialog is still built with its default
            // window settings.
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        dismissManually();
    }

    @Override
    public void release() {
        // The dialog is dismissed first, then the container is released; a second call is harmless
        // because the container is null-checked.
        dismiss();
        if (noticeContainer != null) {
            noticeContainer.release();
            noticeContainer = null;
        }
    }

    private int getLayoutId() {
        return R.layout.adxilu_gdt_dialog_inner_notice_style;
    }

    public void setNoticeListener(ADXiluNoticeListener2 noticeListener) {
        if (noticeContainer != null) {
            noticeContainer.setNotificationListener(noticeListener);
        }
    }

    public void bindData(String imageUrl, String title, String desc) {
        ADXiluImageLoader imageLoader = ADXiluSdk.getInstance().getImageLoader();
        if (imageLoader != null && this.imageView != null) {
            // getCornerRadius returns 0, so the image corners stay square.
            this.imageView.setCornerRadius(getCornerRadius());
            imageLoader.loadImage(this.imageView.getContext(), imageUrl, this.imageView);
        }
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
        if (this.descView != null) {
            this.descView.setText(desc);
        }
        if (adData != null) {
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeContainer);
            clickableViews.add(clickContainer);
            clickableViews.add(imageView);
            clickableViews.add(titleView);
            clickableViews.add(descView);
            // All five views become clickable areas for the ad; the zero-size layout params are
            // passed with the container to the SDK's bind call.
            adData.bindAdToView(getContext(), nativeContainer, new FrameLayout.LayoutParams(0, 0), clickableViews);
        }
    }

    private float getCornerRadius() {
        return 0f;
    }

}
