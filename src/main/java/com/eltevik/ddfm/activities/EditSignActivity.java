/*
 * Reuses the nickname editor screen to edit a signature: it retitles the screen, sets a 1–30
 * character hint and prefills the entity's host detail. openForResult starts it from the top
 * activity with the entity under "data", so the caller gets the result under the given request
 * code.
 */
package com.eltevik.ddfm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.eltevik.ddfm.bean.UserInfoDataEntity;
import com.blankj.utilcode.util.ActivityUtils;

public class EditSignActivity extends NickNameEditActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "编辑签名");
        nickEtv.setHint("请输入1-30个字符");
        String fHostDetail = data.getFHostDetail();
        if (!TextUtils.isEmpty(fHostDetail)) {
            nickEtv.setText(fHostDetail);
        }
        // Focus first, then a selection at the text length puts the cursor after any prefilled
        // text, or at position 0 when nothing was prefilled.
        nickEtv.requestFocus();
        nickEtv.setSelection(nickEtv.getText().length());

    }

    public static void openForResult(UserInfoDataEntity data, int which) {
        Intent intent = new Intent(ActivityUtils.getTopActivity(), EditSignActivity.class);
        intent.putExtra("data", data);
        ActivityUtils.getTopActivity().startActivityForResult(intent, which);
    }
}
