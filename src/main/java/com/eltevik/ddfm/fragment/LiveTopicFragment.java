/*
 * A TopicFragment variant that shows one topic passed in through the arguments, with refresh,
 * load-more and the topic-editing bar turned off. newInstance stores the entity under
 * "Topic_Entity" and onCreate reads it back. initData ignores topicId and wraps the stored entity
 * in a one-item list for the adapter.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.eltevik.ddfm.bean.TopicEntity;

import java.util.ArrayList;

public class LiveTopicFragment extends TopicFragment {

    public TopicEntity mTopicEntity;

    public static LiveTopicFragment newInstance(TopicEntity entity) {
        Bundle bundle = new Bundle();
        LiveTopicFragment fragment = new LiveTopicFragment();
        bundle.putSerializable("Topic_Entity", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTopicEntity = (TopicEntity) getArguments().getSerializable("Topic_Entity");
        }
    }

    @Override
    public void initData(String topicId) {
        mTopicEntityList = new ArrayList<>();
        mTopicEntityList.add(mTopicEntity);

        mTopicAdapter.setCommData(mTopicEntityList);
        mTopicAdapter.notifyDataSetChanged();
        // Auto-play is posted to the list's message queue so it runs after the adapter change, and
        // only while the fragment is visible.
        if (isVisibleToUser) {
            mListView.post(() -> {
                if (mAutoPlayControl != null) {
                    mAutoPlayControl.autoPlayVideo(mListView);
                }
            });
        }
    }

    @Override
    public void initView() {
        super.initView();
        mLlEditTopic.setVisibility(View.GONE);
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
    }
}
