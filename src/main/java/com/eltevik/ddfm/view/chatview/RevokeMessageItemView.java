/*
 * Adapter delegate that claims every revoked message, whatever its type, and shows who withdrew
 * it.
 */
package com.eltevik.ddfm.view.chatview;

import android.widget.TextView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.PersonLetter;
import com.eltevik.ddfm.utils.BigTextUtils;
import com.eltevik.ddfm.utils.LogUtils;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class RevokeMessageItemView implements ItemViewDelegate<PersonLetter> {



    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_revoke_message_item_view;
    }

    @Override
    public boolean isForViewType(PersonLetter item, int position) {
        // Only logs when the TIM message is absent. convert reads isSelf from that message, so it
        // must be set beforehand.
        if (item.getTIMMessage()==null){
            LogUtils.e("PersonLetter-->"+item.toString()+"需要调用setTIMMessage设置TimMessage方法");
        }
        return item.isHasRevoke();
    }


    @Override
    public void convert(ViewHolder holder, PersonLetter personLetter, int position) {
        TextView tipText=holder.getView(R.id.tip_text);
        // Own messages get a fixed first-person notice. Others are prefixed with the sender's
        // nickname, so nickname X shows "X撤回了一条消息".
        if (personLetter.getTIMMessage().isSelf()){
            tipText.setText("您撤回了一条消息");
        }else {
            String name=personLetter.getNickName();
            tipText.setText(name+"撤回了一条消息");
        }
        // Size is 21 with the large-text setting on, 14 otherwise.
        if (BigTextUtils.getmTextInstance().getBigText()){
            tipText.setTextSize(21);
        }else {
            tipText.setTextSize(14);
        }

    }
}
