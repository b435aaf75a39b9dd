/*
 * Adapter delegate for non-revoked type-9 messages that renders them like OtherItemView. It uses
 * the same layout and the same topic prefix in the live_news_bg color, and it hides the question
 * view when the emoji-converted content is empty.
 */
package com.eltevik.ddfm.view.chatview;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.PersonLetter;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.utils.BigTextUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 系统通知消息
 */
public class SysItemView implements ItemViewDelegate<PersonLetter> {


    public Context context;
    public List<PersonLetter> messages;

    public SysItemView(Activity context, List<PersonLetter> messages) {
        this.context=context;
        this.messages=messages;
    }


    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_other_item_view;
    }

    @Override
    public boolean isForViewType(PersonLetter item, int position) {
        return item.getType() == 9 && !item.isHasRevoke();
    }

    @Override
    public void convert(ViewHolder holder, PersonLetter personLetter, int position) {
        TextView Question=holder.getView(R.id.question);
        Spannable smileSpan = SmileUtils.getSmiledText(personLetter.getContent());
        // Both branches set visibility because a recycled holder may still be hidden from an
        // earlier item with empty content.
        if(TextUtils.isEmpty(smileSpan.toString())) {
            Question.setVisibility(View.GONE);
        }else {
            Question.setVisibility(View.VISIBLE);
            SpanUtils spanUtils=new SpanUtils()
                    .append("本期话题: ")
                    .setForegroundColor(context.getResources().getColor(R.color.live_news_bg))
                    .append(smileSpan);
            Question.setText(spanUtils.create());
            // Size is 21 with the large-text setting on, 14 otherwise. It is applied only when the
            // view is visible.
            if (BigTextUtils.getmTextInstance().getBigText()){
                Question.setTextSize(21);
            }else {
                Question.setTextSize(14);
            }
        }

    }
}
