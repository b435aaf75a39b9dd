/*
 * Bottom-anchored comment editor dialog that collects at most one image plus text of up to 144
 * characters and posts them as a comment on the object named in its arguments. newInstance packs
 * the target into arguments that onCreate unpacks, and onCreateView wires the emoji, photo and
 * audio panels. initInputPanel and onClick switch those panels using mShowType and smallPicShow.
 * Sending goes from onClick to submitData (image upload) to createComment (JSON request), with
 * isCommentOver blocking repeat sends while a request is open. If the view is destroyed without a
 * send, or a send fails after the view is gone, the typed text is posted as a sticky
 * NoCommentMessageEvent.
 */
package com.eltevik.ddfm.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;

import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.adapter.CustomDialogImageAdapter;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.emoji.EmojiView;
import com.eltevik.ddfm.events.NoCommentMessageEvent;
import com.eltevik.ddfm.imagepicker.ImagePickerConfig;
import com.eltevik.ddfm.imagepicker.WeChatPresenter;
import com.eltevik.ddfm.interfaces.ModelCallback;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RequestDataManager;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ObservableList;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.blankj.KeyboardUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.eltevik.ddfm.view.NoScrollGridView;
import com.pansoft.dingdongfm3.R;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

// 页面发布评论框
@SuppressLint("NonConstantResourceId")
public class EditDialogFragment extends DialogFragment implements View.OnClickListener {

    public EditText mSendEdt;
    public ImageView mAddSwitch;
    public ImageView mAddPhoto;
    public ImageView mAddAudio;
    public RelativeLayout mAudioLayout;
    public LinearLayout mPhotoLayout;
    public EmojiView mEmojiPanel;
    public TextView mInputCount;
    public ImageView sendBtn;
    public GridView mGridView;
    public TextView mTakePhoto;
    public TextView mPhotoAlbum;

    /**
     * Caps both the picker and the photo-button check; with 1, a second photo is refused until the
     * first is removed.
     */
    public final int MAX_IMAGES = 1;
    /**
     * Changes to this list fire the listener set in onCreateView, which recomputes the send-button
     * state, so a photo alone makes the comment sendable.
     */
    public ObservableList<ImageItem> mPhotoModel = ObservableList.createObservableList(new ArrayList<>());
    public CustomDialogImageAdapter mAdapter;
    public ImageView mPicP;
    public ImageView mAudioP;
    public KPSwitchPanelLinearLayout emojiLayout;
    /**
     * initInputPanel also accepts 4, which hides every panel like the default.
     */
    public int mShowType = 0; //0：初始化键盘，1：表情，2：图片，3：录音
    public ProgressDialog mProgress;

    public String mObjId;
    public String mObjOwnerId;//父类ID
    public int mObjType;
    public String mComment;

    public TopicCommentEntity mCommentBean;
    public TopicEntity mTopicBean;
    public LoginUserEntity loginUser;
    public LoginUserEntity mLoginUser;
    public String mOldMessage;

    /**
     * False from the moment createComment starts a request until its success or error callback
     * runs, so another tap on send only shows a toast.
     */
    public boolean isCommentOver = true;
    /**
     * Set when send is tapped; while it is true, onDestroyView does not post the text as a draft.
     * Only a request error clears it again.
     */
    public boolean mIsSendComment = false;

