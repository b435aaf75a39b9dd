/*
 * Adapter delegate for non-revoked type-1 text messages. It reuses the gift item layout:
 * emoji-converted content goes into its gift_text view and the chat_bubble view is styled. Colors
 * and background depend on whether the current user sent the message, and text size depends on the
 * global large-text setting.
 */
package com.eltevik.ddfm.view.chatview;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.widget.TextView;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.PersonLetter;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.utils.BigTextUtils;
import com.eltevik.ddfm.utils.LiveChatItemUtil;
import com.eltevik.ddfm.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 文本消息
 */
public class C2cTextItemView implements ItemViewDelegate<PersonLetter> {
    public Context context;
    public java.util.List<PersonLetter> messages;
    /**
     * Overwritten on each convert, so it refers to the text view of the row bound most recently.
     */
    public TextView mChatTextView;

    public C2cTextItemView(Activity activity, List<PersonLetter> messages) {
        this.context=activity;
        this.messages = messages;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_c2c_gift_item_view;
    }

    @Override
    public boolean isForViewType(PersonLetter item, int position) {
        return item.getType() == 1 && !item.isHasRevoke();
    }

    @Override
    public void convert(ViewHolder holder, PersonLetter personLetter, int position) {
        // Returns without touching the row when the item is null or has neither a nickname nor
        // content.
        if (personLetter == null || (personLetter.getNickName() == null && personLetter.getContent() == null)) {
            return;
        }
        mChatTextView = holder.getView(R.id.gift_text);
        LiveChatItemUtil.initTopView(holder, personLetter, position, messages);
        int max = messages.size();
        Spannable span =null;

        span = SmileUtils.getSmiledText(JNTVApplication.getAppContext(), personLetter.getContent(), "From_Chat");

        mChatTextView.setText(span);

        // Own messages get giftTextColor on bg_chat_msg. Other messages get black text on
        // bg_chat_white.
        if (personLetter.isSelf()) {
            holder.setTextColor(R.id.gift_text, context.getResources().getColor(R.color.giftTextColor));
        } else {
            holder.setTextColor(R.id.gift_text, context.getResources().getColor(R.color.black));
        }
        if (personLetter.isSelf()) {
            holder.setBackgroundRes(R.id.chat_bubble, R.drawable.bg_chat_msg);
        } else {
            holder.setBackgroundRes(R.id.chat_bubble, R.drawable.bg_chat_white);
        }

        // Size is 21 with the large-text setting on, 14 otherwise.
        if (BigTextUtils.getmTextInstance().getBigText()) {
            mChatTextView.setTextSize(21);
        } else {
            mChatTextView.setTextSize(14);
        }

    }
}
