/*
 * Frame that stacks an error page beneath a success page built by the subclass, both filling the
 * frame. loadDataRefreshPager stores a state and makes only that state's page visible. Until it is
 * first called, both pages stay visible as added.
 */
package com.eltevik.ddfm.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pansoft.dingdongfm3.R;

public abstract class LoadingPager extends FrameLayout {
    public enum PagerStatus { //入参用的
        STATE_ERROR, STATE_SUCCESS
    }
    public PagerStatus mState = PagerStatus.STATE_ERROR;

    public View successPager;
    public View errorPager;
    public TextView tv_offline_title;
    public TextView tv_offline_msg;


    public LoadingPager(Context context) { //代码创建的会使用这个
        super(context);
        // createSuccessView runs here, during construction, so a subclass override executes before
        // that subclass's own fields are initialised.
        initLoadingPager();
    }

    public final void initLoadingPager() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        //错误布局
        if(errorPager == null){
            errorPager = View.inflate(getContext(), R.layout.layout_loading_pager_error_pager, null);
            tv_offline_title = errorPager.findViewById(R.id.tv_offline_title);
            tv_offline_msg = errorPager.findViewById(R.id.tv_offline_msg);
        }
        this.addView(errorPager,params);

        //成功布局
        if (successPager == null){
            successPager = createSuccessView();
        }

        // A null success view fails construction at once rather than later in showViewPager.
        if (successPager == null){
            throw new IllegalArgumentException("The method createSuccessView() can not return null!");
        }
        this.addView(successPager,params);
    }

    public void showViewPager(){
        // Both pages are hidden first so that only the state's page ends up visible; INVISIBLE
        // keeps them laid out.
        successPager.setVisibility(INVISIBLE);
        errorPager.setVisibility(INVISIBLE);
        switch (mState){
            case STATE_SUCCESS:
                successPager.setVisibility(VISIBLE);
                break;
            case STATE_ERROR:
                errorPager.setVisibility(VISIBLE);
                break;
        }
    }

    public void loadDataRefreshPager(PagerStatus state) {
        mState = state;
        showViewPager();
    }

    public abstract View createSuccessView();

    public TextView getTv_offline_title() {
        return tv_offline_title;
    }

    public TextView getTv_offline_msg() {
        return tv_offline_msg;
    }
}
