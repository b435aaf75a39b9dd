/*
 * Renders every revoked message, whatever its type, as a one-line notice. The notice is a fixed
 * wording when the current user revoked it, and otherwise the sender's nickname followed by the
 * revoke wording. Whether the user is the sender is read from the attached TIM message, so each
 * PersonLetter needs that message set. isForViewType only logs an error when the message is
 * missing.
 */
package com.eltevik.ddfm.adapter;

import android.widget.TextView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.PersonLetter;
import com.eltevik.ddfm.utils.BigTextUtils;
import com.eltevik.ddfm.utils.LogUtils;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class RevokeMessageItemView implements ItemViewDelegate<PersonLetter> {
    private List<V2TIMGroupMemberFullInfo> adminList;

    @Override
    public boolean isForViewType(PersonLetter item, int position) {
        // Only a log is written here; the item is still claimed by its revoke flag, and convert
        // then dereferences the TIM message.
        if (item.getTIMMessage() == null) {
            LogUtils.e("PersonLetter-->" + item.toString() + "需要调用setTIMMessage设置TimMessage方法");
        }
        return item.isHasRevoke();
    }

    @Override
    public void convert(ViewHolder holder, PersonLetter personLetter, int position) {

        TextView revokeMessageTv = holder.getView(R.id.revokeMessageTv);

        // Authorship comes from the TIM message, not from PersonLetter.isSelf as in the text view.
        if (personLetter.getTIMMessage().isSelf()) {
                    /*我撤回：您撤回了一条消息*/
            revokeMessageTv.setText("您撤回了一条消息");
        } else {
            if ( null == personLetter && personLetter.getNickName() == null)
                return;

            /*别人撤回：xxx撤回了一条消息*/
            revokeMessageTv.setText(personLetter.getNickName() + "撤回了一条消息");

        }


        // Big-text mode switches between 21 and 14 sp like the other message views.
        if (BigTextUtils.getmTextInstance().getBigText()){
            revokeMessageTv.setTextSize(21);
        }else {
            revokeMessageTv.setTextSize(14);
        }

    }

    public List<V2TIMGroupMemberFullInfo> getAdminList() {
        return adminList;
    }

    public void setAdminList(List<V2TIMGroupMemberFullInfo> adminList) {
        this.adminList = adminList;
    }



    @Override
    public int getItemViewLayoutId() {
        return R.layout.revoke_message;
    }
}
