/*
 * A two-option drop-down popup. The constructor inflates pop_pinner_layout into a full-width,
 * content-height PopupWindow, writes the two labels into its items and wires their clicks. A click
 * colours the chosen item with color_head, sets the other to white, dismisses the popup and
 * forwards the clicked view to onClickListener. Callers construct it, may set a listener, then
 * call show with an anchor view.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.R;

import java.util.List;

import java8.util.Objects;

public class PinnerPopWondw {
    public final PopupWindow popWindowWrapper;
    public final View popVeiw;
    public Context context;

    public int currentCheckedIndex = 0;

    public PinnerPopWondw(Context context, List<String> labels) {
        Objects.requireNonNull(context);
        Objects.requireNonNull(labels);
        // Exactly two labels are required. A list of one or three throws before anything is
        // inflated, and a null context or list fails just before this check.
        if (labels.size() != 2) throw new RuntimeException("str 只能塞俩");

        this.context = context;
        popVeiw = LayoutInflater.from(context).inflate(R.layout.pop_pinner_layout, null);
        popWindowWrapper = new PopupWindow(popVeiw, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popWindowWrapper.update();
        popWindowWrapper.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popWindowWrapper.setTouchable(true);
        popWindowWrapper.setOutsideTouchable(true);
        // Being focusable and outside-touchable lets a tap outside the popup dismiss it.
        popWindowWrapper.setFocusable(true);

        SuperTextView firstItem = popVeiw.findViewById(R.id.joint_cnemo);
        SuperTextView secondItem = popVeiw.findViewById(R.id.joint_reminiscence);

        firstItem.setCenterString(labels.get(0));
        secondItem.setCenterString(labels.get(1));

        firstItem.setOnClickListener(view -> {
            secondItem.setCenterTextColor(context.getResources().getColor(R.color.white));
            firstItem.setCenterTextColor(context.getResources().getColor(R.color.color_head));

            popWindowWrapper.dismiss();
            // onClickListener is read at click time, so a listener set after construction still
            // receives the click.
            onClickListener.onClick(view);

        });
        // This mirrors the first item's handler with the colours swapped, so exactly one item
        // shows the highlight after any click.
        secondItem.setOnClickListener(view -> {
            secondItem.setCenterTextColor(context.getResources().getColor(R.color.color_head));
            firstItem.setCenterTextColor(context.getResources().getColor(R.color.white));

            popWindowWrapper.dismiss();
            onClickListener.onClick(view);
        });
    }


    public PopupWindow getPopWindowWrapper() {
        return popWindowWrapper;
    }

    public void show(View anchor) {
        // The popup opens under the anchor with zero x and y offsets.
        PopupWindowCompat.showAsDropDown(popWindowWrapper, anchor, 0, 0, Gravity.BOTTOM);
    }


    /**
     * The default is a no-op, so a click before setOnClickListener only recolours the items and
     * dismisses the popup.
     */
    public View.OnClickListener onClickListener = view -> {

    };

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
