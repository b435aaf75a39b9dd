/*
 * Pairs a page object with a LoadingPager root view. The root view asks the page for its content
 * view through `getSuccessView`, and subclasses supply that view and optionally handle first and
 * additional data.
 */
package com.eltevik.ddfm.base;

import android.app.Activity;
import android.view.View;

import com.eltevik.ddfm.view.LoadingPager;

public abstract class BasePager<T> {

    public LoadingPager mRootView;
    public Activity mActivity;

    public LoadingPager getmRootView() {
        return mRootView;
    }


    public BasePager(Activity activity) {
        mActivity = activity;

        if (mRootView == null) {

            // The anonymous LoadingPager delegates its success view to the subclass, so the
            // subclass decides the content while LoadingPager manages showing it.
            mRootView = new LoadingPager(mActivity) {


                @Override
                public View createSuccessView() {

                    return BasePager.this.getSuccessView();
                }
            };
        }

    }


    /** @return 返回成功视图 */
    public abstract View getSuccessView();

    /** 数据默认为空 */
    public void initData(T t) {

    }


    /**
     * Does nothing by default; subclasses override it to append more data.
     */
    public void setMoreData(T t) {


    }

}
