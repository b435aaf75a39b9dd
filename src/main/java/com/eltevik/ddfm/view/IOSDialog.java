/*
 * Wraps a centred DialogPlus dialog, inflated from dialog_ios on a transparent background, and
 * exposes its title, content and two button text views. Callers fill these in and wire them up
 * before calling show.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.pansoft.dingdongfm3.R;

/**
* ios dialog
*/
public class IOSDialog {

    public Context context;

    public DialogPlus dialogPlus;

    public TextView titleTv;

    public TextView contentTv;

    public TextView leftTv;

    public TextView rightTv;

    public IOSDialog(Context context) {
        this.context = context;
        init();
    }

    /**
     * The holder view exists once create() returns, so the four views are looked up a single time
     * here and stay bound to this dialog.
     */
    public final void init() {
        dialogPlus = DialogPlus.newDialog(context)
                .setGravity(Gravity.CENTER)
                .setContentHolder(new ViewHolder(R.layout.dialog_ios))
                .setContentBackgroundResource(android.R.color.transparent)
                .create();
        titleTv = dialogPlus.getHolderView().findViewById(R.id.title);
        contentTv = dialogPlus.getHolderView().findViewById(R.id.content);
        leftTv = dialogPlus.getHolderView().findViewById(R.id.left);
        rightTv = dialogPlus.getHolderView().findViewById(R.id.right);
    }

    public TextView getLeftTv() {
        return leftTv;
    }

    public TextView getRightTv() {
        return rightTv;
    }

    public void show(){
        dialogPlus.show();
    }
}
