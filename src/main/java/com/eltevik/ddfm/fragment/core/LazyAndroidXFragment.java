/*
 * Base fragment that inflates its layout once and keeps that root view when the view is recreated.
 * It runs a one-time data load either when the view is created or, for lazy subclasses, on the
 * first resume.
 */
package com.eltevik.ddfm.fragment.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class LazyAndroidXFragment extends Fragment {

    /**
     * 判断数据是否加载
     */
    public boolean mIsInitData;
    public ViewGroup mView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is cached, so a recreated view reuses it and initView runs only on the
        // first inflation.
        if (mView == null) {
            mView = (ViewGroup) inflater.inflate(getLayoutResId(),container,false);
            initView();
        }
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(!isLazyLoad()) {
            fetchData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        fetchData();
    }

    public final void fetchData() {
        // The flag is set only after initData returns, so an exception there leaves it false and
        // the next call tries again.
        if (mIsInitData) {
            return;
        }
        initData();
        mIsInitData = true;
    }

    public abstract int getLayoutResId();

    /**
     * 懒加载默认为false
     */
    public boolean isLazyLoad(){
        return false;
    }

    public void initView() {
    }

    public void initData() {

    }
}
