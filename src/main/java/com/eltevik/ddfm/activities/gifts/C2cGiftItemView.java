/*
 * Renders gift chat entries in a recycler list. It claims items with type code 2 that have not
 * been revoked and fills the shared text-message layout with the sender's nickname. It also builds
 * a sentence from the gift's recipient, count and name, and applies a purple bubble and the gift
 * text colour. LiveChatItemUtil sets up the header area from the position and the constructor's
 * message list, so that list should be the one the adapter displays. Any exception during binding
 * is caught and printed, which can leave the row only partly bound.
 */
package com.eltevik.ddfm.activities.gifts;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.PersonLetter;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.utils.BigTextUtils;
import com.eltevik.ddfm.utils.LiveChatItemUtil;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class C2cGiftItemView implements ItemViewDelegate<PersonLetter> {

    private static final String TAG = "C2cGiftItemView";
    /**
     * Assigned only when the count is positive and a gift name is present; otherwise it keeps
     * whatever sentence the previous bind of this delegate produced.
     */
    public String textContext;
    private final Context context;
    private final List<PersonLetter> messages;

    public C2cGiftItemView(Activity context, List<PersonLetter> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public boolean isForViewType(PersonLetter item, int position) {
        // Revoked gifts are left to RevokeMessageItemView, which claims every item whose revoke
        // flag is set.
        return item.getType() == 2 && !item.isHasRevoke();
    }

    @SuppressLint({"WrongConstant", "SetTextI18n"})
    @Override
    public void convert(ViewHolder holder, PersonLetter personLetter, int position) {
        try {
            Log.d(TAG, "convert: " + personLetter.getCustomMsgBean().toString() + "");

            // An empty custom bean hides the whole chat item container instead of binding it.
            if (personLetter.getCustomMsgBean().equals("") || personLetter.getCustomMsgBean() == null) {
                holder.getView(R.id.ll_chat_item).setVisibility(View.GONE);
            } else {
                TextView chatTextView = holder.getView(R.id.tv_c2c_dec);
                // Header parts are bound before the early returns below, so they are filled even
                // when the gift data turns out to be incomplete.
                LiveChatItemUtil.initTopView(holder, personLetter, position, messages);

                // 获取bean
                String c2cName = personLetter.getNickName();
                TIMCustomMsgBean customMsgBean = personLetter.getCustomMsgBean();
                if (customMsgBean != null && customMsgBean.getGiftName() != null) {
                    int num = customMsgBean.getSendCount();
                }
                if (customMsgBean == null) {
                    return;
                }
                if (customMsgBean != null) {
                    // A bean with no gift name and a negative count stops binding here, so the
                    // name, text, background and size stay as the recycled view last had them.
                    if (customMsgBean.getGiftName() == null && customMsgBean.getSendCount() < 0)
                        return;
                }
                String giftName = customMsgBean.getGiftName();
                String hostName = customMsgBean.getHostName();
                int giftNum = customMsgBean.getSendCount();


                holder.setText(R.id.tv_c2c_name, c2cName);

                TextView content = holder.getView(R.id.tv_c2c_dec);
                // With hostName "A", giftNum 3 and giftName "Rose", the first branch puts A, 3 and
                // Rose into the sentence; with no host name, the second branch uses a fixed
                // recipient name instead.
                if (hostName != null && giftNum > 0 && giftName != null) {
                    textContext = "送给 " + hostName + " " + giftNum + "个" + giftName;
                } else if (giftNum > 0 && giftName != null) {
                    textContext = "送给 小叮咚 " + giftNum + "个" + giftName;
                }

                content.setText(SmileUtils.getSmiledText(textContext));

                holder.setBackgroundRes(R.id.ll_c2c_item, R.drawable.bg_chat_purple);
                holder.setTextColor(R.id.tv_c2c_dec, context.getResources().getColor(R.color.giftOtherTextColor));

                // Big-text mode switches between 21 and 14 sp, the same pair the other message
                // views use.
                if (BigTextUtils.getmTextInstance().getBigText()) {
                    chatTextView.setTextSize(21);
                } else {
                    chatTextView.setTextSize(14);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewLayoutId() {
        // Shares the text-message layout with C2cTextItemView, so the ids tv_c2c_name, tv_c2c_dec
        // and ll_c2c_item must exist in it.
        return R.layout.item_c2c_text;
    }
}
