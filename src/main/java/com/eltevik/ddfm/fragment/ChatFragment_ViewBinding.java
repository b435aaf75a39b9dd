/*
 * Connects a ChatFragment to its layout: six required views are looked up in the source view and
 * stored into the fragment's fields, and three of them also get click listeners that forward to
 * target.onViewClicked. The binder keeps those three clickable views in its own fields so unbind
 * can detach their listeners later. Unbind nulls target and then throws on any later call, so it
 * may run only once per binding.
 */
package com.eltevik.ddfm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChatFragment_ViewBinding implements Unbinder {

    public ChatFragment target;

    /**
     * Kept only so unbind can remove the click listener from this view; it is set in the
     * constructor and nulled in unbind, as are the two fields below.
     */
    public View view7f0a04a1;

    public View view7f0a04d1;

    public View view7f0a04d2;

    @UiThread
    public ChatFragment_ViewBinding(final ChatFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the layout or the view has another type,
        // and the quoted text names what was expected.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvSubject, "field 'recyclerView'", RecyclerView.class);
        target.multipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multiple_status_view_small, "field 'multipleStatusViewSmall'", MultipleStatusView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // Lookup and cast are split here because the same untyped view is needed both for the
        // typed field and for the listener.
        view = Utils.findRequiredView(source, R.id.iv_release_comment, "field 'ivReleaseComment' and method 'onViewClicked'");
        target.ivReleaseComment = Utils.castView(view, R.id.iv_release_comment, "field 'ivReleaseComment'", TextView.class);
        view7f0a04a1 = view;
        // The debouncing listener filters rapid repeated clicks, and all three views share
        // onViewClicked, so the fragment has to tell them apart by the view it receives.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_topic_detail_praise, "field 'ivTopicDetailPraise' and method 'onViewClicked'");
        target.ivTopicDetailPraise = Utils.castView(view, R.id.iv_topic_detail_praise, "field 'ivTopicDetailPraise'", ImageView.class);
        view7f0a04d1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_topic_detail_share, "field 'ivTopicDetailShare' and method 'onViewClicked'");
        target.ivTopicDetailShare = Utils.castView(view, R.id.iv_topic_detail_share, "field 'ivTopicDetailShare'", ImageView.class);
        view7f0a04d2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ChatFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fragment fields are cleared first so the fragment keeps no view references after unbind.
        target.recyclerView = null;
        target.multipleStatusViewSmall = null;
        target.refreshLayout = null;
        target.ivReleaseComment = null;
        target.ivTopicDetailPraise = null;
        target.ivTopicDetailShare = null;

        // Removing the listeners stops the views from holding the anonymous listeners, which
        // capture target.
        view7f0a04a1.setOnClickListener(null);
        view7f0a04a1 = null;
        view7f0a04d1.setOnClickListener(null);
        view7f0a04d1 = null;
        view7f0a04d2.setOnClickListener(null);
        view7f0a04d2 = null;
    }
}
