/*
 * Wraps a centered DialogPlus dialog with a transparent background around one inflated layout, and
 * caches its four text views right after the dialog is built. Callers can then set the title, take
 * the two action views to attach their own handlers, hide the body text, and show or dismiss the
 * dialog. The constructor runs init, so every method here can rely on the lookups having been
 * made.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.pansoft.dingdongfm3.R;

public class WarnDialog {
    public Context context;
    public DialogPlus dialogPlus;
    public TextView titleTv,contentTv,leftTv,rightTv;

    public WarnDialog(Context context) {
        this.context = context;
        init();
    }

    public final void init() {
        dialogPlus = DialogPlus.newDialog(context)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(R.layout.layout_en))
                .setContentBackgroundResource(android.R.color.transparent)
                .create();
        // All four views are found in the dialog's content holder view, so each id must exist in
        // that layout; findViewById gives null for an id it cannot find.
        titleTv = dialogPlus.getHolderView().findViewById(R.id.mTitleTv);
        contentTv = dialogPlus.getHolderView().findViewById(R.id.mContentTv);
        leftTv = dialogPlus.getHolderView().findViewById(R.id.mLeftTv);
        rightTv = dialogPlus.getHolderView().findViewById(R.id.mRightTv);
    }

    public void setTitle(String title){
        titleTv.setText(title);
    }

    public TextView getLeftTv() {
        return leftTv;
    }

    public TextView getRightTv() {
        return rightTv;
    }

    /**
     * Show and dismiss only delegate to the dialog built in init.
     */
    public void show(){
        if (dialogPlus != null)
            dialogPlus.show();
    }

    public void dismiss(){
        if (dialogPlus != null)
            dialogPlus.dismiss();
    }

    /**
     * GONE rather than INVISIBLE, so the body text takes no layout space once hidden.
     */
    public void centerTvGone(){
        if (contentTv != null)
            contentTv.setVisibility(View.GONE);
    }
}
