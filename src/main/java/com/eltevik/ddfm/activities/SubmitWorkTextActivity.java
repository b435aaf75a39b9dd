/*
 * Submits a plain-text work. The button is enabled only while the text length is between 1 and
 * 1999 characters. On submit, the trimmed text goes in "fTextContent", every other content field
 * is sent as an empty string, and the JSON is passed through submit.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import butterknife.OnClick;

import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;

import io.reactivex.Observable;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitWorkTextActivity extends SubmitWorkBaseActivity {
    public EditText workContentEt;

    @Override
    public int getChildContentView() {
        return R.layout.activity_submit_work_text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    public static void open(WonderfulItemEntity wonderfulEntity) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("wonderfulEntity", wonderfulEntity);
        ActivityUtils.startActivity(bundle, SubmitWorkTextActivity.class);
    }

    public final void initView() {
        workContentEt = findViewById(R.id.et_submit_work);
        workContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the button for 1 to 1999 characters. Both empty text and text of 2000
                // characters disable it.
                if (s.length() < 2000 && s.length() > 0) {
                    btn.setEnabled(true);
                } else {
                    btn.setEnabled(false);
                }
            }
        });

    }

    @Override
    @OnClick({R.id.btn})
    public void onViewClicked() {
        submitText();
    }

    /**
     * 提交文字作品
     */
    public final void submitText() {
        dialog.show();
        JSONObject jsonObject = new JSONObject();
        try {
            // Trims the text, so whitespace around the content is not sent even though it counts
            // toward the length check.
            jsonObject.put("fTextContent", workContentEt.getText().toString().trim());
            jsonObject.put("fPicture", "");
            jsonObject.put("fBriefIntroduction", "");
            jsonObject.put("fName", "");
            jsonObject.put("fPictureContent", "");
            jsonObject.put("fSoundContent", "");
            jsonObject.put("fSoundDuration", "");
            jsonObject.put("fVideoContent", "");
            jsonObject.put("fVideoFirstImage", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Wraps the ready JSON in an Observable so it goes through the same submit and execute
        // path as the upload-based screens.
        execute(Observable.just(jsonObject.toString()).flatMap(this::submit));
    }
}
