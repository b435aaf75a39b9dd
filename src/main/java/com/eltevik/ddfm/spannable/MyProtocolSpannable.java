/*
 * Clickable span that draws its text in the app's main colour with an underline and, when tapped,
 * opens the user agreement page in the in-app web activity.
 */
package com.eltevik.ddfm.spannable;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.eltevik.ddfm.activities.BaseWebActivity;
import com.eltevik.ddfm.interfaces.JNTV;
import com.pansoft.dingdongfm3.R;

public class MyProtocolSpannable extends ClickableSpan {


    public Context context;

    public MyProtocolSpannable(Context context) {
        this.context = context;
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The colour is read from the context's resources on every redraw, so the context must
        // stay usable for as long as the span is attached.
        int color = context.getResources().getColor(R.color.main_color);
        ds.setColor(color);//设置颜色
        ds.setUnderlineText(true);//显示下划线
    }

    @Override
    public void onClick(View widget) {

        // The page address is the shared web prefix plus a fixed path; the second argument is the
        // title passed along with it.
        BaseWebActivity.open(JNTV.WEB_PREFIX + "/app/protocol", "用户使用协议");

    }


}
