/*
 * Tangram cell view that shows menu items as pages of grids in a ViewPager with a circle
 * indicator. Each bind parses the items param into MenuBean entries and builds one
 * RecommendGrideView per ten items, collecting each grid's view as a pager page. It then sizes the
 * pager for one or two rows and installs a fresh adapter over the page list. grideList and
 * pageViewList are shared between bind and unbind: postBindView only appends to them and
 * postUnBindView empties them. Binds therefore need an unbind in between, or pages stack up.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.eltevik.ddfm.bean.RecommendEntity;
import com.pansoft.dingdongfm3.R;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class TopMenuView extends LinearLayout implements ITangramViewLifeCycle {
    private static final String TAG = "TopMenuView";

    private ViewPager mViewPager;
    private CirclePageIndicator mCirclePageIndicator;

    private BaseCell cell;

    private List<RecommendGrideView> grideList = new ArrayList<>();     //装的是RecommendGrideView的List集合
    private List<View> pageViewList = new ArrayList<>();           //填充ViewPager的数据源
    private List<RecommendEntity.MenuBean> mMenuBeanList;
    private RecommendGvVpAdapter mRecommendGvVpAdapter;

    public TopMenuView(Context context) {
        super(context);
        init();
    }

    public TopMenuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public TopMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.WHITE);
        inflate(getContext(), R.layout.view_top_menu_view, this);

        mViewPager = findViewById(R.id.viewpager);
        mCirclePageIndicator = findViewById(R.id.indicator);
    }

    @Override
    public void cellInited(BaseCell cell) {
        setOnClickListener(cell);
        this.cell = cell;
    }

    @Override
    public void postBindView(BaseCell cell) {
        String data = cell.optStringParam("items");

        mMenuBeanList = JSON.parseArray(data, RecommendEntity.MenuBean.class);

        /**
         * 初始化以加载的数据
         */
        if (mMenuBeanList != null && mMenuBeanList.size() > 0) {
            // The page count is the ceiling of size over ten. For example, 10 items give 9/10+1 =
            // 1 page, 11 give 2 and 23 give 3. Each grid gets the full list plus its page index.
            for (int j = 0; j < (mMenuBeanList.size() - 1) / 10 + 1; j++) {
                initGridView(j);
            }
            /**
             * 由菜单数据数量 调整ViewPager 容器高度
             */
            setVpGridContainerHeight(mMenuBeanList);
            /**
             * 添加完数据，重新设置VP适配器
             */
            if (mRecommendGvVpAdapter != null) {
                mRecommendGvVpAdapter = null;
            }
            // A new adapter over pageViewList; re-attaching the indicator to the pager makes it
            // count the new pages.
            mRecommendGvVpAdapter = new RecommendGvVpAdapter(pageViewList, getContext());
            mViewPager.setAdapter(mRecommendGvVpAdapter);
            mCirclePageIndicator.setViewPager(mViewPager);
        }
        // Runs after the size-based visibility set in setVpGridContainerHeight and overrides it,
        // deciding by the number of grids held. With no items, whatever grids are still held
        // decide.
        if (grideList.size() > 1) {
            mCirclePageIndicator.setVisibility(View.VISIBLE);
        } else {
            mCirclePageIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {
        // Clears the page sources, so the next bind starts its page count from zero.
        grideList.clear();
        pageViewList.clear();
    }

    //初始化GridView
    private void initGridView(int index) {
        RecommendGrideView rGridView = new RecommendGrideView(getContext(), mMenuBeanList, index);
        grideList.add(rGridView);
        Log.d(TAG, "initGridView: "+index);
        pageViewList.add(rGridView.getViews());
    }

    /**
     * 由下标小圈圈 指定菜单的页数
     * 调整VP 容器高度
     */
    private void setVpGridContainerHeight(List<RecommendEntity.MenuBean> menuBeanList) {
        // Ten matches the page size, so this hides the indicator exactly when there is a single
        // page.
        if (menuBeanList.size() <= 10) {
            //显示隐藏VP下的下标小圈圈
            mCirclePageIndicator.setVisibility(View.GONE);
        } else {
            mCirclePageIndicator.setVisibility(View.VISIBLE);
        }

        //设置容器的高度
        if (menuBeanList.size() <= 5) {
            ViewGroup.LayoutParams vpParams = mViewPager.getLayoutParams();
            vpParams.height = (int) getResources().getDimension(R.dimen.top_menu_one_row_height);
            mViewPager.setLayoutParams(vpParams);
        } else {
            ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
            params.height = (int) getResources().getDimension(R.dimen.top_menu_two_rows_height);
            mViewPager.setLayoutParams(params);
        }

    }

}
