/*
 * Shows a module's info items in a vertical list capped at the module's load count, with a title
 * image or text, a look-more link and a background image. setData fills the private list
 * mInfosBeanList only once. Any later call updates only the module id and title, then returns
 * because the list already holds items. showCheckMore decides how many items are copied from the
 * module's infos, whether the link shows, and which bottom-divider flag is used. It depends on
 * mInfosBeans, which setData assigns just before calling it. The background image and text colour
 * from the three-argument constructor reach the link, the container, the title and the adapter.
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
import com.eltevik.ddfm.activities.subject.adapters.SpecialGraphicAdapter;
import com.eltevik.ddfm.activities.subject.beans.InfosBean;
import com.eltevik.ddfm.activities.subject.beans.ModulesBean;
import com.eltevik.ddfm.utils.SpecialUtils;
import com.eltevik.ddfm.view.RVBottomNoDivider;

import java.util.ArrayList;
import java.util.List;

/**
 *专题：图文
 */
public class SpecialGraphicView extends LinearLayout {

    public Context mContext;
    public LinearLayout mLlSpecialGraphic;
    public ImageView mIvSpecialModuleTitle;
    public TextView mTvSpecialModuleTitle;
    public final RecyclerView mRecyclerView;
    public TextView mTvLookMore;
    public SpecialGraphicAdapter mSpecialGraphicAdapter;
    public String backgroundImg;
    public String moduleTitle, moduleId;
    /**
     * Items the adapter is built with. It is created empty in the constructor, and being non-empty
     * is what marks the view as already filled.
     */
    public List<InfosBean> mInfosBeanList;
    /**
     * The module's full infos list as received, which is the source that showCheckMore copies
     * from.
     */
    public List<InfosBean> mInfosBeans;
    public String textColor;


    public SpecialGraphicView(Context context, String backgroundImg, String textColor) {
        this(context, null);
        this.backgroundImg  = backgroundImg;
        this.textColor = textColor;
    }

    public SpecialGraphicView(Context context, @Nullable AttributeSet attrs) {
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
        // Created before any setData call, so the isEmpty guard there never sees null.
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
        // The id and title are updated ahead of the fill guard, so the look-more link follows the
        // newest module even when the list is not rebuilt.
        moduleId = modulesBean.getfId();
        moduleTitle = modulesBean.getfName();
        if (!mInfosBeanList.isEmpty()) {
            return;
        }
        //子控件背景
        SpecialUtils.setTextColor(mTvLookMore,textColor);
        SpecialUtils.loadBgImg(mContext,backgroundImg,mLlSpecialGraphic);
        showTitle(modulesBean);
        mInfosBeans = modulesBean.getInfos();
        // A null infos list returns before the layout manager and adapter are set, which leaves
        // mInfosBeanList empty so that a later call can still fill it.
        if (mInfosBeans == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // This must run after mInfosBeans is assigned and before the adapter is created, so the
        // first adapter is built over the already-filled list.
        showCheckMore(modulesBean);
        if (mSpecialGraphicAdapter == null) {
            mSpecialGraphicAdapter = new SpecialGraphicAdapter(mInfosBeanList, backgroundImg, textColor);
            mRecyclerView.setAdapter(mSpecialGraphicAdapter);
        } else {
            mSpecialGraphicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A load count of 0 or less falls back to 3. With infoNums 10 and loadNums 4, items 0 to 3 are
     * copied, the link shows and the divider flag is true. With infoNums 2 every item is copied
     * and the link is hidden. subList needs mInfosBeans to hold at least loadNums items, or it
     * throws IndexOutOfBoundsException.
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
        // Builds a decoration from the 1px vertical divider drawable and the flag.
        // addItemDecoration adds one more decoration on every call.
        RVBottomNoDivider rvBottomNoDivider = new RVBottomNoDivider(
                getResources().getDrawable(R.drawable.rd_divider_vertical_1px), isShowBottomDivider);
        mRecyclerView.addItemDecoration(rvBottomNoDivider);
    }


    /**
     * Returns early on a null module. The image title gets corner radius 30, and
     * icon_default_315_177 is shown while the image loads and if it fails.
     */
    public final void showTitle(ModulesBean modulesBean) {
        if (modulesBean==null){
            return;
        }
        SpecialUtils.setTextColor(mTvSpecialModuleTitle,textColor);
        if (modulesBean.getfNamePic() != null) {
            mTvSpecialModuleTitle.setVisibility(GONE);
            mIvSpecialModuleTitle.setVisibility(VISIBLE);
            //图片加载圆角
            RoundedCornersTransform transform = new RoundedCornersTransform(mContext, 30);
            transform.setNeedCorner(true, true, false, false);
            RequestOptions options = new RequestOptions().transform(transform);
            Glide.with(mContext).asBitmap().load(modulesBean.getfNamePic()).apply(options)
                    .placeholder(R.drawable.icon_default_315_177)
                    .error(R.drawable.icon_default_315_177)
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
