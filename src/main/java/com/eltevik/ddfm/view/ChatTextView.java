/*
 * TextView that auto-links web URLs and swaps each resulting URLSpan for a NoUnderlineSpan. A
 * NoUnderlineSpan draws in the link colour without an underline and opens its URL through
 * BaseWebActivity when clicked. The swap runs inside setText, so it covers every text that is set.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.eltevik.ddfm.activities.BaseWebActivity;

public class ChatTextView extends AppCompatTextView {
    public long mLastActionDownTime = -1;
    public Context mContext;

    public ChatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mContext = context;
        // With this mask, super.setText creates URLSpans, which the setText override then
        // replaces.
        setAutoLinkMask(Linkify.WEB_URLS);

    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);

        if (getText() instanceof Spannable) {
            // 替换为无下划线的链接样式
            Spanned spannable = (Spannable) getText();
            final int end = getText().length() - 1;
            URLSpan[] spans = spannable.getSpans(0, end, URLSpan.class);
            for (URLSpan span : spans) {
                String url = span.getURL();
                // The span's bounds are read before it is removed, because they are no longer
                // available afterwards.
                int start = ((Spannable) getText()).getSpanStart(span);
                int endd = ((Spannable) getText()).getSpanEnd(span);

                NoUnderlineSpan noUnderlineSpan = new NoUnderlineSpan(url);
                ((Spannable) getText()).removeSpan(span);
                ((Spannable) getText()).setSpan(noUnderlineSpan, start, endd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }


    public class NoUnderlineSpan extends URLSpan {

        public String url;

        public NoUnderlineSpan(String url) {
            super(url);
            // Keeps the URL for onClick.
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // Opens the link inside the app with an empty second argument instead of using
            // URLSpan's default handling.
            BaseWebActivity.open(url, "");
        }
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

    }

}
