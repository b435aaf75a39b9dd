/*
 * Common base for the recommend-section delegates. It inflates a shell layout, lets each subclass
 * supply the body placed in the shell's container, and sets the section title on every bind.
 * Subclasses call super.convert to get the title and then fill their own body.
 */
package com.eltevik.ddfm.itemdelegate.recommenddelegate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltevik.ddfm.bean.ModuleBean;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.base.AbstractItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

public abstract class RecommendBaseAdapterDelegate extends AbstractItemViewDelegate<ModuleBean> {
    public Activity context;

    public RecommendBaseAdapterDelegate(Activity context) {
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, ModuleBean moduleBean, int position) {
        holder.setText(R.id.title, moduleBean.getModuleName());
    }

    @Override
    public View getItemView(ViewGroup parent) {
        // getChildView receives the container, not the whole shell. A subclass can either attach
        // its body there itself and return null, or return a detached view.
        View inflate = LayoutInflater.from(context).inflate(R.layout.recommend_base_item_layout, parent, false);
        ViewGroup container = inflate.findViewById(R.id.container);
        View view = getChildView(container);
        // The view is added only when it is non-null and has no parent. This covers both styles
        // without adding a view twice.
        if (view != null && view.getParent() == null) {
            container.addView(view);
        }
        return inflate;
    }

    public abstract View getChildView(ViewGroup parent);
}
