/*
 * Builds a bottom sheet in code. builder() creates the item column, the cancel row and the Dialog,
 * and must run before any other method, since they all use the dialog or itemLayout it makes.
 * addSheetItem appends rows afterwards, the setters forward to the dialog, and show() displays it.
 */
package com.eltevik.ddfm.activities.livevideo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bottom action sheet: one row per added item and a cancel row. Tapping an item closes the sheet
 * and reports the item's index (from 1); the cancel row closes it and calls the listener given
 * with setOnClickListener.
 */
public class ActionSheetDialog {
    public final Context context;
    /**
     * Null until builder() runs.
     */
    public Dialog dialog;
    public LinearLayout itemLayout;
    public TextView cancelView;
    public View.OnClickListener cancelListener;

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        public final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        // Sizes below are dp values times the screen density; for example, density 3 makes rows 48
        // × 3 = 144 px tall.
        int dp = (int) context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Side and bottom padding, together with the transparent window background, leaves a
        // margin around the white rows.
        root.setPadding(8 * dp, 0, 8 * dp, 8 * dp);
        itemLayout = new LinearLayout(context);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        itemLayout.setBackgroundColor(Color.WHITE);
        root.addView(itemLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cancelView = row("取消", "#333333");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48 * dp);
        lp.topMargin = 8 * dp;
        root.addView(cancelView, lp);
        // cancelListener is read at tap time, so setOnClickListener may be called before or after
        // builder().
        cancelView.setOnClickListener(v -> {
            dialog.dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
        // FEATURE_NO_TITLE must be requested before setContentView, and the order here keeps that.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Full width and wrapped height, pinned to the bottom, so the sheet spans the screen
            // from edge to edge.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public final TextView row(String text, String color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(17);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.parseColor(color));
        textView.setBackgroundColor(Color.WHITE);
        return textView;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        // Counted before the new row is added and captured by the click lambda, so the first item
        // reports 1 and the second 2.
        int which = itemLayout.getChildCount() + 1;
        // A null color falls back to Blue.
        TextView item = row(strItem, (color == null ? SheetItemColor.Blue : color).getName());
        item.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the sheet closes whatever the
            // listener does.
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(which);
            }
        });
        int dp = (int) context.getResources().getDisplayMetrics().density;
        itemLayout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 48 * dp));
        return this;
    }

    public void setOnClickListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    public void show() {
        dialog.show();
    }
}