    /**
     * Stores the target in the arguments bundle so the values survive fragment re-creation, and
     * onCreate reads them back under the same keys. The bean_topic and bean_comment entries read
     * in onCreate are not set here, so they stay null unless the caller adds them.
     */
    public static EditDialogFragment newInstance(int show_type, String obj_id, int obj_type, String obj_ower_id, String old_message) {
        EditDialogFragment dialogFragment = new EditDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ShowType", show_type);
        bundle.putString("obj_id", obj_id);
        bundle.putInt("obj_type", obj_type);
        bundle.putString("obj_ower_id", obj_ower_id);
        bundle.putString("old_message", old_message);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Receives the server response on success and the error text on failure; when null, results
     * show only in the dialog.
     */
    public ModelCallback mCallback;

    public void setmCallback(ModelCallback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment_nomal_theme);
        mLoginUser = LoginUserUtil.getLoginUser(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            mShowType = bundle.getInt("ShowType");
            mObjId = bundle.getString("obj_id");
            mObjType = bundle.getInt("obj_type");
            mObjOwnerId = bundle.getString("obj_ower_id");
            mOldMessage = bundle.getString("old_message");
            // Except when mObjType is 16, a missing owner ID falls back to the logged-in user's
            // ID.
            if (mObjType != 16 && mObjOwnerId == null)
                mObjOwnerId = mLoginUser.getUser_id();

            mTopicBean = (TopicEntity) bundle.getSerializable("bean_topic");
            mCommentBean = (TopicCommentEntity) bundle.getSerializable("bean_comment");
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closing the dialog also closes the soft keyboard if it is still up.
        hiddenKeyboard();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // loginUser, not mLoginUser, supplies the user fields and the userid header in
        // createComment.
        loginUser = LoginUserUtil.getLoginUser(JNTVApplication.getAppContext());
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        View view = inflater.inflate(R.layout.dialog_edittext, container);
        getDialog().setCanceledOnTouchOutside(true);
        mSendEdt = view.findViewById(R.id.edittext);
        // Tapping the text box while the emoji panel is shown swaps back to the keyboard: it
        // re-enables keyboard-on-focus, shows the keyboard, hides the panel and restores the emoji
        // icon.
        mSendEdt.setOnClickListener(v -> {
            if (smallPicShow) {
                smallPicShow = false;
                enableShowInput(mSendEdt, true);
                KeyboardUtils.showSoftInput(mSendEdt);
                emojiLayout.setVisibility(View.GONE);
                mAddSwitch.setImageResource(R.mipmap.rt_emotion);
            }
        });
        mAddSwitch = view.findViewById(R.id.emotion_button);
        mAddPhoto = view.findViewById(R.id.photo);
        mAddAudio = view.findViewById(R.id.audio);
        mPicP = view.findViewById(R.id.pic_point);
        mAudioP = view.findViewById(R.id.audio_point);

        mAddSwitch.setOnClickListener(this);
        mAddPhoto.setOnClickListener(this);
        mAddAudio.setOnClickListener(this);

        emojiLayout = view.findViewById(R.id.panel);
        mAudioLayout = view.findViewById(R.id.Layout_audio_input);
        mPhotoLayout = view.findViewById(R.id.pic_container);
        mEmojiPanel = view.findViewById(R.id.emotion_view);
        mEmojiPanel.setEditext(mSendEdt);
        emojiLayout.setVisibility(View.GONE);
        mAudioLayout.setVisibility(View.GONE);
        mPhotoLayout.setVisibility(View.GONE);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        sendBtn = view.findViewById(R.id.send);
        sendBtn.setOnClickListener(this);
        mInputCount = view.findViewById(R.id.input_counts);
        mTakePhoto = view.findViewById(R.id.take_photo);
        mPhotoAlbum = view.findViewById(R.id.photo_album);
        mTakePhoto.setOnClickListener(this);
        mPhotoAlbum.setOnClickListener(this);
        mAdapter = new CustomDialogImageAdapter(getActivity(), delImgListener);
        mGridView = view.findViewById(R.id.grid);
        mGridView.setAdapter(mAdapter);
        Log.d("EditDialogFragment", "onCreateView: " + mOldMessage);
        // Restores a previous draft; a 10-character draft shows 134. This text is set before the
        // watcher below is attached, so monitorBtnState does not run for it.
        if (mOldMessage != null) {
            mSendEdt.setText(mOldMessage);
            mInputCount.setText(144 - mOldMessage.length() + "");
        }
        mSendEdt.setFocusable(true);
        // Whenever focus changes while the emoji panel is not shown, the panels reset to the plain
        // keyboard layout (mode 0).
        mSendEdt.setOnFocusChangeListener((v, hasFocus) -> {
            // 获取焦点
            if (!smallPicShow) {
                mShowType = 0;
                initInputPanel();

            }
        });

        mSendEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                monitorBtnState(s);
            }
        });

        // Adding or removing a photo re-runs the send-button check with the current text.
        mPhotoModel.setListener(simpleList -> {
            monitorBtnState(mSendEdt.getEditableText());
        });
        // Applies the panel requested by the ShowType argument.
        initInputPanel();
        mProgress = new ProgressDialog(getActivity());
        mProgress.setMessage("发布中，请稍候...");
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return view;
    }

    /**
     * The counter shows how many of the 144 characters remain and can go negative: 150 characters
     * give "-6字" in red with send disabled. At or under 144, send is enabled when there is text or
     * at least one photo, and disabled otherwise.
     */
    public final void monitorBtnState(Editable s) {
        mInputCount.setText((144 - s.length()) + "字");
        if (s.length() > 144) {
            mInputCount.setTextColor(getResources().getColor(R.color.txt_red));
            sendBtn.setClickable(false);
            sendBtn.setImageResource(R.mipmap.ic_send_unclickable);
        } else {
            if (s.length() > 0 || mPhotoModel.size() > 0) {
                sendBtn.setClickable(true);
                sendBtn.setImageResource(R.mipmap.ic_send_clickable);
            } else {
                sendBtn.setClickable(false);
                sendBtn.setImageResource(R.mipmap.ic_send_unclickable);
            }
            mInputCount.setTextColor(getResources().getColor(R.color.editdialog_num_text));
        }
    }

    //0：初始化键盘，1：表情，2：图片，3：录音
    public void initInputPanel() {
        // Mode 0 and any unknown value take the default branch and hide every panel. Mode 1 opens
        // the emoji panel at one third of the screen height and sets smallPicShow so focus changes
        // don't reset it. Mode 3 shows the audio layout without touching the icons, and mode 4
        // acts like the default.
        switch (mShowType) {
            default:
                smallPicShow = false;
                mAddSwitch.setImageResource(R.mipmap.rt_emotion);
                emojiLayout.setVisibility(View.GONE);
                mAudioLayout.setVisibility(View.GONE);
                mPhotoLayout.setVisibility(View.GONE);
                break;
            case 1:
                smallPicShow = true;
                emojiLayout.setVisibility(View.VISIBLE);
                //设置键盘高度
                int height = ScreenUtils.getScreenHeight();
                emojiLayout.getLayoutParams().height = height / 3;
                mAddSwitch.setImageResource(R.mipmap.rt_keyboard);
                mAudioLayout.setVisibility(View.GONE);
                mPhotoLayout.setVisibility(View.GONE);
                mAddPhoto.setImageResource(R.mipmap.rt_img);
                break;
            case 2:
                smallPicShow = false;
                emojiLayout.setVisibility(View.GONE);
                mAudioLayout.setVisibility(View.GONE);
                mPhotoLayout.setVisibility(View.VISIBLE);
                mAddSwitch.setImageResource(R.mipmap.rt_emotion);
                mAddPhoto.setImageResource(R.mipmap.rt_img);
                break;
            case 3:
                smallPicShow = false;
                emojiLayout.setVisibility(View.GONE);
                mAudioLayout.setVisibility(View.VISIBLE);
                mPhotoLayout.setVisibility(View.GONE);
                break;
            case 4:
                smallPicShow = false;
                emojiLayout.setVisibility(View.GONE);
                mAudioLayout.setVisibility(View.GONE);
                mPhotoLayout.setVisibility(View.GONE);
                mAddSwitch.setImageResource(R.mipmap.rt_emotion);
                mAddPhoto.setImageResource(R.mipmap.rt_img);
                break;
        }
        // Every mode ends by syncing the picture dot with the photo list.
        setPicPoint();
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置View铺满屏幕
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stretches the dialog window to the full display width while keeping its current height.
        getDialog().getWindow().setLayout(dm.widthPixels, getDialog().getWindow().getAttributes().height);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 点击取消关闭评论框
        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.send) {
            // 上一次评论未完成时不允许再次发送
            if (!isCommentOver) {
                Toast.makeText(getActivity(), "操作过于频繁,请稍后", Toast.LENGTH_SHORT).show();
                return;
            }
            mProgress.show();
            // Set before submitting so that the dismiss inside createComment does not post the
            // text as a draft from onDestroyView.
            mIsSendComment = true;
            submitData();
        } else if (id == R.id.emotion_button) {
            //点击表情按钮
            if (smallPicShow) {
                smallPicShow = false;
                enableShowInput(mSendEdt, true);
                KeyboardUtils.showSoftInput(mSendEdt);
                emojiLayout.setVisibility(View.GONE);
                mAddSwitch.setImageResource(R.mipmap.rt_emotion);
            } else {
                smallPicShow = true;
                hideInputWindow();
                enableShowInput(mSendEdt, false);
                emojiLayout.setVisibility(View.VISIBLE);
                //设置键盘高度
                int height = ScreenUtils.getScreenHeight();
                emojiLayout.getLayoutParams().height = height / 3;
                mAddSwitch.setImageResource(R.mipmap.rt_keyboard);
            }

            // In both cases the audio and photo panels close.
            mAudioLayout.setVisibility(View.GONE);
            mPhotoLayout.setVisibility(View.GONE);
        } else if (id == R.id.photo) {
            // Closes every panel and the keyboard before the picker opens; clearing focus fires
            // the focus listener, which resets to mode 0.
            smallPicShow = false;
            emojiLayout.setVisibility(View.GONE);
            mAudioLayout.setVisibility(View.GONE);
            mPhotoLayout.setVisibility(View.GONE);
            hideInputWindow();
            mSendEdt.clearFocus();
            // With MAX_IMAGES at 1, any photo already chosen blocks another pick.
            if (mPhotoModel.size() >= MAX_IMAGES) {
                Toast.makeText(getActivity(), "只能选择一张图片！", Toast.LENGTH_SHORT).show();
                return;
            }
            pickPhoto();

        } else if (id == R.id.audio) {
            smallPicShow = false;
            emojiLayout.setVisibility(View.GONE);
            mAudioLayout.setVisibility(View.VISIBLE);
            mPhotoLayout.setVisibility(View.GONE);
            setPicPoint();

            hideInputWindow();
            mSendEdt.clearFocus();
        }
    }

    public boolean smallPicShow = false;

    /**
     * Checks keyboard visibility against the top activity and toggles only when the keyboard is
     * visible, so the toggle closes it rather than opening it.
     */
    public final void hiddenKeyboard() {
        //键盘隐藏
        boolean isKeyboardHidden = KeyboardUtils.isSoftInputVisible(ActivityUtils.getTopActivity());
        if (isKeyboardHidden) {
            KeyboardUtils.toggleSoftInput();
        }
    }

    // 提交评论
    public final void submitData() {
        // 有图片需要上传 服务器
        String imgPath = "";
        // Only a list of exactly one photo contributes a path; with no photo, the empty string is
        // passed to the upload.
        if (mPhotoModel != null && mPhotoModel.size() == 1) {
            String path = mPhotoModel.get(0).getPath();
            imgPath = path;
        }
        if (mProgress != null)
            mProgress.show();
        // The upload runs on the IO scheduler and its result arrives on the main thread; the value
        // emitted on success goes to createComment as the picture content.
        RequestDataManager.getInstance().uploadSingleFileToQiNiu(imgPath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new CommonObserver<String>() {
                    @Override
                    public void onSuccess(String path) {
                        createComment(path);
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        // On upload failure the dialog stays open with its text and photo, so the
                        // user can tap send again.
                        mProgress.dismiss();
                        ToastUtils.showCustomeShortToast("上传文件失败,请重试");
                        return true;
                    }
                });
    }

    // 从相册中获取相片
    public void pickPhoto() {
        // Single-select picker limited to MAX_IMAGES, with four columns, a camera entry and
        // preview.
        ImagePicker.
                withMulti(new WeChatPresenter())
                .setMaxCount(MAX_IMAGES)
                .setColumnCount(4)
                .mimeTypes(ImagePickerConfig.getMimeTypes())
                .setSelectMode(0)
                .showCamera(true)
                .setPreview(true)
                .pick(getActivity(), new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError pickerError) {
                        // A user cancel stays silent; other picker errors are shown as a toast.
                        if (PickerError.CANCEL.getCode() != pickerError.getCode()) {
                            ToastUtils.showShort(pickerError.getMessage());
                        }
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {

                        if (items != null && items.size() > 0) {
                            // Adding to the observable list fires its listener, so the send button
                            // updates; the adapter then gets the same list to render.
                            mPhotoModel.addAll(items);
                            mAdapter.setData(mPhotoModel);
                            setPicPoint();
                        }

                    }
                });
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 3 is handled here; an empty or denied result shows a message that
        // recording can't proceed.
        if (requestCode == 3) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(getActivity(), "抱歉，没有权限，无法完成录音~", Toast.LENGTH_LONG).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    public void hideInputWindow() {
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the text box's window token, so it closes the keyboard opened for this dialog's
        // window.
        inputManager.hideSoftInputFromWindow(mSendEdt.getWindowToken(), 0);
    }

    /**
     * Passed to CustomDialogImageAdapter in onCreateView; when called, it refreshes the picture
     * dot.
     */
    public EditDialogFragment.OnDelImgListener delImgListener = new OnDelImgListener() {
        @Override
        public void onDelImg() {
            setPicPoint();
        }
    };

    public interface OnDelImgListener {
        void onDelImg();
    }

    /*
     * 描述：执行评论
     * */
    public void createComment(String pic_content) {
        // Runs after the upload, with pic_content as its result. Either text or a picture is
        // enough; text over 144 characters is rejected, the progress dialog closes and the editor
        // stays open.
        mComment = mSendEdt.getText().toString();
        if (TextUtils.isEmpty(mComment) && TextUtils.isEmpty(pic_content)) {
            Toast.makeText(getActivity(), "请录入评论内容~", Toast.LENGTH_SHORT).show();
            if (mProgress != null)
                mProgress.dismiss();
            return;
        } else if (mComment.length() > 144) {
            Toast.makeText(getActivity(), "录入的评论内容不能超过144个字符~", Toast.LENGTH_SHORT).show();
            if (mProgress != null)
                mProgress.dismiss();
            return;
        }
        // Dismissed before the request is sent; because mIsSendComment is already true,
        // onDestroyView does not post the text as a draft.
        dismiss();
        // Blocks further sends until one of the callbacks below resets it.
        isCommentOver = false;

        PansoftRetrofitInterface retrofitInterface = PansoftRetrofitManager.getInstance().getRetrofit().create(PansoftRetrofitInterface.class);
        JSONObject jb = new JSONObject();
        try {
            jb.put("fCommentObjId", mObjId);//主题/评论ID
            jb.put("fCommentObjOwnerId", mObjOwnerId);//主题/父评论发布人
            jb.put("fCommentObjType", mObjType);//评论类型
            jb.put("fContent", mComment);// 评论内容
            // The picture field is included only when the upload returned a non-empty value.
            if (!TextUtils.isEmpty(pic_content))
                jb.put("fPictureContent", pic_content);
            jb.put("fCreateUserid", loginUser.getUser_id());//评论人ID
            jb.put("fCreateUserNickname", loginUser.getUser_nickname());//评论人昵称
            jb.put("fCreateUserPicture", loginUser.getUser_img());//评论人头像
            jb.put("source", 1);//来源 1：Android
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The sender's ID also goes out as the userid request header.
        HashMap<String, String> header = new HashMap<>();
        header.put("userid", loginUser.getUser_id());

        // Builds name=value pairs joined by '#' in the JSONObject's key order, such as
        // fContent=hi#source=1 once the trailing '#' is dropped; an empty result returns before
        // any request is made.
        Iterator<String> keyIt = jb.keys();
        StringBuffer encryptString = new StringBuffer();
        while (keyIt.hasNext()) {
            String name = keyIt.next();
            try {
                String value = name + "=" + jb.getString(name);
                encryptString.append(value + "#");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (encryptString.length() <= 0) {
            return;
        }
        //删除最后一个“#”号
        encryptString.deleteCharAt(encryptString.length() - 1);

        // The request body is the JSON object itself, posted as application/json, and enqueue runs
        // it asynchronously.
        retrofitInterface.releaseComment(RequestBody.create(MediaType.parse("application/json"), jb.toString()), header).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object response) {
                // mCallback receives the raw response; isCommentOver is reset before the progress
                // dialog and the dialog close.
                if (mCallback != null)
                    mCallback.onGetCorrectResult(response);
                isCommentOver = true;
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                dismiss();
            }

            @Override
            public void onError(String strResult) {
                Log.d("EditDialogFragment", "onError: ");
                isCommentOver = true;
                // Clearing mIsSendComment lets the typed text be posted as a draft when the view
                // is destroyed; if the view is already gone, the draft is posted here.
                mIsSendComment = false;
                if (getView() == null && mComment != null) {
                    EventBus.getDefault().postSticky(new NoCommentMessageEvent(mComment));
                }
                if (mProgress != null) {
                    mProgress.dismiss();
                }
                // The failure text is forwarded after the progress dialog closes.
                if (mCallback != null)
                    mCallback.onFail(strResult);
            }
        });
    }

    /**
     * The dot next to the photo button is visible whenever at least one photo is selected.
     */
    public void setPicPoint() {
        if (mPhotoModel != null && mPhotoModel.size() > 0) {
            mPicP.setVisibility(View.VISIBLE);
        } else {
            mPicP.setVisibility(View.GONE);
        }
    }

    // 通过反射设置输入框获取焦点时是否弹出软键盘
    public void enableShowInput(EditText editText, boolean bln) {
        // Tries both method names through reflection, each on its own, and ignores any that is
        // missing or fails, so whichever the running platform provides takes effect. Passing false
        // keeps the keyboard from opening when the box gets focus.
        Method method1 = null;
        Method method2 = null;
        try {
            method1 = EditText.class.getMethod("setShowSoftInputOnFocus", boolean.class);
            method1.setAccessible(true);
            method1.invoke(editText, bln);
        } catch (Exception e) {
        }
        try {
            method2 = EditText.class.getMethod("setSoftInputShownOnFocus", boolean.class);
            method2.setAccessible(true);
            method2.invoke(editText, bln);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unless send was tapped, the current text (possibly empty) is posted as a sticky
        // NoCommentMessageEvent so a later subscriber can still read it. mComment is cleared
        // afterwards, so the onError draft path finds nothing to repost.
        if (!mIsSendComment) {
            mComment = mSendEdt.getText().toString();
            EventBus.getDefault().postSticky(new NoCommentMessageEvent(mComment));
            mComment = null;
        }

    }
}
