/*
 * Builds each chat row from a shared wrapper layout and lets a subclass fill the wrapper's content
 * container. getItemView inflates the wrapper, then adds whatever getChildItemView returns.
 */
package com.eltevik.ddfm.itemdelegate.chatDelegate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.base.AbstractItemViewDelegate;

public abstract class AbstractChatDelegate extends AbstractItemViewDelegate {

    public Context context;

    public AbstractChatDelegate(Context context) {
        this.context = context;
    }

    @Override
    public View getItemView(ViewGroup parent) {
        View childItemView = null;
        // attachToRoot is false, so the wrapper takes the parent's layout params but is not added
        // to it here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_chat_content, parent, false);
        ViewGroup layoutContent = view.findViewById(R.id.content);
        childItemView = getChildItemView(layoutContent);
        // Null means the subclass already inflated into the container itself, so adding it again
        // is skipped.
        if(childItemView!=null){
            layoutContent.addView(childItemView);
        }

        return view;
    }

    public abstract View getChildItemView(ViewGroup parent);
}
