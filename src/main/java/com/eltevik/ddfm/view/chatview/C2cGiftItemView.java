/*
 * Adapter delegate that renders gift messages from the shared message list into a chat bubble.
 * isForViewType claims non-revoked items of type 2. convert shows or hides the root view, fills
 * the common header through LiveChatItemUtil, and builds a sentence from the gift name, the count
 * and an optional host name. Any exception thrown while binding is caught and printed, so the row
 * can stay partly bound.
 */
package com.eltevik.ddfm.view.chatview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.gifts.TIMCustomMsgBean;
import com.eltevik.ddfm.bean.PersonLetter;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.utils.BigTextUtils;
import com.eltevik.ddfm.utils.LiveChatItemUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * 自定义布局，礼物消息展示
 */
public class C2cGiftItemView implements ItemViewDelegate<PersonLetter> {

    public final Context context;

    /**
     * This value is kept across convert calls. It is reassigned only when the count is positive
     * and a gift name exists.
     */
    public String textContext;

    public final List<PersonLetter> messages;

    public C2cGiftItemView(Activity activity, List<PersonLetter> messages) {
        this.context = activity;
        this.messages = messages;
    }



    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_c2c_gift_item_view;
    }

    @Override
    public boolean isForViewType(PersonLetter item, int position) {
        return item.getType() == 2 && !item.isHasRevoke();
    }


    @Override
    public void convert(ViewHolder holder, PersonLetter personLetter, int position) {
        try {
            if (personLetter.getCustomMsgBean() == null || personLetter.getCustomMsgBean().equals("")) {
                // 不处理未定义自定义消息
                holder.getView(R.id.gift_item_root).setVisibility(View.GONE);
                return;
            }
            // Visibility is restored here because a recycled holder may have been hidden by an
            // earlier item without a custom message.
            holder.getView(R.id.gift_item_root).setVisibility(View.VISIBLE);
            TextView giftText = holder.getView(R.id.gift_text);
            LiveChatItemUtil.initTopView(holder, personLetter, position, messages);
            String name = personLetter.getNickName();
            TIMCustomMsgBean customMsgBean = personLetter.getCustomMsgBean();
            if (customMsgBean != null && customMsgBean.getGiftName() != null) {
                customMsgBean.getSendCount();
            }
            if (customMsgBean == null) {
                // 接收消息自定义消息为空
                return;
            } else {
                // Binding stops only when the gift name is missing and the count is also negative.
                // Any other partial data carries on to the text step.
                if (customMsgBean.getGiftName() == null && customMsgBean.getSendCount() < 0) {
                    return;
                }
            }
            String giftName = customMsgBean.getGiftName();
            String hostName = customMsgBean.getHostName();
            int count = customMsgBean.getSendCount();
            holder.setText(R.id.gift_sender_name, name);

            TextView gift_tip = holder.getView(R.id.gift_text);

            // For example, host "A", count 3 and gift "rose" give "送给 A 3个rose". Without a host,
            // the fixed recipient name is used in its place.
            if (hostName != null && count > 0 && giftName != null) {
                textContext = "送给 " + hostName + " " + count + "个" + giftName;
            } else if (count > 0 && giftName != null) {
                textContext = "送给 小叮咚 " + count + "个" + giftName;
            }
            gift_tip.setText(SmileUtils.getSmiledText(textContext));
            holder.setBackgroundRes(R.id.chat_bubble, R.drawable.bg_chat_purple);
            holder.setTextColor(R.id.gift_text, context.getResources().getColor(R.color.giftOtherTextColor));
            // Text size follows the global large-text setting: 21 when it is on, 14 otherwise.
            if (BigTextUtils.getmTextInstance().getBigText()) {
                giftText.setTextSize(21);
            } else {
                giftText.setTextSize(14);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
