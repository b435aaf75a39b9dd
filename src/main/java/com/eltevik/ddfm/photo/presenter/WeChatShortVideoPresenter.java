/*
 * Image-picker presenter that loads thumbnails with Glide, builds a dark-themed picker UI config,
 * shows toasts and progress dialogs, and turns the picker's complete and camera actions into
 * EventBus events. Finishing a selection whose first item has a MIME type posts a sticky
 * VideoShortTrimEvent carrying the picker activity, another activity from the activity list and
 * the selection. Tapping the camera posts a VideoShortRecordEvent with the camera executor. In
 * both cases returning true tells the picker the action is handled, while cancel and item clicks
 * are left to the picker's defaults.
 */
package com.eltevik.ddfm.photo.presenter;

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
import com.eltevik.ddfm.events.VideoShortRecordEvent;
import com.eltevik.ddfm.events.VideoShortTrimEvent;
import com.blankj.utilcode.util.ActivityUtils;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * des:默认微信样式 需要自定义的请继承这个类重新实现
 * 更多功能扩展请直接实现“ImagePickerPresenter”接口
 */
public class WeChatShortVideoPresenter implements IPickerPresenter{
    // 使用Glide实现ImagePickerPresenter的displayImage方法
    @Override
    public void displayImage(View imageView, ImageItem imageItem, int size, boolean animate) {
        //有uri用uri，否则用path
        Object uri = imageItem.getUri() != null ? imageItem.getUri() : imageItem.path;
        // With animate true the image is decoded as RGB_565 and resized to size; otherwise it is
        // decoded as ARGB_8888 at its original size.
        Glide.with(imageView.getContext())
                .load(uri)
                .apply(new RequestOptions()
                .format(animate ? DecodeFormat.PREFER_RGB_565 : DecodeFormat.PREFER_ARGB_8888))
                .override(animate ? size : Target.SIZE_ORIGINAL)
                .into((ImageView) imageView);
    }

    /**
     * 获取默认配置
     * 传null将使用默认配置
     * @param context context
     * @return config
     */
    @Override
    public PickerUiConfig getUiConfig(Context context){
        PickerUiConfig uiConfig = new PickerUiConfig();
        uiConfig.setThemeColor(Color.parseColor("#09C768"));
        uiConfig.setShowStatusBar(true);
        uiConfig.setStatusBarColor(Color.parseColor("#F5F5F5"));
        uiConfig.setPickerBackgroundColor(Color.BLACK);
        uiConfig.setSingleCropBackgroundColor(Color.BLACK);
        uiConfig.setPreviewBackgroundColor(Color.BLACK);
        //文件夹展开方向
        uiConfig.setFolderListOpenDirection(2);
        // The margin starts at zero and becomes 100dp only when a context is available for the
        // dp-to-pixel conversion.
        uiConfig.setFolderListOpenMaxMargin(0);
        uiConfig.setCropViewBackgroundColor(Color.BLACK);

        if (context != null){
            uiConfig.setFolderListOpenMaxMargin(PViewSizeUtils.dp(context, 100));
        }
        // Every override except getItemView returns the library default; getItemView casts to
        // WXItemView, so the default item view must be of that type or a ClassCastException
        // follows.
        uiConfig.setPickerUiProvider(new PickerUiProvider() {
            @Override
            public PickerControllerView getTitleBar(Context context) {
                return super.getTitleBar(context);
            }

            @Override
            public PickerControllerView getBottomBar(Context context) {
                return super.getBottomBar(context);
            }

            @Override
            public PickerItemView getItemView(Context context) {
                WXItemView wxItemView = (WXItemView)super.getItemView(context);
                wxItemView.setBackgroundColor(Color.parseColor("#303030"));
                return wxItemView;
            }

            @Override
            public PickerFolderItemView getFolderItemView(Context context) {
                return super.getFolderItemView(context);
            }

            @Override
            public PreviewControllerView getPreviewControllerView(Context context) {
                return super.getPreviewControllerView(context);
            }

            @Override
            public SingleCropControllerView getSingleCropControllerView(Context context) {
                return super.getSingleCropControllerView(context);
            }
        });
        return uiConfig;
    }

    @Override
    public void tip(Context context, String tip) {
        if (context == null) return;
        // Uses the application context, so the toast is not tied to the activity passed in.
        Toast.makeText(context.getApplicationContext(),tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void overMaxCountTip(Context context, int maxCount) {
        // For example, maxCount 9 shows "最多选择9个文件".
        tip(context, "最多选择" + maxCount + "个文件");
    }

    /**
     * showProgressDialog
     * 选择完成需要处理耗时操作的弹出 进度条
     * 剪裁和加载场景给出不同提示
     * @param activity activity
     * @param progressSceneEnum  进度条场景枚举
     * @return 进度对话框
     */
    @Override
    public DialogInterface showProgressDialog(@Nullable Activity activity, ProgressSceneEnum progressSceneEnum) {
        // The crop scene shows "正在剪裁..." and every other scene shows "正在加载...".
        return ProgressDialog.show(activity, null, progressSceneEnum == ProgressSceneEnum.crop ? "正在剪裁..." : "正在加载...");
    }

    // 点击选择事件拦截,interceptor
    @Override
    public boolean interceptPickerCompleteClick(Activity activity, ArrayList<ImageItem> selectList, BaseSelectConfig config) {
        // Only the first selected item's MIME type is checked; a non-null type sends the whole
        // selection to trimming.
        if (selectList!=null && (selectList.get(0).getMimeType()!=null)){
            List<Activity> activityList = ActivityUtils.getActivityList();
            if (activityList.size() >0){
                // Takes the entry at size minus two in the activity list and passes it as the
                // screen the trim page came from.
                Activity topActivity =  activityList.get(activityList.size()-2);
                //发送消息，通知跳转视频裁剪的activity, 标识该裁剪界面是从哪个界面过来的
                EventBus.getDefault().postSticky(new VideoShortTrimEvent(activity, topActivity, selectList));
            }
            // Returning true stops the picker's own completion handling even when no event was
            // posted.
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptPickerCancel(Activity activity, ArrayList<ImageItem> selectList) {
        return false;
    }

    // 点击拍照事件拦截
    @Override
    public boolean interceptCameraClick(@Nullable Activity activity, ICameraExecutor cameraExecutor){
        //打开录制界面
        if (activity != null && !activity.isDestroyed()) {
            // A plain, non-sticky post, so only subscribers registered at this moment receive the
            // record event.
            EventBus.getDefault().post(new VideoShortRecordEvent(activity, cameraExecutor));
            return true;
        }
        // A null or destroyed activity falls back to the picker's built-in camera handling.
        return false;
    }


    // 点击item事件拦截
    @Override
    public boolean interceptItemClick(@Nullable Activity activity, ImageItem imageItem,
                                      ArrayList<ImageItem> allList,
                                      ArrayList<ImageItem> selectList,
                                      BaseSelectConfig config,
                                      PickerItemAdapter itemAdapter,
                                      boolean isSelectedChange,
                                      @Nullable IReloadExecutor reloadExecutor
    ) {
        // Item clicks always continue with the picker's default behaviour.
        return false;
    }

}
