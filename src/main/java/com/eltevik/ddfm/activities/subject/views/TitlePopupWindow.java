/*
 * Full-screen popup that shows a grid of module titles and reports which one the user taps.
 * Tapping an item moves the selected flag in the caller's list, posts an IndexTitleEvent with the
 * tapped position on the default EventBus and closes the popup. The constructor inflates the
 * layout, wires the title and grid listeners, then dims the host activity. The dismiss listener
 * restores it, so backgroundAlpha is called as a pair: 0.5 on creation and 1 on dismissal.
 */
package com.eltevik.ddfm.activities.subject.views;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.eltevik.ddfm.activities.subject.adapters.PopupTitleAdapter;
import com.eltevik.ddfm.activities.subject.beans.ModulesBean;
import com.eltevik.ddfm.events.IndexTitleEvent;
import com.pansoft.dingdongfm3.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TitlePopupWindow extends PopupWindow {
    public AppCompatActivity appCompatActivity;
    public View view;
    public PopupTitleAdapter mPopupTitleAdapter;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public TitlePopupWindow(AppCompatActivity appCompatActivity, List<ModulesBean> list, int
            selectedIndex) {
        this.appCompatActivity = appCompatActivity;
        this.view = LayoutInflater.from(appCompatActivity).inflate(R.layout.popup_title, null);

        // With an empty list the constructor returns here, before the content view, size, focus,
        // background, listeners and dimming are set.
        if (list.isEmpty())
            return;
        TextView tvTitile = view.findViewById(R.id.tv_popup_title);
        GridView gridView = view.findViewById(R.id.grid_view);

        tvTitile.setOnClickListener(v -> dismiss());
        if (null == mPopupTitleAdapter) {
            mPopupTitleAdapter = new PopupTitleAdapter(appCompatActivity, list);
            gridView.setAdapter(mPopupTitleAdapter);
        } else {
            mPopupTitleAdapter.notifyDataSetChanged();
        }
        gridView.setOnItemClickListener((parent, view1, position, id) -> {
            Log.d("SharePopupWindow", "onItemClick: " + position);
            Log.d("SharePopupWindow", "onItemSelected: " + position);
            // Only the entry at the constructor's selectedIndex is cleared before the tapped entry
            // is set. The adapter redraws from the same list instance it was built with.
            list.get(selectedIndex).setSelected(false);
            list.get(position).setSelected(true);
            mPopupTitleAdapter.notifyDataSetChanged();
            EventBus.getDefault().post(new IndexTitleEvent(position, true));
            dismiss();
        });

        // Dims the activity at once. The dismiss listener below puts alpha back to 1, so closing
        // by the title, by an item or by an outside touch all undo it.
        backgroundAlpha(0.5f, appCompatActivity);
        setOutsideTouchable(true);
        setOnDismissListener(() -> backgroundAlpha(1f, appCompatActivity));
        this.setContentView(this.view);
        //设置弹出窗体的宽和高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable together with outside-touchable lets a touch outside the content, or the back
        // key, dismiss the popup.
        this.setFocusable(true);
        //设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(0XB0000000));

    }

    /**
     * Changes the alpha on the activity window's own attributes and adds FLAG_DIM_BEHIND. The
     * setAttributes call is what makes the window apply the changed lp.
     */
    public void backgroundAlpha(float bgAlpha, AppCompatActivity appCompatActivity) {
        WindowManager.LayoutParams lp = appCompatActivity.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        appCompatActivity.getWindow().addFlags(WindowManager.LayoutParams
                .FLAG_DIM_BEHIND);
        appCompatActivity.getWindow().setAttributes(lp);
    }
}
