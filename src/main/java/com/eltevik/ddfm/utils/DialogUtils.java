/*
 * Builds every dialog from plain views in code instead of layouts. text, column and dialog supply
 * the styled TextView, the white vertical container and the window setup. twoButtons composes the
 * common title, message and two-button box, and the public methods choose texts, actions and
 * cancelability. Most use ActivityUtils.getTopActivity() as host, so they need an activity in
 * front. The bottom-sheet builders return their dialog unshown, while all others show theirs at
 * once.
 */
package com.eltevik.ddfm.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.AbstractResourceHolder;
import com.eltevik.ddfm.bean.AbstractTextHolder;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;

import java.util.List;

/**
 * The app's dialogs, built in code on the given or the top activity.
 */
public class DialogUtils {
    /** Answer of a two-button dialog: true for the confirm button. */
    public interface OnConfirmListener {
        void onConfirm(boolean isConfirm);
    }

    /**
     * Uses the given context when it is an Activity, otherwise the activity currently on top.
     */
    private static Activity host(Context context) {
        return context instanceof Activity ? (Activity) context : ActivityUtils.getTopActivity();
    }

    private static int dp(Context c, float v) {
        // Converts dp to pixels for this screen, truncating: 12 dp at density 2.75 is 33 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, c.getResources().getDisplayMetrics());
    }

    /**
     * A centred TextView with its size in sp and 12 dp of padding on every side; every label,
     * message and button in these dialogs comes from it.
     */
    private static TextView text(Context c, CharSequence s, float sp, int color) {
        TextView tv = new TextView(c);
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        int p = dp(c, 12);
        tv.setPadding(p, p, p, p);
        return tv;
    }

