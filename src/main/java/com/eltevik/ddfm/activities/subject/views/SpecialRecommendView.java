/*
 * Shows a module's recommended items in a vertical list capped at the module's load count, using
 * the same inflated layout as the graphic section but with SpecialCommonAdapter. setData copies
 * items into mInfosBeanList once, and later calls only refresh the module id and title for the
 * look-more link. showCheckMore picks how many infos to copy, toggles the link and adds a
 * bottom-divider decoration. It needs mInfosBeans to be assigned first. The colour and background
 * from the three-argument constructor are applied to the link, the container, the title and the
 * adapter.
 */
package com.eltevik.ddfm.activities.subject.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.subject.SpecialMoreActivity;
import com.eltevik.ddfm.activities.subject.adapters.SpecialCommonAdapter;
import com.eltevik.ddfm.activities.subject.beans.InfosBean;
import com.eltevik.ddfm.activities.subject.beans.ModulesBean;
import com.eltevik.ddfm.utils.SpecialUtils;
import com.eltevik.ddfm.view.RVBottomNoDivider;

import java.util.ArrayList;
import java.util.List;

/**
 *专题：推荐
 */
public class SpecialRecommendView extends LinearLayout {

    public Context mContext;
    public LinearLayout mLlSpecialGraphic;
    public ImageView mIvSpecialModuleTitle;
    public TextView mTvSpecialModuleTitle;
    public final RecyclerView mRecyclerView;
    public TextView mTvLookMore;
    public SpecialCommonAdapter mSpecialCommonAdapter;
    public String backgroundImg;
    public String moduleTitle, moduleId;
    /**
     * Items the adapter is built with. Starting empty, it acts as the marker that the view has
     * already been filled.
     */
    public List<InfosBean> mInfosBeanList;
    /**
     * The module's full infos list, from which showCheckMore copies the visible slice.
     */
    public List<InfosBean> mInfosBeans;
    public String textColor;


    public SpecialRecommendView(Context context, String backgroundImg, String textColor) {
        this(context, null);
        this.backgroundImg  = backgroundImg;
        this.textColor = textColor;
    }

    public SpecialRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.view_special_graphic, this, true);
        mIvSpecialModuleTitle = findViewById(R.id.iv_special_module_title);
        mLlSpecialGraphic = findViewById(R.id.ll_special_graphic);
        mRecyclerView = findViewById(R.id.recyclerview);
        mTvSpecialModuleTitle = findViewById(R.id.tv_special_module_title);
        mTvLookMore = findViewById(R.id.tv_look_more);
        mTvLookMore.setOnClickListener((v) -> clickLooKMore());
        // Created in the constructor so the emptiness checks in setData always have a list to
        // test.
        mInfosBeanList = new ArrayList<>();
    }

    /**
     * 查看更多
     */
    public final void clickLooKMore() {
        SpecialMoreActivity.open(moduleId, moduleTitle);
    }

    public void setData(ModulesBean modulesBean) {
        if (modulesBean == null) {
            return;
        }
        // Stored before the fill guard, so the look-more link opens the latest module even when
        // the items are not rebuilt.
        moduleId = modulesBean.getfId();
        moduleTitle = modulesBean.getfName();
        // Once filled, the list is never cleared in this class, so a view built for one module
        // keeps that module's items.
        if (!mInfosBeanList.isEmpty()) {
            return;
        }
        if (mInfosBeanList.size()>0) {
            return;
        }
        //子控件背景
        SpecialUtils.setTextColor(mTvLookMore,textColor);
        SpecialUtils.loadBgImg(mContext,backgroundImg,mLlSpecialGraphic);
        showTitle(modulesBean);
        mInfosBeans = modulesBean.getInfos();
        // A null infos list stops here with the list still empty, so a later call may fill it.
        if (mInfosBeans == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // Runs before the adapter exists, so the first adapter is created over the list that is
        // already filled.
        showCheckMore(modulesBean);
        if (mSpecialCommonAdapter == null) {
            mSpecialCommonAdapter = new SpecialCommonAdapter(mInfosBeanList, backgroundImg, textColor);
            mRecyclerView.setAdapter(mSpecialCommonAdapter);
        } else {
            mSpecialCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A load count of 0 or less becomes 3. For example, infoNums 7 with loadNums 3 copies items 0
     * to 2, shows the link and passes true. infoNums 3 with loadNums 3 copies all items and hides
     * the link. subList throws IndexOutOfBoundsException if mInfosBeans holds fewer than loadNums
     * items.
     */
    public final void showCheckMore(ModulesBean modulesBean) {
        int infoNums = modulesBean.getfInfoNums();
        int loadNums = modulesBean.getfLoadNums();
        if (loadNums <= 0) {
            loadNums = 3;
        }
        if (infoNums > loadNums) {
            mInfosBeanList.addAll(mInfosBeans.subList(0, loadNums));
            mTvLookMore.setVisibility(VISIBLE);
            addBottomDivider(true);
        } else {
            mInfosBeanList.addAll(mInfosBeans);
            mTvLookMore.setVisibility(GONE);
            addBottomDivider(false);
        }
    }

    //最后一个item的分割线处理
    public final void addBottomDivider(boolean isShowBottomDivider) {
        // Pairs the 1px vertical divider drawable with the flag. Each call adds another decoration
        // to the RecyclerView.
        RVBottomNoDivider rvBottomNoDivider = new RVBottomNoDivider(
                getResources().getDrawable(R.drawable.rd_divider_vertical_1px), isShowBottomDivider);
        mRecyclerView.addItemDecoration(rvBottomNoDivider);
    }


    /**
     * There is no null check, so modulesBean must be non-null, which setData ensures. The image
     * title is rounded with radius 20 and has no placeholder, while a text title is used only when
     * there is no image.
     */
    public final void showTitle(ModulesBean modulesBean) {
        SpecialUtils.setTextColor(mTvSpecialModuleTitle,textColor);
        if (modulesBean.getfNamePic() != null) {
            mTvSpecialModuleTitle.setVisibility(GONE);
            mIvSpecialModuleTitle.setVisibility(VISIBLE);
            //图片加载圆角
            RoundedCornersTransform transform = new RoundedCornersTransform(mContext, 20);
            transform.setNeedCorner(true, true, false, false);
            RequestOptions options = new RequestOptions().transform(transform);
            Glide.with(mContext).asBitmap().load(modulesBean.getfNamePic()).apply(options)
                    .into(mIvSpecialModuleTitle);
        } else if (modulesBean.getfName() != null) {
            mTvSpecialModuleTitle.setVisibility(VISIBLE);
            mIvSpecialModuleTitle.setVisibility(GONE);
            mTvSpecialModuleTitle.setText(modulesBean.getfName());
        } else {
            mTvSpecialModuleTitle.setVisibility(GONE);
            mIvSpecialModuleTitle.setVisibility(GONE);
        }
    }


}
