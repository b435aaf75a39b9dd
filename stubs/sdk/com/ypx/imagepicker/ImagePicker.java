/* Stand-in for YImagePicker's ImagePicker (not served by a registry here): only the members this app calls.
 * withMulti picks through the system picker (see activity.PickerActivity); preview shows the items full screen in a
 * dialog, loaded by the presenter: a tap on the picture goes to the next, 删除 drops the shown one, and on closing
 * the listener gets what is left. */
package com.ypx.imagepicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.builder.MultiPickerBuilder;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.views.PickerUiConfig;

import java.util.ArrayList;

public final class ImagePicker {

    public static MultiPickerBuilder withMulti(IPickerPresenter presenter) {
        return new MultiPickerBuilder(presenter);
    }

    /**
     * YImagePicker opens its own preview page, where items are swiped; this stub uses a
     * full-screen dialog instead, and a tap on the last picture wraps back to the first.
     */
    public static void preview(Activity activity, IPickerPresenter presenter, ArrayList<ImageItem> items, int index,
                               OnImagePickCompleteListener listener) {
        ArrayList<ImageItem> list = new ArrayList<>(items);
        if (list.isEmpty()) return;
        PickerUiConfig ui = presenter.getUiConfig(activity);
        if (ui == null) ui = new PickerUiConfig();
        int[] position = {Math.max(0, Math.min(index, list.size() - 1))};
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(ui.previewBackgroundColor);
        ImageView image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        bar.setPadding(pad, pad, pad, pad);
        TextView counter = new TextView(activity);
        counter.setTextColor(Color.WHITE);
        bar.addView(counter, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        TextView delete = new TextView(activity);
        delete.setText("删除");
        delete.setTextColor(Color.WHITE);
        delete.setPadding(pad, 0, pad, 0);
        bar.addView(delete);
        TextView done = new TextView(activity);
        done.setText("完成");
        done.setTextColor(ui.themeColor);
        bar.addView(done);
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        Runnable show = () -> {
            if (list.isEmpty()) {
                dialog.dismiss();
                return;
            }
            counter.setText((position[0] + 1) + "/" + list.size());
            presenter.displayImage(image, list.get(position[0]), 0, false);
        };
        image.setOnClickListener(v -> {
            position[0] = (position[0] + 1) % list.size();
            show.run();
        });
        delete.setOnClickListener(v -> {
            list.remove(position[0]);
            position[0] = Math.min(position[0], list.size() - 1);
            show.run();
        });
        done.setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            if (listener != null) listener.onImagePickComplete(list);
        });
        dialog.setContentView(root);
        show.run();
        dialog.show();
    }
}
