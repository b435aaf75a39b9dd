/*
 * Wires the child comment list screen's views into its activity's fields and sends the clicks of
 * three of them to the activity's onViewClicked. The constructor finds each required view by id in
 * the source view and casts it to the field's type. It keeps the three clickable views in its own
 * fields so unbind can later detach their listeners. unbind may run only once: it nulls target
 * first, then clears every view field on the activity, then removes the click listeners.
 */
package com.eltevik.ddfm.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChildCommentListActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled here; unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    public ChildCommentListActivity target;

    /**
     * Back view kept so unbind can remove the click listener attached to it.
     */
    public View view7f0a03fe;

    public View view7f0a04a1;

    public View view7f0a04d2;

    @UiThread
    public ChildCommentListActivity_ViewBinding(final ChildCommentListActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming this field and method if the id is absent
        // from the source view, so a layout without this view fails at binding time and not on
        // first use.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        view7f0a03fe = view;
        // ButterKnife's debouncing listener drops repeat clicks until its reset has run on the
        // main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnTrue = Utils.findRequiredViewAsType(source, R.id.btn_true, "field 'btnTrue'", Button.class);
        target.pullRefreshList = Utils.findRequiredViewAsType(source, R.id.pull_refresh_list, "field 'pullRefreshList'", SmartRefreshLayout.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        // Bound as a TextView; castView throws if the element with this id is of another type.
        view = Utils.findRequiredView(source, R.id.iv_release_comment, "field 'ivReleaseComment' and method 'onViewClicked'");
        target.ivReleaseComment = Utils.castView(view, R.id.iv_release_comment, "field 'ivReleaseComment'", TextView.class);
        view7f0a04a1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivTopicDetailPraise = Utils.findRequiredViewAsType(source, R.id.iv_topic_detail_praise, "field 'ivTopicDetailPraise'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_topic_detail_share, "field 'ivTopicDetailShare' and method 'onViewClicked'");
        target.ivTopicDetailShare = Utils.castView(view, R.id.iv_topic_detail_share, "field 'ivTopicDetailShare'", ImageView.class);
        view7f0a04d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bottom bar bound without a listener; it only fills the field.
        target.rlTopicDetailBottom = Utils.findRequiredViewAsType(source, R.id.rl_topic_detail_bottom, "field 'rlTopicDetailBottom'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildCommentListActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.btnCancel = null;
        target.tvTitle = null;
        target.btnTrue = null;
        target.pullRefreshList = null;
        target.listview = null;
        target.ivReleaseComment = null;
        target.ivTopicDetailPraise = null;
        target.ivTopicDetailShare = null;
        target.rlTopicDetailBottom = null;

        // The stored views still hold listener objects that capture target, so removing them drops
        // the last references this binding keeps to the activity.
        view7f0a03fe.setOnClickListener(null);
        view7f0a03fe = null;
        view7f0a04a1.setOnClickListener(null);
        view7f0a04a1 = null;
        view7f0a04d2.setOnClickListener(null);
        view7f0a04d2 = null;
    }
}
