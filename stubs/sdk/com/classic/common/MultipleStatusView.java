/* Stand-in for the classic MultipleStatusView library's MultipleStatusView (not served by a registry here): only the members this app calls. */
package com.classic.common;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Switches between its content children and plain loading, empty, error and no-network views.
 * A tap on the error or no-network view calls the retry listener. Optional layout attribute (by
 * name): loadingView (a layout reference) for the loading view.
 */
public class MultipleStatusView extends FrameLayout {
    private View mLoadingView;
    private int mLoadingViewResId;
    private View mEmptyView;
    private TextView mEmptyTitle;
    private TextView mEmptyDesc;
    private View mErrorView;
    private View mNoNetworkView;
    private OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                // Only loadingView is read here; the library also takes emptyView, errorView,
                // noNetworkView and contentView layouts, which this stub ignores.
                if ("loadingView".equals(attrs.getAttributeName(i))) {
                    mLoadingViewResId = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
    }

    public void setOnRetryClickListener(OnClickListener listener) {
        mOnRetryClickListener = listener;
    }

    public void showLoading() {
        if (mLoadingView == null && mLoadingViewResId != 0) {
            mLoadingView = add(LayoutInflater.from(getContext()).inflate(mLoadingViewResId, this, false));
        }
        if (mLoadingView == null) {
            LinearLayout layout = column();
            layout.addView(new ProgressBar(getContext()));
            layout.addView(text("加载中", 14));
            mLoadingView = add(layout);
        }
        show(mLoadingView);
    }

    public void showEmpty() {
        showEmpty("暂无数据", "");
    }

    public void showEmpty(String title, String desc) {
        if (mEmptyView == null) {
            LinearLayout layout = column();
            mEmptyTitle = text("", 15);
            mEmptyDesc = text("", 12);
            layout.addView(mEmptyTitle);
            layout.addView(mEmptyDesc);
            mEmptyView = add(layout);
        }
        mEmptyTitle.setText(title);
        mEmptyDesc.setText(desc);
        mEmptyDesc.setVisibility(desc == null || desc.isEmpty() ? GONE : VISIBLE);
        show(mEmptyView);
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = add(retry(text("加载失败，点击重试", 14)));
        }
        show(mErrorView);
    }

    public void showNoNetwork() {
        if (mNoNetworkView == null) {
            mNoNetworkView = add(retry(text("网络连接失败，点击重试", 14)));
        }
        show(mNoNetworkView);
    }

    public void showContent() {
        show(null);
    }

    private void show(View target) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean content = child != mLoadingView && child != mEmptyView && child != mErrorView
                    && child != mNoNetworkView;
            child.setVisibility(child == target || (target == null && content) ? VISIBLE : GONE);
        }
    }

    private View add(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private View retry(View view) {
        view.setOnClickListener(v -> {
            if (mOnRetryClickListener != null) {
                mOnRetryClickListener.onClick(v);
            }
        });
        return view;
    }

    private LinearLayout column() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    private TextView text(String s, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.GRAY);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }
}
