/*
 * Binds the six views of a ColumnReviewAdapter.ViewHolder from an inflated item_column_review view
 * by their ids, and clears them on unbind. ButterKnife.bind in that holder's constructor finds
 * this class by its name, so its fields must match the holder's @BindView fields.
 */
package com.eltevik.ddfm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;

public class ColumnReviewAdapter$ViewHolder_ViewBinding implements Unbinder {
    public ColumnReviewAdapter.ViewHolder target;

    @UiThread
    public ColumnReviewAdapter$ViewHolder_ViewBinding(ColumnReviewAdapter.ViewHolder target, View source) {
        this.target = target;

        // A view that is missing or of the wrong type makes the lookup throw. The quoted field
        // name appears in that error.
        target.tvColumnName = Utils.findRequiredViewAsType(source, R.id.tv_column_name, "field 'tvColumnName'", TextView.class);
        target.ivColumnState = Utils.findRequiredViewAsType(source, R.id.iv_column_state, "field 'ivColumnState'", ImageView.class);
        target.ivReviewInto = Utils.findRequiredViewAsType(source, R.id.iv_review_into, "field 'ivReviewInto'", ImageView.class);
        target.tvReviewPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_review_play_count, "field 'tvReviewPlayCount'", TextView.class);
        target.tvReviewTimeleng = Utils.findRequiredViewAsType(source, R.id.tv_review_timeleng, "field 'tvReviewTimeleng'", TextView.class);
        target.llReviewPlay = Utils.findRequiredViewAsType(source, R.id.ll_review_play, "field 'llReviewPlay'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ColumnReviewAdapter.ViewHolder target = this.target;
        // A second call to unbind throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the holder's hold on the row's views.
        target.tvColumnName = null;
        target.ivColumnState = null;
        target.ivReviewInto = null;
        target.tvReviewPlayCount = null;
        target.tvReviewTimeleng = null;
        target.llReviewPlay = null;
    }
}
