/*
 * Renders plain text messages with type code 1 that have not been revoked. The content goes
 * through SmileUtils with the application context and a "From_Chat" tag. Whether the sender is the
 * current user decides both the text colour and the bubble background. mChatTextView is public and
 * reassigned on every bind, so setTextSize() acts only on the most recently bound row.
 */
package com.eltevik.ddfm.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.widget.TextView;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.PersonLetter;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.utils.BigTextUtils;
import com.eltevik.ddfm.utils.LiveChatItemUtil;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class C2cTextItemView implements ItemViewDelegate<PersonLetter> {

    private Context context;
    private List<PersonLetter> messages;
    private List<V2TIMGroupMemberFullInfo> adminList;
    public TextView mChatTextView;


    public C2cTextItemView(Activity context, List<PersonLetter> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public boolean isForViewType(PersonLetter item, int position) {
        return item.getType() == 1 && !item.isHasRevoke();
    }

    @SuppressLint({"WrongConstant", "SetTextI18n"})
    @Override
    public void convert(ViewHolder holder, PersonLetter personLetter, int position) {
        if (null == personLetter && personLetter.getNickName() == null && personLetter.getContent() == null)
            return;

        // Stored in the public field so setTextSize() can reach the last bound view.
        mChatTextView = holder.getView(R.id.tv_c2c_dec);
        LiveChatItemUtil.initTopView(holder, personLetter, position, messages);
        int size = messages.size();
        Spannable texts = SmileUtils.getSmiledText(JNTVApplication.getAppContext(), personLetter.getContent(), "From_Chat");
        mChatTextView.setText(texts);

        // Own messages use giftTextColor, and others use black.
        if (personLetter.isSelf()) {
            holder.setTextColor(R.id.tv_c2c_dec, context.getResources().getColor(R.color.giftTextColor));
        } else {
            holder.setTextColor(R.id.tv_c2c_dec, context.getResources().getColor(R.color.black));
        }

        // 自己和别人发的消息背景不同
            if (!personLetter.isSelf()) {

                holder.setBackgroundRes(R.id.ll_c2c_item, R.drawable.bg_chat_white);

            } else {
                holder.setBackgroundRes(R.id.ll_c2c_item, R.drawable.bg_chat_msg);
            }


        // Big-text mode switches between 21 and 14 sp, overriding any size set by setTextSize() on
        // this row.
        if (BigTextUtils.getmTextInstance().getBigText()) {
            mChatTextView.setTextSize(21);
        } else {
            mChatTextView.setTextSize(14);
        }


    }


    public void setTextSize() {
        // Throws if called before any row was bound, since the field is still null; the fixed 20
        // sp lasts only until that row is bound again.
        mChatTextView.setTextSize(20);
    }

    public List<V2TIMGroupMemberFullInfo> getAdminList() {
        return adminList;
    }

    public void setAdminList(List<V2TIMGroupMemberFullInfo> adminList) {
        this.adminList = adminList;
    }


    @Override
    public int getItemViewLayoutId() {
        // Shares item_c2c_text with the gift view, so the two render the same row structure.
        return R.layout.item_c2c_text;
    }
}
