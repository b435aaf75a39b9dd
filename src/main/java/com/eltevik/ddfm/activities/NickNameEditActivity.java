/*
 * Lets the user edit one line of text and returns it to the calling screen as an activity result.
 * openForResult passes a UserInfoDataEntity under "data", and onCreate prefills the field with its
 * FName. The title-bar right button accepts 1 to 30 characters and calls submitData. submitData
 * writes the text into the field chosen by the runtime class, puts the entity back under "data"
 * and finishes. The screen also holds a sticky UserInfoDataEntity from EventBus and hides the
 * keyboard on taps outside the focused EditText.
 */
package com.eltevik.ddfm.activities;

import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.UserInfoDataEntity;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.blankj.KeyboardUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改昵称
 */
public class NickNameEditActivity extends BaseActivity {

    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.nick_etv)
    EditText nickEtv;
    @BindView(R.id.character_count)
    TextView characterCount;
    /**
     * Entity received from the caller; submitData changes it in place and returns it, or creates a
     * new one when none was passed.
     */
    UserInfoDataEntity data;
    View rightTopBtn;
    /**
     * Last sticky UserInfoDataEntity delivered by EventBus; in this class it is only written, in
     * onMessageEvent.
     */
    private UserInfoDataEntity useInfoEntity;

    @Override
    public void loadData(boolean isLoadMore) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_edit);
        ButterKnife.bind(this);
        // Registration pairs with the unregister in onDestroy; because the subscriber is sticky,
        // an entity posted earlier is delivered as soon as this call registers.
        EventBus.getDefault().register(this);
        setTitleBar(titlebar, "编辑昵称");

        // Null when the activity is started without the extra; the code below and submitData both
        // allow for that.
        data = getIntent().getParcelableExtra("data");


        // The right-hand button is inflated without a parent and only joins the screen when
        // setRightView attaches the layout below.
        View layout = getLayoutInflater().inflate(R.layout.right_top_text, null);
        rightTopBtn = layout.findViewById(R.id.right_top_btn);
        rightTopBtn.setOnClickListener(view -> {
            // Length counts UTF-16 chars, so an empty field (0) or one of 31 chars shows the toast
            // and returns, while 1 to 30 passes to submitData.
            if (nickEtv.getText().toString().length() > 30 || nickEtv.getText().toString().length() < 1) {
                ToastUtils.showDownloadCustomToast("请输入1-30个字符");
                return;
            }
            submitData();
        });
        titlebar.setRightView(layout);

        // The field is prefilled only with a non-empty name; otherwise it keeps whatever the
        // layout gives it.
        String fName = data == null ? null : data.getFName();
        if (data == null || TextUtils.isEmpty(fName)) {
        } else {
            nickEtv.setText(fName);
        }
        nickEtv.requestFocus();
        // Puts the cursor after the prefilled text, e.g. "Tom" gives selection 3.
        nickEtv.setSelection(nickEtv.getText().length());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so each tap hides the keyboard at most once; the event
        // still goes to super below, so the tapped view still gets it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                KeyboardUtils.hideSoftInput(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch falls outside its
        // rectangle.
        if ((v != null) && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Example: left 40, top 300, width 600, height 120 give the rect 40,300 to 640,420; a
            // touch at (100,350) returns false and keeps the keyboard, while (100,500) returns
            // true.
            RectF rectF = new RectF(left, top, right, bottom);
            if (rectF.contains(event.getRawX(), event.getRawY())) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * 编辑昵称、修改简介通用
     */
    public void submitData() {
        LoginUserUtil.getLoginUser(this);
        Intent intent = new Intent();
        // A fresh entity is made so the caller still gets a result when no data was passed in.
        if (data == null) {
            data = new UserInfoDataEntity();
        }
        //修改简介
        if (this instanceof BriefIntroActivity) {
            // The runtime class picks the target field: BriefIntroActivity sets the brief,
            // EditSignActivity sets the host detail, and any other class sets the name; the other
            // fields of the entity come back as they were received.
            data.setfBrief(nickEtv.getText().toString());
        } else if (this instanceof EditSignActivity) {//修改签名
            data.setFHostDetail(nickEtv.getText().toString());

        } else {//修改昵称
            data.setFName(nickEtv.getText().toString());
        }
        // The result uses the same "data" key that openForResult used for the input.
        intent.putExtra("data", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserInfoDataEntity useInfoEntity) {
        this.useInfoEntity = useInfoEntity;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        KeyboardUtils.hideSoftInput(this);
    }

    @OnClick(R.id.delete)
    public void onViewClicked() {
        // After clearing, the length check rejects a submit until text is typed again.
        nickEtv.setText("");
    }

    /**
     * Starts from the current top activity, so that activity gets the result in onActivityResult
     * with this requestCode.
     */
    public static void openForResult(UserInfoDataEntity useInfoEntity, int requestCode) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), NickNameEditActivity.class);
        intent.putExtra("data", useInfoEntity);
        ActivityUtils.getTopActivity().startActivityForResult(intent, requestCode);
    }

}
