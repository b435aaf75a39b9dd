/*
 * Topic list screen with a host list above the topics: after the parent's setup it sizes the
 * header, hosts a HostListFragment inside an inflated layout and adds that layout as a list
 * header.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pansoft.dingdongfm3.R;

/**
 * 我要关注
 */

public class FocusTopicFragment extends TopicFragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        //设置头部高度
        setHeaderViewHeight();

        View focusView = getLayoutInflater().inflate(R.layout.fragment_hostlist, null);
        FragmentManager supportFragmentManager = getChildFragmentManager();
        FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
        beginTransaction.add(R.id.hostList, new HostListFragment());
        // commitAllowingStateLoss lets the transaction run even after state has been saved, at the
        // cost of the change being lost on restore.
        beginTransaction.commitAllowingStateLoss();
        mListView.addHeaderView(focusView);
    }


}
