/*
 * Binds the nine views of a ColumnListAdapter.ViewHolder from an inflated item_column_list view by
 * their ids, and clears them again on unbind. ButterKnife.bind in that holder's constructor finds
 * this class by its name and calls the constructor, so the field names and view types here must
 * match the holder's @BindView fields.
 */
package com.eltevik.ddfm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;

public class ColumnListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the bound holder until unbind is called; unbind sets it to null.
     */
    public ColumnListAdapter.ViewHolder target;

    @UiThread
    public ColumnListAdapter$ViewHolder_ViewBinding(ColumnListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the inflated view or the view has another
        // type. The quoted text names the holder field in that error.
        target.tvColumnName = Utils.findRequiredViewAsType(source, R.id.tv_column_name, "field 'tvColumnName'", TextView.class);
        target.tvChannelHost = Utils.findRequiredViewAsType(source, R.id.tv_channel_host, "field 'tvChannelHost'", TextView.class);
        target.ivColumnTime = Utils.findRequiredViewAsType(source, R.id.iv_column_time, "field 'ivColumnTime'", ImageView.class);
        target.tvColumnTime = Utils.findRequiredViewAsType(source, R.id.tv_column_time, "field 'tvColumnTime'", TextView.class);
        target.ivColumnCollec = Utils.findRequiredViewAsType(source, R.id.iv_column_collec, "field 'ivColumnCollec'", ImageView.class);
        target.tvCollectNum = Utils.findRequiredViewAsType(source, R.id.tv_collect_num, "field 'tvCollectNum'", TextView.class);
        // viewDivide is declared as a plain View, so this lookup checks only that the view exists
        // and does no type check.
        target.viewDivide = Utils.findRequiredView(source, R.id.view_divide, "field 'viewDivide'");
        target.ivColumnIcon = Utils.findRequiredViewAsType(source, R.id.iv_column_icon, "field 'ivColumnIcon'", ImageView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ColumnListAdapter.ViewHolder target = this.target;
        // unbind works only once. A second call throws because target is cleared on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the row's views.
        target.tvColumnName = null;
        target.tvChannelHost = null;
        target.ivColumnTime = null;
        target.tvColumnTime = null;
        target.ivColumnCollec = null;
        target.tvCollectNum = null;
        target.viewDivide = null;
        target.ivColumnIcon = null;
        target.rlContent = null;
    }
}
