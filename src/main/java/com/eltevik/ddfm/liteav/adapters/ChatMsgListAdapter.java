/*
 * Feeds a ListView from a caller-owned list of ChatEntity, choosing one of three row kinds per
 * message. Rows with no sender name render as a topic banner with a coloured label prefix. Other
 * rows render as chat bubbles with nickname, emoji-converted text and avatar, styled by whether
 * the message is the user's own. The adapter installs itself as the list's scroll listener, and on
 * every data change it posts a jump to the last row so new messages come into view.
 */
package com.eltevik.ddfm.liteav.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.liteav.model.ChatEntity;
import com.eltevik.ddfm.liteav.util.UIUtils;
import com.eltevik.ddfm.utils.FileUtil;

import java.util.List;

public class ChatMsgListAdapter extends BaseAdapter implements
        OnScrollListener {
    private static String TAG = "ChatMsgListAdapter";
    private ListView mListView;
    private LayoutInflater inflater;
    /**
     * This is the caller's list itself; rows appear when the caller adds to it and then calls
     * notifyDataSetChanged.
     */
    private List<ChatEntity> listMessage = null;
    private Context context;

    public ChatMsgListAdapter(Context context, ListView lv,
                              List<ChatEntity> listMessage) {
        this.context = context;
        this.mListView = lv;
        inflater = LayoutInflater.from(context);
        this.listMessage = listMessage;
        // Any scroll listener already on the ListView is replaced; both callbacks here are empty.
        mListView.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
        return listMessage.size();
    }

    @Override
    public Object getItem(int position) {
        return listMessage.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id shifts when entries are inserted before
        // it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        /**
         * 三种type：0.仅文本,1.自己发送,2.他人发送
         */
        String senderName = listMessage.get(position).getSenderName();
        // An empty sender name takes precedence over isSelf, so a message with no sender but
        // isSelf true is still type 0.
        boolean isSelf = listMessage.get(position).isSelf();
        if (TextUtils.isEmpty(senderName)) return 0;
        if (isSelf) return 1;
        else return 2;
    }


    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // 滚动到最后一行
        mListView.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers the selection until the ListView has handled the change, so
                // getCount already includes the new rows.
                mListView.setSelection(mListView.getCount() - 1);
            }
        });
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // For types 0 to 2, each call inflates a fresh layout instead of reusing convertView, so
        // the holders set as tags are written here but not read back.
        ChatEntity entity = listMessage.get(position);
        String content = entity.getContent();
        int type = getItemViewType(position);
        ViewHolder holder;
        switch (type) {
            case 0:
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_text, null);
                holder.textItem = convertView.findViewById(R.id.layout_text);
                holder.content = convertView.findViewById(R.id.tv_only_text);
                //设置margin
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                // This one value sets the left, top and right margins and all four paddings; the
                // bottom margin is 0.
                int margin = FileUtil.dip2px(context,10f);
                layoutParams.setMargins(margin,margin,margin,0);
                holder.content.setLayoutParams(layoutParams);
                holder.content.setBackgroundResource(R.drawable.bg_white_8dp);
                holder.content.setGravity(Gravity.LEFT);
                holder.content.setPadding(margin,margin,margin,margin);
                // Text rows store their holder under tag_second and chat rows under tag_first, so
                // each kind can be told apart by its key.
                convertView.setTag(R.id.tag_second, holder);
                // The label prefix is five characters long, which is why the colour span below
                // runs from 0 to 5. Changing the label means changing that end index as well.
                content = "本期话题："+content;
                SpannableString spannableString = new SpannableString(content);
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.bg_yellow_dark)),0,5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);//设置颜色
                holder.content.setText(spannableString);
                break;
            case 1:
            case 2:
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_chatmsg, parent, false);
                holder.textItem = convertView.findViewById(R.id.text_item);
                holder.sendContent = convertView.findViewById(R.id.sendcontext);
                holder.nickname = convertView.findViewById(R.id.chat_nickname);
                holder.avatar = convertView.findViewById(R.id.avatar_chat);
                convertView.setTag(R.id.tag_first, holder);
                if (entity != null) {

                    String nickName = UIUtils.getLimitString(entity.getSenderName(), 10);
                    SpannableString spannedContent = new SpannableString(content);

                    //设置聊天背景
                    if (entity.isSelf()) {
                        // Own messages get the bg_chat_msg background with nickname-coloured text;
                        // other senders get the white 8dp background with the main text colour.
                        holder.textItem.setBackgroundResource(R.drawable.bg_chat_msg);
                        holder.sendContent.setTextColor(context.getResources().getColor(R.color.text_color_nickname));
                    } else {
                        holder.textItem.setBackgroundResource(R.drawable.bg_white_8dp);
                        holder.sendContent.setTextColor(context.getResources().getColor(R.color.main_text_color));
                    }
                    holder.sendContent.setText(SmileUtils.getSmiledText(spannedContent));
                    holder.nickname.setText(nickName);
                    String url = entity.getAvaterUrl();
                    // Without a URL, Glide is skipped and the avatar keeps whatever image the
                    // layout defines.
                    if (!TextUtils.isEmpty(url)) {
                        Glide.with(context).load(url).placeholder(R.mipmap.default_anchor)
                                .into(holder.avatar);
                    }
                }
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Fields are filled per row kind: text rows set textItem and content, while chat rows set
     * textItem, sendContent, nickname and avatar.
     */
    static class ViewHolder {//ViewHolder静态类
        public ImageView avatar;
        public TextView content;
        public TextView nickname;
        public TextView sendContent;//评论内容
        public LinearLayout textItem;
    }
}
