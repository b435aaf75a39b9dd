/*
 * Hosts SubjectListFragment in fl_content under a title bar. The title bar's menu button opens a
 * centred list dialog with two entries: one finishes this screen, the other opens
 * SubjectListActivity for past subjects. onStart shows the play control when media is current, and
 * loadData is empty because the fragment does its own loading.
 */
package com.eltevik.ddfm.activities.subject;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.AbstractTextHolder;
import com.eltevik.ddfm.fragment.SubjectListFragment;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.utils.DialogUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import java.util.Arrays;

/**
 * 专题列表
 */
public class SubjectListNewActivity extends BaseActivity {
    public CommonTitleBar mTitleBar;

    public static void open() {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, SubjectListNewActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up the title bar, which setTitleBar then
        // uses.
        setContentView(R.layout.activity_subject_new);
        initViews();

        setTitleBar(mTitleBar, "热门专题",R.mipmap.radio_more_2,view -> {
            DialogUtils.showBottomListDialogTwo(Arrays.asList(
                    new AbstractTextHolder("返回首页") {
                        @Override
                        public void onClick(View view) {
                            SubjectListNewActivity.this.finish();
                        }
                    },
                    new AbstractTextHolder("查看往期专题") {
                        @Override
                        public void onClick(View view) {
                            SubjectListActivity.open();
                        }
                    }
            ), Gravity.CENTER).show();
        });
    }

    public final void initViews() {
        mTitleBar = findViewById(R.id.comm_title_bar);

        SubjectListFragment subjectListFragment = new SubjectListFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // replace puts a new fragment into fl_content on every onCreate, including when the
        // activity is recreated.
        transaction.replace(R.id.fl_content, subjectListFragment);
        transaction.commit();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (PlayControllManager.getInstance().getCurrentPlayMedia() != null) showPlayControl();
    }

    @Override
    public boolean isNeverHiddenPlayControll() {
        return false;
    }

    @Override
    public void loadData(boolean isRefresh) {

    }
}
