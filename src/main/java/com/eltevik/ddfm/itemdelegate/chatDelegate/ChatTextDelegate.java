/*
 * Chat row delegate whose content is the item_chat_text layout, placed inside the wrapper that
 * AbstractChatDelegate builds.
 */
package com.eltevik.ddfm.itemdelegate.chatDelegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public class ChatTextDelegate extends AbstractChatDelegate{
    /**
     * Shadows the inherited context field; the constructor sets both to the same value.
     */
    public Context context;

    public ChatTextDelegate(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public boolean isForViewType(Object item, int position) {
        return false;
    }

    @Override
    public View getChildItemView(ViewGroup parent) {
        // attachToRoot is true, so the text layout is added to the content container here, and
        // null keeps getItemView from adding anything more.
        LayoutInflater.from(context).inflate(R.layout.item_chat_text, parent, true);
        return null;
    }

    @Override
    public void convert(ViewHolder holder, Object s, int position) {

    }
}
