/*
 * Topic-list fragment that shows one TopicEntity, passed in through its arguments, instead of a
 * loaded list. newInstance stores the entity, onCreate reads it back, and initData wraps it in a
 * one-element list for the inherited adapter. If the fragment is visible, initData then starts
 * video autoplay. initView hides the topic edit bar and turns off pull-to-refresh.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.eltevik.ddfm.bean.TopicEntity;

import java.util.ArrayList;

public class TopicDetailTopFragment extends TopicFragment {
    public TopicEntity mTopicEntity;

    public static TopicDetailTopFragment newInstance(TopicEntity topicEntity) {
        TopicDetailTopFragment fragment = new TopicDetailTopFragment();
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate.
        args.putSerializable("TopicEntity", topicEntity);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTopicEntity = (TopicEntity) getArguments().getSerializable("TopicEntity");
        }
    }

    @Override
    public void initData(String json) {
        // The json argument is ignored, and each call rebuilds the list with one entry. If no
        // arguments were set, that entry is null.
        mTopicEntityList = new ArrayList<>();
        mTopicEntityList.add(mTopicEntity);
        mTopicAdapter.setCommData(mTopicEntityList);
        mTopicAdapter.notifyDataSetChanged();

        if (isVisibleToUser) {//当数据加载完成时，判断用户是否可见，可见时做自动播放操作
            // Posting delays autoplay until the list has handled the data change, so autoPlayVideo
            // sees the new rows.
            mListView.post(() -> {
                if(mAutoPlayControl!=null)
                    mAutoPlayControl.autoPlayVideo(mListView);
            });
        }

    }

    @Override
    public void initView() {
        super.initView();
        mLlEditTopic.setVisibility(View.GONE);
        mSmartRefreshLayout.setEnableRefresh(false);
    }

}