    /**
     * The container behind the centred dialogs and bottom sheets. Since the window is transparent,
     * its white colour is the background the user sees.
     */
    private static LinearLayout column(Context c) {
        LinearLayout ll = new LinearLayout(c);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.WHITE);
        return ll;
    }

    private static Dialog dialog(Activity activity, View content, int gravity, boolean fullWidth) {
        Dialog dialog = new Dialog(activity);
        // The title feature must be dropped before the content is set, or Android refuses the
        // request.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
            // A transparent window background leaves only the content's own colours visible, with
            // no default frame around them.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Centred dialogs take four fifths of the screen width, so 1080 px gives 864;
            // full-width sheets take it all. The height follows the content.
            int width = fullWidth ? WindowManager.LayoutParams.MATCH_PARENT
                    : activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /**
     * Title (may be null), message and two buttons side by side. Each button closes the dialog,
     * then runs its action (null: nothing).
     */
    private static Dialog twoButtons(Activity activity, String title, CharSequence msg, String cancel, String ok,
                                     View.OnClickListener onCancel, View.OnClickListener onOk, int cancelId, int okId) {
        LinearLayout root = column(activity);
        if (!TextUtils.isEmpty(title)) root.addView(text(activity, title, 17, Color.BLACK));
        root.addView(text(activity, msg, 15, Color.DKGRAY));
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelTv = text(activity, cancel, 15, Color.GRAY);
        TextView okTv = text(activity, ok, 15, Color.parseColor("#f34646"));
        // An id of 0 means none. Non-zero ids let one shared click listener tell the buttons apart
        // by v.getId().
        if (cancelId != 0) cancelTv.setId(cancelId);
        if (okId != 0) okTv.setId(okId);
        // Width 0 with weight 1 on both buttons splits the row into equal halves whatever the
        // label lengths.
        buttons.addView(cancelTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(okTv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        Dialog dialog = dialog(activity, root, Gravity.CENTER, false);
        cancelTv.setOnClickListener(v -> {
            dialog.dismiss();
            if (onCancel != null) onCancel.onClick(v);
        });
        okTv.setOnClickListener(v -> {
            dialog.dismiss();
            if (onOk != null) onOk.onClick(v);
        });
        dialog.show();
        // The dialog is returned already shown, so callers can still change settings such as
        // cancelability.
        return dialog;
    }

    public static void showTipsDialog(String title, String msg, String cancel, String ok, OnConfirmListener listener) {
        // Both buttons report to the same listener, false for cancel and true for confirm. Closing
        // with back or an outside tap calls neither.
        twoButtons(ActivityUtils.getTopActivity(), title, msg, cancel, ok,
                v -> listener.onConfirm(false), v -> listener.onConfirm(true), 0, 0);
    }

    public static void mobileDataTips(String title, String msg, String cancel, String ok, OnConfirmListener listener) {
        Dialog dialog = twoButtons(ActivityUtils.getTopActivity(), title, msg, cancel, ok,
                v -> listener.onConfirm(false), v -> listener.onConfirm(true), 0, 0);
        // Back and outside taps are ignored, so the user must answer with one of the two buttons.
        dialog.setCancelable(false);
    }

    public static void showCancelYesDialog(Context context, String msg, String yes, View.OnClickListener onYes) {
        // No title; the cancel button only closes the dialog.
        twoButtons(host(context), null, msg, "取消", yes, null, onYes, 0, 0);
    }

    public static void showCancelYesDialog(String msg, String yes, View.OnClickListener onYes) {
        showCancelYesDialog(ActivityUtils.getTopActivity(), msg, yes, onYes);
    }

    public static void showCancelYesDialog2(String msg, String yes, View.OnClickListener onYes) {
        // The same as showCancelYesDialog, but titled "提示".
        twoButtons(ActivityUtils.getTopActivity(), "提示", msg, "取消", yes, null, onYes, 0, 0);
    }

    public static void showCancelYesDialog2(String msg, String yes, View.OnClickListener onCancel, View.OnClickListener onYes) {
        // Also runs onCancel after the cancel button closes the dialog.
        twoButtons(ActivityUtils.getTopActivity(), "提示", msg, "取消", yes, onCancel, onYes, 0, 0);
    }

    /**
     * Mobile-data warning with "取消" and "继续". The listener gets the tapped button, whose id
     * is network_4g_download_positive_tv (cancel) or network_4g_download_negative_tv (continue);
     * it is then called again with a view carrying the player screen's ids, bt_cancel or bt_play4g.
     */
    public static void Network4GDialog(Context context, View.OnClickListener listener) {
        Activity activity = host(context);
        // These views are never attached to a layout. They only carry the player screen's ids, so
        // one listener can branch on either set of ids.
        View cancelAlias = new View(activity);
        cancelAlias.setId(R.id.bt_cancel);
        View playAlias = new View(activity);
        playAlias.setId(R.id.bt_play4g);
        twoButtons(activity, "流量提醒", "当前处于非wifi网络，继续将使用手机流量", "取消", "继续",
                v -> {
                    // Each tap reaches the listener twice, first with the tapped button, then with
                    // the alias, so the listener has to ignore the id it does not handle.
                    listener.onClick(v);
                    listener.onClick(cancelAlias);
                },
                v -> {
                    listener.onClick(v);
                    listener.onClick(playAlias);
                },
                R.id.network_4g_download_positive_tv, R.id.network_4g_download_negative_tv);
    }

    /**
     * The privacy policy prompt on first start: agreeing runs the listener, disagreeing closes
     * the app's screen.
     */
    public static void appPolicyTipsDialog(Activity activity, View.OnClickListener onAgree) {
        Dialog dialog = twoButtons(activity, "用户协议与隐私政策",
                "请您在使用前仔细阅读《用户协议》与《隐私政策》。点击“同意”即表示您已阅读并同意上述条款。",
                "不同意", "同意", v -> activity.finish(), onAgree, 0, 0);
        dialog.setCancelable(false);
    }

    /** A result notice with one "我知道了" button. */
    public static void showDialog(String title, String msg) {
        showDialog(title, msg, null);
    }

    /** A result notice whose button runs the listener (e.g. opens the points page). */
    public static void showDialog(String title, String msg, View.OnClickListener listener) {
        Activity activity = ActivityUtils.getTopActivity();
        LinearLayout root = column(activity);
        root.addView(text(activity, title, 18, Color.parseColor("#f34646")));
        root.addView(text(activity, msg, 14, Color.DKGRAY));
        // The label shows whether the button leads somewhere: "我知道了" without a listener, "去看看"
        // with one.
        TextView button = text(activity, listener == null ? "我知道了" : "去看看", 15, Color.BLACK);
        root.addView(button);
        Dialog dialog = dialog(activity, root, Gravity.CENTER, false);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) listener.onClick(v);
        });
        dialog.show();
    }

    /** An ad picture: a tap on it runs the listener, the close line only dismisses. */
    public static void showImageDialog(String imageUrl, View.OnClickListener listener) {
        Activity activity = ActivityUtils.getTopActivity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        // Full width with adjustViewBounds lets the picture's height follow its aspect ratio once
        // Glide, which loads asynchronously, sets the image.
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // White text, because the window background is transparent and this line sits below the
        // picture.
        TextView close = text(activity, "关闭", 15, Color.WHITE);
        root.addView(close);
        Glide.with(activity).load(imageUrl).into(image);
        Dialog dialog = dialog(activity, root, Gravity.CENTER, false);
        image.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onClick(v);
        });
        close.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * The live room's first-visit guide over the whole screen. A tap records it as seen
     * (HAS_CLICK in POINT_SHARED), closes it and runs the listener.
     */
    public static void fullScreenDialog(Activity activity, View.OnClickListener listener) {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // ARGB black with alpha 0x99, about 60 percent opaque, dimming the screen behind the text.
        root.setBackgroundColor(0x99000000);
        root.addView(text(activity, "看直播、领积分，点击屏幕开始", 18, Color.WHITE));
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        // The back key cannot close the guide; only a tap on the screen does.
        dialog.setCancelable(false);
        root.setOnClickListener(v -> {
            SharedPreferences sp = activity.getSharedPreferences("POINT_SHARED", Context.MODE_PRIVATE);
            // The flag is written before the dialog closes and the listener runs, so it is saved
            // whatever the listener does.
            sp.edit().putBoolean("HAS_CLICK", true).apply();
            dialog.dismiss();
            listener.onClick(v);
        });
        dialog.show();
    }

    /**
     * A level-up (notifyType 4: level) or new-medal (notifyType 5: name and icon) notice.
     */
    public static void showBadgeDialog(String name, String icon, int level, int notifyType) {
        Activity activity = ActivityUtils.getTopActivity();
        // With no activity in front, the notice is dropped.
        if (activity == null) return;
        // The views are built on the main thread, so this may be called from any thread.
        activity.runOnUiThread(() -> {
            LinearLayout root = column(activity);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            // Any notifyType other than 5 shows the level text.
            if (notifyType == 5) {
                ImageView badge = new ImageView(activity);
                root.addView(badge, new LinearLayout.LayoutParams(dp(activity, 80), dp(activity, 80)));
                Glide.with(activity).load(icon).into(badge);
                root.addView(text(activity, "恭喜获得勋章「" + name + "」", 17, Color.BLACK));
            } else {
                root.addView(text(activity, "恭喜升级到 Lv." + level, 17, Color.BLACK));
            }
            TextView ok = text(activity, "我知道了", 15, Color.parseColor("#f34646"));
            root.addView(ok);
            Dialog dialog = dialog(activity, root, Gravity.CENTER, false);
            ok.setOnClickListener(v -> dialog.dismiss());
            dialog.show();
        });
    }

    /**
     * A bottom sheet of icon entries in the given number of columns, with a cancel line. A tap
     * closes it and runs the entry. Returned unshown.
     */
    public static Dialog showBottomGridDialog(int columns, List<? extends AbstractResourceHolder> holders) {
        Activity activity = ActivityUtils.getTopActivity();
        LinearLayout root = column(activity);
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columns);
        root.addView(grid);
        TextView cancel = text(activity, "取消", 15, Color.GRAY);
        root.addView(cancel);
        // The dialog is created before the entries, so each entry's click listener can capture and
        // close it.
        Dialog dialog = dialog(activity, root, Gravity.BOTTOM, true);
        // Each cell takes an equal share of the screen width, so 1080 px over 4 columns gives 270.
        // Math.max keeps 0 columns from dividing by zero.
        int cell = activity.getResources().getDisplayMetrics().widthPixels / Math.max(1, columns);
        for (AbstractResourceHolder holder : holders) {
            // Null entries are skipped and leave no gap in the grid.
            if (holder == null) continue;
            LinearLayout item = new LinearLayout(activity);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER);
            ImageView icon = new ImageView(activity);
            icon.setImageResource(holder.getImageResourceId());
            item.addView(icon, new LinearLayout.LayoutParams(dp(activity, 44), dp(activity, 44)));
            item.addView(text(activity, holder.getTitle(), 12, Color.DKGRAY));
            item.setOnClickListener(v -> {
                dialog.dismiss();
                holder.onClick(v);
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = cell;
            grid.addView(item, lp);
        }
        cancel.setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    /**
     * A sheet of text entries (null entries are left out) with a cancel line, placed by gravity.
     * A tap closes it and runs the entry. Returned unshown.
     */
    public static Dialog showBottomListDialog(List<? extends AbstractTextHolder> holders, int gravity) {
        Activity activity = ActivityUtils.getTopActivity();
        LinearLayout list = column(activity);
        // A ScrollView keeps a long menu scrollable. The cancel line belongs to the scrolled list,
        // after the entries.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(list);
        // Only a bottom sheet spans the full width; other gravities get the four-fifths width of a
        // centred dialog.
        Dialog dialog = dialog(activity, scroll, gravity, gravity == Gravity.BOTTOM);
        for (AbstractTextHolder holder : holders) {
            if (holder == null) continue;
            TextView item = text(activity, holder.getTitle(), 15, Color.BLACK);
            item.setOnClickListener(v -> {
                dialog.dismiss();
                holder.onClick(v);
            });
            list.addView(item);
        }
        TextView cancel = text(activity, "取消", 15, Color.GRAY);
        cancel.setOnClickListener(v -> dialog.dismiss());
        list.addView(cancel);
        return dialog;
    }

    /** The same sheet for menus that carry their own "back" entry. */
    public static Dialog showBottomListDialogTwo(List<? extends AbstractTextHolder> holders, int gravity) {
        // Behaves exactly like showBottomListDialog.
        return showBottomListDialog(holders, gravity);
    }
}
