/*
 * Reuses TopicFragment as it is, except that initView adds a skeleton layout as a list header and
 * hides the control for releasing a topic.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pansoft.dingdongfm3.R;

public class HotTopicFragment extends TopicFragment {


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        View view = getLayoutInflater().inflate(R.layout.skeleton_community_detail_topic, null);
        mListView.addHeaderView(
                view);
        // Hidden after the base setup, so it overrides any visibility set in
        // TopicFragment.initView.
        mReleasleTopic.setVisibility(View.GONE);
    }
}
