/*
 * Behaves like the photo presenter for loading, styling and messages, but diverts two user actions
 * to other app code through EventBus's default bus. When complete is pressed with a non-null list
 * whose first item has a MIME type, it posts a VideoTrimEvent carrying the activity and the
 * selection. When camera is pressed on a live activity, it posts a VideoRecordEvent carrying the
 * activity and the camera executor. In both cases it returns true, which tells the picker the
 * action was handled.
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
import com.eltevik.ddfm.events.VideoRecordEvent;
import com.eltevik.ddfm.events.VideoTrimEvent;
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

import org.greenrobot.eventbus.EventBus;

/**
 * Holds no fields; the whole video flow is in the two event-posting intercept methods.
 */
public class WeChatVideoPresenter implements IPickerPresenter {

    @Override
    public void displayImage(View iv, ImageItem item, int type, boolean isThumbnail) {
        // Falls back to the raw path only when the item has no Uri.
        Object uri = item.getUri() != null ? item.getUri() : item.path;
        // Thumbnails use RGB_565 at type pixels per side, so type 200 means a 200x200 bitmap of
        // 80,000 bytes. Previews keep ARGB_8888 at original size.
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
        // The 0 margin is only used when context is null; otherwise 100 dp is converted per
        // device, e.g. 275 px at density 2.75.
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
            // background. The cast requires the default provider to return a WXItemView.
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
        // A null context drops the message without a toast.
        if(context == null){
            return;
        }
        // The application context keeps the toast from holding on to the activity.
        Context appContext = context.getApplicationContext();
        Toast.makeText(appContext, tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void overMaxCountTip(Context context, int maxCount) {
        // With maxCount 1 the message reads 最多选择1个文件.
        tip(context, "最多选择"+maxCount+"个文件");
    }

    @Override
    public DialogInterface showProgressDialog(@Nullable Activity activity, ProgressSceneEnum mode) {
        // Crop mode shows the cropping text and other scenes show the loading text; the returned
        // dialog lets the caller close it.
        return ProgressDialog.show(activity, null, mode == ProgressSceneEnum.crop ? "正在剪裁..." : "正在加载...");
    }

    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectList, BaseSelectConfig selectConfig) {
        // Only the first item's MIME type decides. A null list, or a first item without a MIME
        // type, returns false and the picker completes normally.
        if (selectList!=null && selectList.get(0).getMimeType()!= null){
            // The selection goes to the subscriber together with the activity, and returning true
            // tells the picker the completion was handled.
            EventBus.getDefault().post(new VideoTrimEvent(activity,selectList));
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptCameraClick(@Nullable Activity activity, ICameraExecutor executor) {
        // A null or destroyed activity gets the default camera handling instead of an event.
        if(activity == null || activity.isDestroyed()){
            return false;
        }
        // The executor goes along with the event, so whatever receives it gets the picker's camera
        // executor.
        EventBus.getDefault().post(new VideoRecordEvent(activity,executor));
        return true;
    }


    @Override
    public boolean interceptItemClick(@Nullable Activity activity, ImageItem item, ArrayList<ImageItem> selectList, ArrayList<ImageItem> allList, BaseSelectConfig selectConfig, PickerItemAdapter adapter, boolean isLongClick, @Nullable IReloadExecutor reloadExecutor) {
        // Returning false lets the picker handle taps and long presses itself.
        return false;
    }

    @Override
    public boolean interceptPickerCancel(Activity context, ArrayList<ImageItem> selectList) {
        // Returning false lets the picker cancel normally.
        return false;
    }
}
