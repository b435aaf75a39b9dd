/*
 * Activity whose content is inflated inside a MultipleStatusView under a title bar. Subclasses
 * give only their layout id.
 */
package com.eltevik.ddfm.base;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.classic.common.MultipleStatusView;
import com.eltevik.ddfm.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public abstract class MultiStatusActivity extends BaseActivity {
    public MultipleStatusView multipleStatusView;
    public CommonTitleBar titleBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_status);
        multipleStatusView = findViewById(R.id.multipleStatusView);
        titleBar = findViewById(R.id.titlebar);
        // Passing `true` attaches the subclass layout as a child of the status view, which then
        // switches between it and its loading, empty and error views.
        LayoutInflater.from(MultiStatusActivity.this).inflate(getContentView(),multipleStatusView,true);

    }


    /** 获取布局 */
    public abstract int getContentView();
    /**
     * Empty so that subclasses need not implement the deprecated abstract method.
     */
    @Override
    public void loadData(boolean isRefresh) {
    }
}
