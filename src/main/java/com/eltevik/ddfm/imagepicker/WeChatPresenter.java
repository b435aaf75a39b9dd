/*
 * Supplies the image picker library with image loading, screen styling, user messages and action
 * hooks for photo selection. The picker calls displayImage for thumbnails and previews,
 * getUiConfig to style its screens, and tip, overMaxCountTip and showProgressDialog for feedback.
 * It calls the intercept methods before acting on user input. Each intercept method here returns
 * false, so the picker keeps its default handling for cancel, camera, item and complete clicks.
 */
package com.eltevik.ddfm.imagepicker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.ypx.imagepicker.adapter.PickerItemAdapter;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig;
import com.ypx.imagepicker.data.ICameraExecutor;
import com.ypx.imagepicker.data.IReloadExecutor;
import com.ypx.imagepicker.data.ProgressSceneEnum;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.utils.PViewSizeUtils;
import com.ypx.imagepicker.views.PickerUiConfig;
import com.ypx.imagepicker.views.PickerUiProvider;
import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.base.PickerFolderItemView;
import com.ypx.imagepicker.views.base.PickerItemView;
import com.ypx.imagepicker.views.base.PreviewControllerView;
import com.ypx.imagepicker.views.base.SingleCropControllerView;
import com.ypx.imagepicker.views.wx.WXItemView;

import java.util.ArrayList;

/**
 * Holds no fields, so one instance can serve any number of picker screens.
 */
public class WeChatPresenter implements IPickerPresenter {

    @Override
    public void displayImage(View iv, ImageItem item, int type, boolean isThumbnail) {
        // Falls back to the raw path only when the item has no Uri.
        Object uri = item.getUri() != null ? item.getUri() : item.path;
        // Thumbnails decode as RGB_565 and are resized to type pixels per side: type 300 gives a
        // 300x300 target of about 180,000 bytes, against 360,000 at ARGB_8888. Full previews keep
        // ARGB_8888 at original size.
        Glide.with(iv.getContext())
                .load(uri)
                .apply(new RequestOptions().format(isThumbnail?DecodeFormat.PREFER_RGB_565:DecodeFormat.PREFER_ARGB_8888))
                .override(isThumbnail?type:Target.SIZE_ORIGINAL).into(
                (ImageView) iv
        );
    }

    @Override
    public PickerUiConfig getUiConfig(Context context) {
        PickerUiConfig uiConfig = new PickerUiConfig();
        uiConfig.setThemeColor(Color.parseColor("#09C768"));

        //状态栏样式
        uiConfig.setShowStatusBar(true);
        uiConfig.setStatusBarColor(Color.parseColor("#F5F5F5"));
        //页面配置
        uiConfig.setPickerBackgroundColor(Color.BLACK);
        uiConfig.setSingleCropBackgroundColor(Color.BLACK);
        uiConfig.setPreviewBackgroundColor(Color.BLACK);
        uiConfig.setFolderListOpenDirection(2);
        // The 0 margin is only a fallback for a null context; otherwise 100 dp is converted for
        // this device, e.g. 300 px at density 3.
        uiConfig.setFolderListOpenMaxMargin(0);
        uiConfig.setCropViewBackgroundColor(Color.BLACK);
        if (context != null){
            uiConfig.setFolderListOpenMaxMargin(PViewSizeUtils.dp(context, 100));
        }
        //此处演示了使用系统默认的ui样式，并对单张图片样式进行更改
        uiConfig.setPickerUiProvider(new PickerUiProvider() {
            // This override and the others that only call super keep the library defaults.
            @Override
            public PickerControllerView getTitleBar(Context activity) {
                return super.getTitleBar(activity);
            }

            @Override
            public PickerControllerView getBottomBar(Context activity) {
                return super.getBottomBar(activity);
            }

            // This is the only override that changes anything: item cells get a dark grey
            // background. The cast throws ClassCastException if the default provider returns any
            // other view type.
            @Override
            public PickerItemView getItemView(Context activity) {
                WXItemView wxItemView = (WXItemView) super.getItemView(activity);
                wxItemView.setBackgroundColor(Color.parseColor("#303030"));
                return wxItemView;
            }

            @Override
            public PickerFolderItemView getFolderItemView(Context activity) {
                return super.getFolderItemView(activity);
            }

            @Override
            public PreviewControllerView getPreviewControllerView(Context context) {
                return super.getPreviewControllerView(context);
            }

            @Override
            public SingleCropControllerView getSingleCropControllerView(Context activity) {
                return super.getSingleCropControllerView(activity);
            }
        });
        return uiConfig;
    }

    @Override
    public void tip(Context context, String tip) {
        // A null context drops the message silently.
        if(context == null){
            return;
        }
        // The application context keeps the toast from holding on to the calling activity.
        Context appContext = context.getApplicationContext();
        Toast.makeText(appContext, tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void overMaxCountTip(Context context, int maxCount) {
        // With maxCount 9 the message reads 最多选择9个文件.
        tip(context, "最多选择"+maxCount+"个文件");
    }

    @Override
    public DialogInterface showProgressDialog(@Nullable Activity activity, ProgressSceneEnum mode) {
        // Crop mode shows the cropping text and every other scene shows the loading text; the
        // dialog is returned so the caller can dismiss it.
        return ProgressDialog.show(activity, null, mode == ProgressSceneEnum.crop ? "正在剪裁..." : "正在加载...");
    }

    @Override
    public boolean interceptPickerCancel(Activity context, ArrayList<ImageItem> selectList) {
        // Both branches return false, so cancel is never intercepted, whatever state the activity
        // is in.
        if(context == null || context.isFinishing() || context.isDestroyed()){
            return false;
        }
        return false;
    }

    @Override
    public boolean interceptCameraClick(@Nullable Activity activity, ICameraExecutor executor) {
        // Both branches return false, so the picker runs its default camera action.
        if(activity == null || activity.isDestroyed()){
            return false;
        }
        return false;
    }

    @Override
    public boolean interceptItemClick(@Nullable Activity activity, ImageItem item, ArrayList<ImageItem> selectList, ArrayList<ImageItem> allList, BaseSelectConfig selectConfig, PickerItemAdapter adapter, boolean isLongClick, @Nullable IReloadExecutor reloadExecutor) {
        // Returning false lets the picker handle taps and long presses itself.
        return false;
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity context, ArrayList<ImageItem> selectList, BaseSelectConfig selectConfig) {
        // Returning false lets the picker go ahead with its default completion.
        return false;
    }

}
