/*
 * Returns an empty FrameLayout at once and builds the real content only when isShownToUser first
 * holds. checkVisible runs on every visibility input: on the first visible pass it calls
 * onCreateViewLazy with the saved state. After that, it emits onResumeLazy and onPauseLazy in
 * strict pairs, tracked by mVisibleStarted. onDestroyView resets every flag, so a newly created
 * view repeats the cycle.
 */
package com.eltevik.ddfm.fragment.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment whose real view is built the first time it is visible to the user (resumed, not
 * hidden, and user-visible in a pager). Subclasses build it in onCreateViewLazy with
 * setContentView, and get onResumeLazy/onPauseLazy while visible and onDestroyViewLazy at the end.
 */
public class LazyFragment extends RxFragment {
    private FrameLayout mRoot;
    private View mContentView;
    private LayoutInflater mInflater;
    /**
     * Kept from onCreateView so the deferred build receives the same state.
     */
    private Bundle mSavedState;
    private boolean mInit;
    /**
     * True between an onResumeLazy call and its matching onPauseLazy.
     */
    private boolean mVisibleStarted;
    private boolean mResumed;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mSavedState = savedInstanceState;
        mRoot = new FrameLayout(inflater.getContext());
        mRoot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return mRoot;
    }

    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    protected void onResumeLazy() {
    }

    protected void onPauseLazy() {
    }

    protected void onDestroyViewLazy() {
    }

    public void setContentView(int layoutResID) {
        // Inflates with mRoot as parent only for layout params, without attaching. It must run
        // after onCreateView, since mInflater and mRoot are set there.
        setContentView(mInflater.inflate(layoutResID, mRoot, false));
    }

    public void setContentView(View view) {
        // Replaces any earlier content, so calling it again swaps the view instead of stacking
        // views.
        mRoot.removeAllViews();
        mContentView = view;
        mRoot.addView(view);
    }

    public View getContentView() {
        return mContentView;
    }

    private boolean isShownToUser() {
        // mRoot is null before onCreateView and after onDestroyView, so visibility callbacks at
        // those times do nothing.
        return mRoot != null && mResumed && !isHidden() && getUserVisibleHint();
    }

    /**
     * Builds the view on first visibility and reports resume/pause as visibility changes.
     */
    private void checkVisible() {
        boolean shown = isShownToUser();
        if (shown && !mInit) {
            mInit = true;
            onCreateViewLazy(mSavedState);
        }
        // Example: first onResume while user-visible gives shown true, so the view is built;
        // mVisibleStarted is still false, so onResumeLazy follows. A repeat call in the same state
        // returns here.
        if (!mInit || shown == mVisibleStarted) {
            return;
        }
        mVisibleStarted = shown;
        if (shown) {
            onResumeLazy();
        } else {
            onPauseLazy();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        mResumed = true;
        checkVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        mResumed = false;
        // Pauses only if a resume was reported, keeping the lazy calls paired.
        if (mInit && mVisibleStarted) {
            mVisibleStarted = false;
            onPauseLazy();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onDestroyViewLazy fires only if the lazy view was built.
        if (mInit) {
            onDestroyViewLazy();
        }
        mInit = false;
        mVisibleStarted = false;
        mContentView = null;
        mRoot = null;
    }
}
