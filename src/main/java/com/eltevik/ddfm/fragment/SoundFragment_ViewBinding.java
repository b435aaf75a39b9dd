/*
 * Binds three views of a SoundFragment to its fields from a root view, and clears them again. The
 * constructor looks each view up by id and casts it. It fails if a view is missing. unbind sets
 * the fields back to null so the fragment stops holding its views.
 */
package com.eltevik.ddfm.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SoundFragment_ViewBinding implements Unbinder {
    public SoundFragment target;

    @UiThread
    public SoundFragment_ViewBinding(SoundFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, and
        // the quoted field name goes into that error.
        target.mRecyclerViewNewRecommend = Utils.findRequiredViewAsType(source, R.id.recyclerView_new_recommend, "field 'mRecyclerViewNewRecommend'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mMultipleStatusViewSmall = Utils.findRequiredViewAsType(source, R.id.multipleStatusView_small, "field 'mMultipleStatusViewSmall'", MultipleStatusView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoundFragment target = this.target;
        // The target is nulled on the first call, so a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerViewNewRecommend = null;
        target.mRefreshLayout = null;
        target.mMultipleStatusViewSmall = null;
    }
}
