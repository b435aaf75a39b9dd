/*
 * Builds a sound-sending dialog by inflating dialog_send_sound and starting the rotate animation
 * on its image. It uses a child view of that layout as the dialog content and returns the dialog
 * for the caller to show.
 */
package com.eltevik.ddfm.interfaces;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevik.ddfm.R;

public class DialogUtil {

    public static Dialog sendSoundDialog(Context context, String soundTimeText) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_send_sound, null);
        View mSoundView = v.findViewById(R.id.dialog_sound_view);
        ImageView mImg = v.findViewById(R.id.img);
        TextView mSoundTime = v.findViewById(R.id.tv_sound_time);
        // 加载动画
        Animation mSoundAnimation = AnimationUtils.loadAnimation(context,
                R.anim.anim_rotate);
        mImg.startAnimation(mSoundAnimation);
        Dialog dialog = new Dialog(context, R.style.loading_dialog);
        // Touching outside the dialog does not dismiss it, but because cancelable stays true, the
        // back key still cancels it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // Only the dialog_sound_view subtree becomes the content, filling the dialog.
        dialog.setContentView(mSoundView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // show() is not called here; the caller must show the dialog and later dismiss it.
        return dialog;
    }
}
