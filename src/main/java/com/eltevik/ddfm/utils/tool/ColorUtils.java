/*
 * Recolors the last character of a TextView's current text red by wrapping the text in a
 * SpannableString and setting it back.
 */
package com.eltevik.ddfm.utils.tool;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class ColorUtils {

    /**
     * Needs non-empty text, because the span runs from index length-1 to length.
     */
    public static void setNecessaryTextColor(TextView editText) {
        CharSequence text = editText.getText();
        SpannableString spannableString = new SpannableString(text);

        // 设置FF0000颜色的Span
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);

        // 将FF0000颜色的Span应用于最后一个字符
        spannableString.setSpan(redSpan, text.length() - 1, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 将SpannableString设置到TextView中
        editText.setText(spannableString);
    }
}
