/*
 * A pull-to-refresh header for the SmartRefreshLayout library. It inflates a layout holding an
 * image and a text view, then swaps the hint text and the frame-animation background as the
 * refresh layout reports state changes. The refreshAnimation field always holds the
 * AnimationDrawable that is currently the image background, so each background swap re-reads it
 * and onFinish stops the running one. The static hint strings are mutable and shared by every
 * instance.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eltevik.ddfm.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class MyHeaderView extends SimpleComponent {
    public ImageView refresh_head_img;
    public TextView refresh_head_text;

    public AnimationDrawable refreshAnimation;//刷新动画


    //这两个是正常状态下,刷新控件显示的提示文字,根据需要自行修改
    public static String REFRESH_HEADER_PULLING = "下拉可以刷新";//下拉的时候
    public static String REFRESH_HEADER_FINISH = "刷新完成";//刷新完成


    //这两个是特殊状态下,刷新控件显示的提示文字,根据需要自行修改
    public static String REFRESH_HEADER_RELEASE = "释放立即刷新";//释放立即刷新
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";//正在刷新

    public MyHeaderView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHeaderView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Passing this as the root attaches the inflated layout to the header, so
        // view.findViewById searches the header's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.smartrefresh_myleader, this);
        refresh_head_img = view.findViewById(R.id.refresh_head_img);
        refresh_head_text = view.findViewById(R.id.refresh_head_text);
        //用两个帧动画去模拟刷新动画
        refreshAnimation = (AnimationDrawable) refresh_head_img.getBackground();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        refresh_head_text.setText(REFRESH_HEADER_FINISH);
        refreshAnimation.stop();//停止刷新动画
        // The text is set and the animation stopped before the library's own finish handling runs.
        super.onFinish(refreshLayout, success);
        return 500;//延迟500毫秒之后再弹回
    }

    /**
     * True selects the white hint text and false the grey one, so callers can match the text to a
     * light or dark background.
     */
    public void setTextColor(boolean isStyle) {
        if (isStyle) {
            refresh_head_text.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            refresh_head_text.setTextColor(Color.parseColor("#7b7b81"));
        }
    }//获取当前刷新的状态,会根据状态改变文案,非必须实现

    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // None shares the pulling branch, so the header shows the pulling text and animation again
        // when it returns to rest.
        switch (newState) {
            case None:
            case PullDownToRefresh://下拉可刷新
                refresh_head_text.setText(REFRESH_HEADER_PULLING);
                refresh_head_img.setBackgroundResource(R.drawable.anim_down);
                // A new background resource replaces the old drawable, so the field must be
                // re-read here. Otherwise start would act on an AnimationDrawable that is no
                // longer shown.
                refreshAnimation = (AnimationDrawable) refresh_head_img.getBackground();
                refreshAnimation.start();//开始动画
                break;
            case Refreshing:
            case RefreshReleased:
                refresh_head_text.setText(REFRESH_HEADER_REFRESHING);
                refresh_head_img.setBackgroundResource(R.drawable.anim_up);
                refreshAnimation = (AnimationDrawable) refresh_head_img.getBackground();
                refreshAnimation.start();//开始动画
                break;
            // Only the text changes here, so whichever animation the previous state started keeps
            // running.
            case ReleaseToRefresh://松开即可刷新
                refresh_head_text.setText(REFRESH_HEADER_RELEASE);
                break;
            default:
                break;
        }
    }
}
