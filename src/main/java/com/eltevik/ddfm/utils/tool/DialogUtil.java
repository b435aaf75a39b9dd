/*
 * Builds and shows the app's dialogs: a spinning loading dialog, a sound-type chooser, plain alert
 * dialogs, a confirm dialog with a callback, a logout dialog that asks the user to retype their
 * nickname, and a bottom-anchored comment-reply sheet. Most builders inflate a layout, wrap it in
 * a themed Dialog and return it or show it. The reply flow goes reply → onViewClick: reply wires
 * up the input, character counter, emoji panel and keyboard switching. onViewClick then builds the
 * JSON payload from the target comment and the logged-in user, posts it, and passes the result to
 * the caller's callback. customDialogWithLayout is the shared base for the reply sheet.
 */
package com.eltevik.ddfm.utils.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dreamtobe.kpswitch.util.KeyboardUtil;
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.emoji.EmojiView;
import com.eltevik.ddfm.events.NoSendCommentEvent;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.blankj.KeyboardUtils;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class DialogUtil {

    /**
     * Passing a null message leaves the layout's own default loading text in place, because
     * customLoadingDialog only sets text when the message is non-empty.
     */
    public static Dialog createLoadingDialog(Context context) {
        return customLoadingDialog(context, null);
    }

    /**
     * 自定义 Loading Dialog
     *
     * @param context Activity's Context
     * @return dialog
     */
    public static Dialog customLoadingDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View loadView = inflater.inflate(R.layout.dialog_loading, null);
        View lLoadingLayout = loadView.findViewById(R.id.dialog_loading_view);
        ImageView imgView = loadView.findViewById(R.id.loading_img);
        TextView txtMsg = loadView.findViewById(R.id.loading_text);
        // The animation is started before the dialog is shown, so the icon is already spinning
        // when the dialog appears. Back press or cancel closes the dialog because it is
        // cancelable.
        Animation scaleAnim = AnimationUtils.loadAnimation(context, R.anim.loadmore_rotate);
        imgView.startAnimation(scaleAnim);
        if (!TextUtils.isEmpty(msg)) {
            txtMsg.setText(msg);
        }
        Dialog loadingDialog = new Dialog(context, R.style.MyDialogLoadingTheme);
        loadingDialog.setCancelable(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        loadingDialog.setContentView(lLoadingLayout, params);
        return loadingDialog;
    }

    /**
     * The msg parameter is not read. The window has a transparent background and zero dim, so only
     * the layout itself is drawn over the screen. Touching outside does not close it, but the back
     * key does.
     */
    public static Dialog sendSoundDialog(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View loadView = inflater.inflate(R.layout.choose_camera_send_sound_type, null);
        View lLoadingLayout = loadView.findViewById(R.id.sound_dialog_choose_view);
        Dialog loadingDialog = new Dialog(context, R.style.MyDialogLoadingTheme);
        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.getWindow().setDimAmount(0);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        loadingDialog.setContentView(lLoadingLayout, params);
        return loadingDialog;
    }

    /**
     * 自定义 Loading Dialog(文字部分为白色)
     *
     * @param context Activity's Context
     * @return dialog
     */
    public static Dialog customLoadingDialogWhiteInfo(Context context, String msg) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View loadView = inflater.inflate(R.layout.dialog_loading, null);
        View lLoadingLayout = loadView.findViewById(R.id.dialog_loading_view);
        ImageView imgView = loadView.findViewById(R.id.loading_img);
        TextView txtMsg = loadView.findViewById(R.id.loading_text);
        txtMsg.setTextColor(Color.WHITE);
        Animation scaleAnim = AnimationUtils.loadAnimation(context, R.anim.loadmore_rotate);
        imgView.startAnimation(scaleAnim);
        // Unlike customLoadingDialog, an empty or null message is replaced with a fixed waiting
        // text, so the white label is never blank.
        if (TextUtils.isEmpty(msg)) {
            txtMsg.setText("请等待...");
        } else {
            txtMsg.setText(msg);
        }
        Dialog loadingDialog = new Dialog(context, R.style.MyDialogLoadingTheme);
        loadingDialog.setCancelable(true);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        loadingDialog.setContentView(lLoadingLayout, params);
        return loadingDialog;
    }

    /**
     * Returns without showing anything when context is null. The dialog is not cancelable, so back
     * presses and outside touches are ignored and only the single positive button, which runs the
     * listener, closes it.
     */
    public static void showDialogNoCancel(Context context, DialogInterface.OnClickListener listener, String msg, String sureMsg) {
        if (context == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton(sureMsg, listener);
        builder.create().show();
    }

    /**
     * Has no null check on context, unlike showDialogNoCancel. The negative button only dismisses,
     * while the positive button runs the caller's listener.
     */
    public static void showSureListenerDialog(Context context, DialogInterface.OnClickListener listener, String msg, String sureMsg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setTitle("提示");
        builder.setPositiveButton(sureMsg, listener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * A gravity of -1 or lower keeps the theme's default window gravity; any other value, such as
     * Gravity.BOTTOM, is applied. With fullScreenWidth the window width becomes MATCH_PARENT, and
     * height is left as the theme defines it. The dialog is returned unshown.
     */
    public static Dialog customDialogWithLayout(Context context, int layout, int gravity, boolean fullScreenWidth) {
        Dialog customDialog = new Dialog(context, R.style.Highlight_Dialog);
        View dialog = LayoutInflater.from(context).inflate(layout, null);
        customDialog.setCancelable(true);
        customDialog.setContentView(dialog);
        Window dialogWindow = customDialog.getWindow();
        if (gravity > -1) {
            dialogWindow.setGravity(gravity);
        }
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (fullScreenWidth) {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        dialogWindow.setAttributes(lp);
        return customDialog;
    }

    /**
     * 带确认回调的通用对话框
     */
    public static void CommonDialogSureListener(Context context, String title, String msg, onSureListener listener) {
        // The dialog is shown before its content view is set. Because it is non-cancelable, only
        // the OK or cancel button can close it. OK cancels the dialog first and then calls onSure
        // when a listener was given.
        final Dialog infoDialog = new Dialog(context, R.style.Highlight_Dialog);
        infoDialog.show();
        View dialog = LayoutInflater.from(context).inflate(R.layout.common_delete_dialog_share, null);
        TextView tvTitle = dialog.findViewById(R.id.tv_title);
        TextView tvMsg = dialog.findViewById(R.id.tv_msg);
        View btnOK = dialog.findViewById(R.id.ok);
        View btnCancel = dialog.findViewById(R.id.cancel);
        tvTitle.setText(title);
        tvMsg.setText(msg);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View v) {
                infoDialog.cancel();
                if (listener != null) {
                    listener.onSure();
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            public void onClick(View v) {
                infoDialog.cancel();
            }
        });
        infoDialog.setCancelable(false);
        infoDialog.setContentView(dialog, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));

    }
    /**
     * Thin entry point that forwards straight to reply.
     */
    public static void showCommentReplayDialog(Activity context, final TopicCommentEntity commentBean, final PansoftRetrofitCallback callback) {
        reply(context, commentBean, callback);
    }

    public static void reply(final Activity activity, final TopicCommentEntity commentBean,
                             final PansoftRetrofitCallback callback) {
        // A one-element array lets the anonymous listeners below flip the flag while the reference
        // itself stays final. It is true once the user pressed send or the cancel button, and the
        // dismiss listener reads it to decide whether to keep a draft.
        final boolean[] clickedSend = {false};
        final Dialog replyDialog =
                customDialogWithLayout(activity, R.layout.dialog_comment_reply, Gravity.BOTTOM, true);
        final TextView useridTextView = replyDialog.findViewById(R.id.username);
        final TextView mHintTextView = replyDialog.findViewById(R.id.hint);
        final TextView tvInputNum = replyDialog.findViewById(R.id.tv_inputnum);
        // 144 is the maximum length. The counter shows the remaining characters, so an empty box
        // starts at 144.
        tvInputNum.setText(144 + "字");
        final EditText editText = replyDialog.findViewById(R.id.et_content);
        final ImageView send_btn = replyDialog.findViewById(R.id.send_btn);
        replyDialog.setCanceledOnTouchOutside(true);
        replyDialog.show();
        // Any dismissal, including an outside touch, the back key, or the cancel done in
        // onViewClick, first hides the soft keyboard if it is visible on the top activity. If
        // neither send nor cancel was pressed, the typed text is saved on the comment and posted
        // as a sticky NoSendCommentEvent so a later reply can restore it.
        replyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (KeyboardUtils.isSoftInputVisible(ActivityUtils.getTopActivity())) {
                    KeyboardUtils.toggleSoftInput();
                }
                // 未发送时保存草稿
                if (!clickedSend[0]) {
                    commentBean.setNoSendComments(editText.getText().toString());
                    EventBus.getDefault().postSticky(new NoSendCommentEvent(commentBean));
                }
            }
        });
        // Restores a saved draft and its remaining count. For example, a 20-character draft shows
        // 124 remaining. This counter update does not enable the send button, which only changes
        // in afterTextChanged on a later edit.
        if (commentBean.getNoSendComments() != null) {
            editText.setText(commentBean.getNoSendComments());
            tvInputNum.setText(144 - commentBean.getNoSendComments().length() + "字");
        }else {
            editText.setHint("评论内容...");
        }
        // The cancel button marks the flag before dismissing, so an explicit cancel discards the
        // text instead of saving it as a draft.
        replyDialog.findViewById(R.id.comment_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickedSend[0] = true;
                replyDialog.dismiss();
            }
        });
        ImageView emotion_button = replyDialog.findViewById(R.id.emotion_button);
        CheckBox checkBox = replyDialog.findViewById(R.id.ck_share);
        EmojiView mEvEmoji = replyDialog.findViewById(R.id.ev_emoji);
        KPSwitchPanelLinearLayout kpSwitchPanelLinearLayout = replyDialog.findViewById(R.id.panel_root);
        checkBox.setVisibility(View.GONE);
        useridTextView.setText("写评论");
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.length();
                // Over 144 characters the send button is disabled and the counter text is left as
                // it was. Between 1 and 144 it is enabled and shows 144 minus length, for example
                // 100 characters gives 44. At 0 it is disabled and the counter resets to 144.
                if (length > 144) {
                    send_btn.setClickable(false);
                    send_btn.setImageResource(com.pansoft.dingdongfm3.R.mipmap.ic_send_unclickable);
                } else if (length > 0) {
                    send_btn.setClickable(true);
                    tvInputNum.setText(144 - length + "字");
                    send_btn.setImageResource(com.pansoft.dingdongfm3.R.mipmap.ic_send_clickable);
                    tvInputNum.setTextColor(tvInputNum.getContext().getResources().getColor(R.color.mainline_green_color));
                } else {
                    send_btn.setClickable(false);
                    send_btn.setImageResource(com.pansoft.dingdongfm3.R.mipmap.ic_send_unclickable);
                    tvInputNum.setText("144字");
                    tvInputNum.setTextColor(tvInputNum.getContext().getResources().getColor(R.color.a7a7b7b));
                }
            }
        });
        mEvEmoji.setEditext(editText);
        // When the keyboard shows, the emoji panel is hidden and the button shows the emotion
        // icon. When the keyboard hides while the panel is visible, the button switches to the
        // keyboard icon so the user can switch back.
        KeyboardUtil.attach(activity, kpSwitchPanelLinearLayout, isShowing -> {
            if (isShowing) {
                emotion_button.setImageResource(com.pansoft.dingdongfm3.R.mipmap.rt_emotion);
                if (kpSwitchPanelLinearLayout.getVisibility() == View.VISIBLE) {
                    kpSwitchPanelLinearLayout.setVisibility(View.GONE);
                }
            } else {
                if (kpSwitchPanelLinearLayout.getVisibility() == View.VISIBLE) {
                    emotion_button.setImageResource(com.pansoft.dingdongfm3.R.mipmap.rt_keyboard);
                }
            }
        });
        // A second keyboard listener hides the emoji panel whenever the soft input becomes
        // visible, so the panel and the keyboard are never shown together.
        KeyboardUtils.registerSoftInputChangedListener(activity, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (KeyboardUtils.isSoftInputVisible(activity)) {
                    kpSwitchPanelLinearLayout.setVisibility(View.GONE);
                }
            }
        });
        KPUtil.KPSwitch(kpSwitchPanelLinearLayout, emotion_button, editText);
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the empty-text check, so after a rejected empty send, a
                // later outside dismissal no longer saves a draft.
                clickedSend[0] = true;
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    onViewClick(replyDialog, editText.getText().toString(), commentBean, callback);
                } else {
                    ToastUtils.showCustomeShortToast("请输入内容");
                }
            }
        });
        mHintTextView.setText("最多可输入144字");
        mHintTextView.setTextColor(activity.getResources().getColor(R.color.mainline_green_color));
        // 获取焦点
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    public static void onViewClick(Dialog replyDialog, final String etText,
                                   final TopicCommentEntity commentBean,
                                   final PansoftRetrofitCallback callback) {
        // The dialog is cancelled before the request is built. The dismiss listener therefore runs
        // with the sent flag already true and does not store a draft.
        replyDialog.cancel();
        // Assumes a logged-in user, since getLoginUser is dereferenced here and below for the
        // token, user fields and header.
        PansoftRetrofitInterface pri = ServiceGenerator.createService(
                PansoftRetrofitInterface.class,
                LoginUserUtil.getLoginUser().getAccess_token());
        JSONObject jo = new JSONObject();
        try {
            LoginUserEntity lue = LoginUserUtil.getLoginUser();
            jo.put("fCommentObjId", commentBean.getFCommentObjId());
            jo.put("fCommentObjOwnerId", commentBean.getFCommentObjOwnerId());
            jo.put("fCommentObjType", commentBean.getFCommentObjType());
            jo.put("fContent", etText);
            jo.put("fCreateUserid", lue.getUser_id());
            jo.put("fCreateUserNickname", lue.getUser_nickname());
            jo.put("fCreateUserPicture", lue.getUser_img());
            // Replies stay grouped under one top-level comment. Replying to top-level comment A,
            // which has no parent, sets the parent to A's id. Replying to B, whose parent is A,
            // keeps the parent as A, while fReplyCommentId still points at B.
            if (TextUtils.isEmpty(commentBean.getFParentCommentId())) {
                jo.put("fParentCommentId", commentBean.getFId());
            } else {
                jo.put("fParentCommentId", commentBean.getFParentCommentId());
            }
            jo.put("source", 1);
            jo.put("fReplyCommentId", commentBean.getFId());
            jo.put("fReplyCommentOwnerId", commentBean.getFCreateUserid());
            jo.put("fReplyCommentOwnerNickname", commentBean.getFCreateUserNickname());
            jo.put("fReplyCommentOwnerPicture", commentBean.getFCreateUserPicture());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HashMap<String, String> headerParams = new HashMap<>();
        headerParams.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        Iterator<String> iterator = jo.keys();
        StringBuffer orderContent = new StringBuffer();
        while (iterator.hasNext()) {
            String key = iterator.next();
            try {
                String value = jo.getString(key);
                String keyAndValue = key + "=" + value;
                orderContent.append(keyAndValue + "#");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Returns without sending anything if no key could be read from the payload. The trailing
        // "#" separator is dropped afterwards.
        if (orderContent.length() <= 0) {
            return;
        }
        orderContent.deleteCharAt(orderContent.length() - 1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jo.toString());
        pri.releaseComment(body, headerParams).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object response) {
                // The caller's onSucc runs before the response is inspected. A true needCheck flag
                // adds a "pending review" toast, and a missing flag or a non-JSON body is only
                // logged.
                callback.onSucc(response);
                try {
                    JSONObject jo = new JSONObject(response.toString());
                    if (jo.getBoolean("needCheck")) {
                        ToastUtils.showCustomeShortToast("请等待管理员的审核");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg) {
                callback.onError(msg);
            }
        });
    }
    // 通用退出
    public static void commonDialogLogout(Context context, String nickName, final ConfirmLogoutListener confirmLogoutListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View loadView = inflater.inflate(R.layout.dialog_logout, null);
        final Dialog mQiutDialog = new Dialog(context, R.style.Highlight_Dialog);
        Button confrimButton = loadView.findViewById(R.id.btn_confirm);
        ImageView cancel = loadView.findViewById(R.id.btn_cancel);
        TextView textView = loadView.findViewById(R.id.tv_warm_tips);
        final EditText etQuitConfirm = loadView.findViewById(R.id.et_commit_nick);
        textView.setText(context.getResources().getString(R.string.dialog_logout_msg1) + nickName +
                context.getResources().getString(R.string.dialog_logout_msg2));
        confrimButton.setOnClickListener(v -> {
            if (etQuitConfirm.getText().toString().equals(nickName)) {
                confirmLogoutListener.onConfirmLogout(etQuitConfirm.getText().toString());
                mQiutDialog.dismiss();
            } else {
                ToastUtils.showCustomeShortToast("昵称输入不正确");
            }
        });
        cancel.setOnClickListener(v -> mQiutDialog.dismiss());
        mQiutDialog.setCancelable(false);
        mQiutDialog.setContentView(loadView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        mQiutDialog.show();
    }

    public interface ConfirmLogoutListener {
        void onConfirmLogout(String curNick);
    }

    public interface onSureListener {
        void onSure();
    }
}
