/*
 * Bottom dialog for writing a chat message that switches between the soft keyboard and an emoji
 * panel. newInstance packs a show type, prefilled text and an old message into arguments, which
 * onCreate reads back. onCreateView builds the window, fills the edit text and uses mShowType to
 * choose the first input. Sending passes the trimmed text to EditDialogListener and sets
 * mHasClickSend; if the dialog is destroyed without a send, the current text is posted as a sticky
 * NoSendChatMessageEvent. smallPicShow is true while the emoji panel is the active input.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.emoji.EmojiView;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.events.NoSendChatMessageEvent;
import com.eltevik.ddfm.utils.blankj.KeyboardUtils;
import com.pansoft.dingdongfm3.R;

import org.greenrobot.eventbus.EventBus;

public class CleanEditDialogFragment extends DialogFragment implements View.OnClickListener {

  public View mView;
  public EditText mSendEdt;
  public ImageView mAddSwitch;
  public int mShowType = 0;
  public EmojiView mEmojiPanel;
  public KPSwitchPanelLinearLayout emojiLayout;
  public ImageView sendBtn;
  public boolean smallPicShow;
  public EditDialogListener mEditDialogListener;
  public String oldMessage;
  public String perText;
  /**
   * Set only by a successful send and read in onDestroy to decide whether the draft is posted.
   */
  public boolean mHasClickSend = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(DialogFragment.STYLE_NORMAL,
      R.style.BottomDialogStyle);

    Bundle bundle = getArguments();
    // Without arguments the defaults stay: show type 0 and both texts null.
    if (bundle != null) {
      mShowType = bundle.getInt("ShowType");
      perText = bundle.getString("perText");
      oldMessage = bundle.getString("OLD_MESSAGE");
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    getDialog().getWindow().setGravity(Gravity.BOTTOM);
    // Clears the flag that would keep this window from working with the input method, so the
    // keyboard can appear for the edit text.
    getDialog().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    getDialog().setCancelable(true);
    getDialog().setCanceledOnTouchOutside(true);
    mView = inflater.inflate(R.layout.dialog_edit_fragment, container);
    mSendEdt = mView.findViewById(R.id.chat_msg_et);
    mAddSwitch = mView.findViewById(R.id.add_emoji);
    mAddSwitch.setOnClickListener(this);
    emojiLayout = mView.findViewById(R.id.kp_app_panel);
    mEmojiPanel = mView.findViewById(R.id.panel_emotion_pager);
    mEmojiPanel.setEditext(mSendEdt);
    emojiLayout.setVisibility(View.GONE);
    sendBtn = mView.findViewById(R.id.send_chat_msg);
    sendBtn.setOnClickListener(this);
    mSendEdt.requestFocus();
    // The old message is turned into a Spannable by SmileUtils before it is shown.
    if (oldMessage != null) {
      Spannable spanText = SmileUtils
        .getSmiledText(JNTVApplication.getAppContext(), oldMessage,
          "From_Chat");

      mSendEdt.setText(spanText);
    }

    mSendEdt.requestFocus();
    mSendEdt.setSelection(mSendEdt.getText().length());
    mSendEdt.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // The send button follows the text length. oldMessage is set before this watcher is added
        // and so does not trigger it, while perText, set later, does.
        if (s.length() > 0) {
          sendBtn.setImageResource(R.mipmap.ic_send_clickable);
          sendBtn.setClickable(true);
        } else {
          sendBtn.setImageResource(R.mipmap.ic_send_unclickable);
          sendBtn.setClickable(false);
        }
      }
    });
    mSendEdt.setOnClickListener(view -> {
      // Tapping the field while the emoji panel is showing switches back to the keyboard.
      if (smallPicShow) {
        showSoftView(mSendEdt);
      }
    });
    initInputPanel();
    // A non-empty perText replaces any old message set above, and the cursor moves to its end.
    if (!TextUtils.isEmpty(perText)) {
      mSendEdt.setText(perText);
      mSendEdt.setSelection(perText.length());
    }
    return mView;
  }

  @Override
  public void onStart() {
    super.onStart();
    DisplayMetrics dm = new DisplayMetrics();
    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    // Stretches the dialog to the full display width and keeps its current height.
    getDialog().getWindow().setLayout(dm.widthPixels,
      getDialog().getWindow().getAttributes().height);
  }

  public static CleanEditDialogFragment newInstance(int showType, String prechat, String oldMessage) {
    CleanEditDialogFragment fragment = new CleanEditDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("ShowType", showType);
    bundle.putString("perText", prechat);
    bundle.putString("OLD_MESSAGE", oldMessage);
    fragment.setArguments(bundle);
    return fragment;
  }

  public void setEditDialogListener(EditDialogListener editDialogListener) {
    mEditDialogListener = editDialogListener;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.send_chat_msg:
        String text = mSendEdt.getText().toString().trim();
        // With no listener or only blank text, nothing is sent and mHasClickSend stays false.
        if (mEditDialogListener != null && !TextUtils.isEmpty(text)) {
          // The keyboard is hidden before sending unless the manufacturer is samsung.
          if (!"samsung".equals(Build.MANUFACTURER)) {
            hideInputWindow();
          }
          mEditDialogListener.sendText(text);
          mHasClickSend = true;
        }
        break;
      case R.id.add_emoji:
        // The same button toggles between inputs: keyboard when the emoji panel is open, emoji
        // panel otherwise.
        if (smallPicShow) {
          mSendEdt.requestFocus();
          showSoftView(mSendEdt);
        } else {
          showSmileView();
        }
        break;
      default:
        break;
    }
  }

  public final void showSmileView() {
    // The keyboard is hidden before the panel is shown so the two do not appear together.
    hideInputWindow();
    smallPicShow = true;
    emojiLayout.setVisibility(View.VISIBLE);
    mAddSwitch.setImageResource(R.mipmap.rt_keyboard);
  }

  public void hideInputWindow() {
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(mSendEdt.getWindowToken(), 0);
  }

  public interface EditDialogListener {

    void sendText(String text);
  }

  public void initInputPanel() {
    // Type 2 opens the emoji panel; types 0, 1 and any other value toggle the keyboard.
    switch (mShowType) {
      case 0:
        showSoftView(null);
        break;
      case 1:
        showSoftView(null);
        break;
      case 2:
        showSmileView();
        break;
      default:
        showSoftView(null);
        break;
    }
  }

  public final void showSoftView(EditText editText) {
    // With a view, the keyboard is shown for it; with null, the keyboard is toggled. In both cases
    // the emoji panel is then hidden.
    if (editText != null) {
      KeyboardUtils.showSoftInput(editText);
    } else {
      KeyboardUtils.toggleSoftInput();
    }
    smallPicShow = false;
    emojiLayout.setVisibility(View.GONE);
    mAddSwitch.setImageResource(R.mipmap.rt_emotion);
  }

  @Override
  public void onStop() {
    //隐藏软键盘
    if (KeyboardUtils.isSoftInputVisible(getActivity())) {
      // A visible keyboard is closed by toggling it, except on meizu devices and on one listed
      // brand value.
      if (!"meizu".equalsIgnoreCase(Build.BRAND)
          && !"meizu".equalsIgnoreCase(Build.MANUFACTURER)
          && !"22c4185e".equalsIgnoreCase(Build.BRAND)) {
        KeyboardUtils.toggleSoftInput();
      }
    }
    super.onStop();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // 没有发送
    if (!mHasClickSend) {
      String text = mSendEdt.getText().toString().trim();
      EventBus.getDefault().postSticky(new NoSendChatMessageEvent(text));
    }
  }
}
