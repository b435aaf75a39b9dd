/*
 * Caps an EditText's length: after each edit, text longer than limitTextLength is cut to that many
 * characters, a short toast is shown, and the cursor moves to the end.
 */
package com.eltevik.ddfm.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.eltevik.ddfm.utils.ToastUtils;

/**
 * 为edittext添加字数检查功能
 */
public class TextWatchDog {

    /** 最大字数 */
    public int limitTextLength;

    public TextWatchDog(int limitTextLength) {
        this.limitTextLength = limitTextLength;
    }

    public void beginWatch(final EditText text) {
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > limitTextLength) {
                    ToastUtils.showShort("你输入的文字超过了限制");
                    // setText fires afterTextChanged again, but the cut text is exactly at the
                    // limit, so the check fails and the listener does not loop.
                    text.setText(s.toString().substring(0, Math.min(s.length(), limitTextLength)));
                    text.setSelection(text.getText().length());
                }
            }
        });
    }
}
