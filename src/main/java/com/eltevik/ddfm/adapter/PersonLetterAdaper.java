package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.db.Dynamic;
import com.pansoft.dingdongfm3.R;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * description :  个人消息  私聊 Adaper
 */

public class PersonLetterAdaper extends CommonAdapter<V2TIMConversation> {


    public PersonLetterAdaper(Context context, int layoutId, List<V2TIMConversation> V2TIMFriendInfoConversationList) {
        super(context, layoutId, V2TIMFriendInfoConversationList);
    }

    @Override
    public void convert(ViewHolder holder, V2TIMConversation t, int position) {
        // 刷新单个条目
        updateItem(holder, t);
    }

    /**
     * With no payloads, the full base bind runs, which reaches updateItem through convert. With
     * payloads, updateItem is called directly.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // 刷新单个条目
            updateItem(holder, mDatas.get(position));
        }
    }

    public final void updateItem(ViewHolder holder, V2TIMConversation data) {
        // 刷新单个条目
        long unreadCount = data.getUnreadCount();
        // A positive count shows the number and hides point3. A count of zero shows point3 and
        // hides the number.
        if (unreadCount > 0) {
            final TextView unReadTextView = (TextView) holder.getView(R.id.unread_num_datail);
            holder.getView(R.id.point3).setVisibility(View.GONE);
            unReadTextView.setVisibility(View.VISIBLE);
            // 99 shows "99". 100 and above show "...".
            if (unreadCount >= 100) {
                unReadTextView.setText("...");
            } else {
                unReadTextView.setText(unreadCount + "");
            }
        } else {
            ImageView red_point = (ImageView) holder.getView(R.id.point3);
            red_point.setVisibility(View.VISIBLE);
            holder.getView(R.id.unread_num_datail).setVisibility(View.GONE);
        }
        String  chatId = data.getUserID();
        List<String> l=new ArrayList<>();
        l.add(chatId);

        String name = data.getShowName();
        String head = data.getFaceUrl();
        holder.setText(R.id.chatMemberName,name);
        // An IllegalArgumentException from Glide is logged, and the rest of the row still binds.
        try {
            Glide.with(mContext)
                    .load(head)
                    .placeholder(R.mipmap.default_anchor)
                    .error(R.mipmap.default_anchor)
                    .dontAnimate()
                    .into((ImageView) holder.getView(R.id.chatMemberImage));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        holder.getView(R.id.chatInfoTime).setVisibility(View.VISIBLE);
        //最后内容
        V2TIMMessage lastMsg=data.getLastMessage();
        // With no last message, neither the time nor the preview text is set.
        if (lastMsg != null) {

            // The timestamp is in seconds. It is turned into milliseconds and passed as a string,
            // e.g. 1,700,000,000 becomes "1700000000000".
            String mContentString= Dynamic.formatCommentReleaseTime(new Date(),lastMsg.getTimestamp()*1000+"");
            holder.setText(R.id.chatInfoTime,mContentString);

            int elem = lastMsg.getElemType();
            // Only text and image messages update the preview. Other element types leave it
            // unchanged.
            switch (elem) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                    holder.setText(R.id.chatInfoShort,lastMsg.getTextElem().getText());
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                    holder.setText(R.id.chatInfoShort,"[图片]");
                    break;
                default:
                    break;
            }
        }

    }
}
