/*
 * Turns the last six characters of a TextView's current text into the protocol link, so the text
 * must already be set and end with the link label before bindSpan is called.
 */
package com.eltevik.ddfm.spannable;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

public class ProtocolHelper {

    public Context context;

    public ProtocolHelper(Context context) {
        this.context = context;
    }

    public void bindSpan(TextView textView) {

        CharSequence text = textView.getText();
        SpannableString spannableString = new SpannableString(text);
        MyProtocolSpannable ps = new MyProtocolSpannable(context);
        // Length 20 gives a span over characters 14 to 20. Text shorter than six characters gives
        // a negative start, which setSpan rejects with an exception.
        spannableString.setSpan(ps, text.length() - 6, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        //setMovementMethod()才是关键，使点击链接有效
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        //去除点击后的背景色
        textView.setHighlightColor(Color.TRANSPARENT);
    }
}
