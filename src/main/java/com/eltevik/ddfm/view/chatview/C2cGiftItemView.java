package com.eltevik.ddfm.view.chatview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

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

    public String textContext;

    public final List<PersonLetter> messages;

    public C2cGiftItemView(Activity activity, List<PersonLetter> messages) {
        this.context = activity;
        this.messages = messages;
    }



    @Override
    public int getItemViewLayoutId() {
        return 2131558801;
    }

    @Override
    public boolean isForViewType(PersonLetter item, int position) {
        // Claims type 2 only when the message is not revoked. Revoked messages of any type go to
        // RevokeMessageItemView.
        return item.getType() == 2 && !item.isHasRevoke();
    }


    @Override
    public void convert(ViewHolder holder, PersonLetter personLetter, int position) {
        try {
            // Without a custom message bean, the view is hidden and nothing else on the row is
            // bound.
            if (personLetter.getCustomMsgBean() == null || personLetter.getCustomMsgBean().equals("")) {
                // 不处理未定义自定义消息
                holder.getView(2131363784).setVisibility(View.GONE);
                return;
            }
            holder.getView(2131363784).setVisibility(View.VISIBLE);
            TextView giftText = holder.getView(2131364980);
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
                // Stops only when the gift name is missing and the count is also negative. A
                // missing name with a count of 0 or more carries on.
                if (customMsgBean.getGiftName() == null && customMsgBean.getSendCount() < 0) {
                    return;
                }
            }
            String giftName = customMsgBean.getGiftName();
            String hostName = customMsgBean.getHostName();
            int count = customMsgBean.getSendCount();
            holder.setText(2131364983, name);

            TextView gift_tip = holder.getView(2131364980);

            // A line is built only when count > 0 and a gift name exists. Otherwise textContext
            // keeps whatever an earlier bind put into this shared field.
            if (hostName != null && count > 0 && giftName != null) {
                // For example, host "A", count 3 and gift "rose" give "送给 A 3个rose".
                textContext = "送给 " + hostName + " " + count + "个" + giftName;
            } else if (count > 0 && giftName != null) {
                textContext = "送给 小叮咚 " + count + "个" + giftName;
            }
            gift_tip.setText(SmileUtils.getSmiledText(textContext));
            holder.setBackgroundRes(2131363780, 2131230995);
            holder.setTextColor(2131364980, context.getResources().getColor(2131099831));
            // The large-text setting switches between 21 sp and 14 sp.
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
