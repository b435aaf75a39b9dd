/*
 * Shows one topic by hosting a TopicDetailFragment. The open methods pack a topic id, a column id
 * and an optional serializable TopicEntity into an Intent. onCreate reads them back, works out
 * whether the user manages the column and installs the fragment in R.id.fl. Manager status from
 * DataManager.managerMap wins over the Is_Manager extra, which defaults to false.
 */
package com.eltevik.ddfm.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.fragment.TopicDetailFragment;
import com.eltevik.ddfm.manager.DataManager;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;

public class TopicDetailNewActivity extends BaseActivity {
    public TopicEntity topicBean;
    public String mTopicId;
    public int andioPos;
    public TopicDetailFragment mTopicDetailFragment;
    public String mColumnId;
    public boolean isManager;

    /**
     * Delegates to the fragment created in onCreate, so it must not be called before onCreate has
     * run.
     */
    public void refreshCommentNum() {
        this.mTopicDetailFragment.deleteComment();
    }

    public static void open(Context context, String topicId, String columnId, @Nullable TopicEntity topic_bean, boolean isManager) {
        Intent intent = new Intent(context, TopicDetailNewActivity.class);
        intent.putExtra("topicid", topicId);
        intent.putExtra("columnid", columnId);
        intent.putExtra("topic_bean", topic_bean);
        intent.putExtra("Is_Manager", isManager);
        context.startActivity(intent);
    }

    /**
     * Starts the screen through ActivityUtils rather than the given context and sets no Is_Manager
     * extra, so manager status then comes only from DataManager.managerMap or defaults to false.
     */
    public static void open(Context context, String topicId, String columnId, @Nullable TopicEntity topic_bean) {
        Intent intent = new Intent(context, TopicDetailNewActivity.class);
        intent.putExtra("topicid", topicId);
        intent.putExtra("columnid", columnId);
        intent.putExtra("topic_bean", topic_bean);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_topidc_detail_new);
        this.mTopicId = this.getIntent().getStringExtra("topicid");
        // Neither open method puts andioPos, so it reads -1 unless another caller sets it.
        this.andioPos = this.getIntent().getIntExtra("andioPos", -1);
        this.topicBean = (TopicEntity)this.getIntent().getSerializableExtra("topic_bean");
        this.mColumnId = this.getIntent().getStringExtra("columnid");
        Boolean isManager = DataManager.managerMap.get(this.mColumnId);
        // A column with no map entry falls back to the extra; for example, an unknown column
        // opened through the four-argument open gives false.
        if (isManager == null) {
            this.isManager = this.getIntent().getBooleanExtra("Is_Manager", false);
        } else {
            this.isManager = isManager;
        }

        if (this.mTopicId == null) {
            this.finish();
        }

        this.mTopicDetailFragment = TopicDetailFragment.newInstance(this.mTopicId, 0, null, this.isManager);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.fl, this.mTopicDetailFragment);
        ft.commit();
    }

    @Override
    public void loadData(boolean isRequest) {
    }
}
