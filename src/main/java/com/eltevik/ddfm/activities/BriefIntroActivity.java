/*
 * Reuses the nickname edit screen to edit the brief introduction. It enlarges the field, shows the
 * character counter, prefills the existing brief, and checks for 4 to 300 characters before
 * calling submitData. openForResult starts it from the top activity, so the result returns there.
 */
package com.eltevik.ddfm.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import com.eltevik.ddfm.bean.UserInfoDataEntity;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;

public class BriefIntroActivity extends NickNameEditActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar,"编辑简介");
        initView();
    }

    public final void initView() {
        // The back button asks for confirmation whenever the field has text, including unedited
        // prefilled text; an empty field finishes at once.
        titlebar.getLeftImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(nickEtv.getText().toString())) {
                            new AlertDialog.Builder(BriefIntroActivity.this)
                                    .setTitle("确定退出编辑")
                                    .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                        }
                                    })
                                    .show();
                        } else {
                            finish();
                        }

                    }
                });
        delete.setVisibility(View.GONE);
        nickEtv.setHeight(500);
        nickEtv.setGravity(Gravity.TOP | Gravity.LEFT);
        nickEtv.setHint("介绍下自己吧");
        characterCount.setVisibility(View.VISIBLE);
        // A null data object or an empty brief leaves the field blank with only the hint.
        String fBrief = data != null ? data.getfBrief() : null;
        if (data != null && !TextUtils.isEmpty(fBrief)) {
            nickEtv.setText(fBrief);
        }
        nickEtv.requestFocus();
        // Puts the cursor after the existing text.
        nickEtv.setSelection(nickEtv.getText().length());
        rightTopBtn.setOnClickListener(view -> {
              // Length is counted without trimming. For example, 3 characters shows the toast and
              // stays, 4 submits, and 301 is rejected.
              if (nickEtv.getText().toString().length() >300||nickEtv.getText().toString().length()<4  ) {
                    ToastUtils.showDownloadCustomToast("请输入4-300个字符");
                    return;
                }
            submitData();


        });


    }


    /**
     * Uses the top activity both as context and as the caller, so that activity's onActivityResult
     * receives requestCode.
     */
    public static void openForResult(UserInfoDataEntity data,int requestCode) {
        Intent intent=new Intent(ActivityUtils.getTopActivity(), BriefIntroActivity.class);
        intent.putExtra("data",data);
        ActivityUtils.getTopActivity().startActivityForResult(intent,requestCode);


    }



}
