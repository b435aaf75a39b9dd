/*
 * Shows a module's info items in a vertical list, with a title drawn as an image or as text and a
 * look-more link. bindData is the module entry point: it stores the module's id and name for the
 * link, sets the title and the link's visibility, then passes the module's infos to the private
 * list setter. setData(InfosBean) wraps one item in a one-element list, hides the title and the
 * link, and uses the same list path. The type given to a constructor picks the container margins
 * and goes to every adapter, and textColor only tints the title text.
 */
package com.eltevik.ddfm.activities.subject.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.eltevik.ddfm.activities.subject.adapters.SpecialAdAdapter;
import com.eltevik.ddfm.activities.subject.beans.InfosBean;
import com.eltevik.ddfm.activities.subject.beans.ModulesBean;
import com.eltevik.ddfm.utils.SpecialUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *专题：广告
 */
public class SpecialAdView extends LinearLayout {

    /**
     * Context from the constructor, used for the list's layout manager and for the Glide title
     * image request.
     */
    public Context mContext;
    public LinearLayout mLlSpecialGraphic;
    public ImageView mIvSpecialModuleTitle;
    public TextView mTvSpecialModuleTitle;
    public RecyclerView mRecyclerViewAd;
    public TextView mTvLookMore;
    public SpecialAdAdapter mSpecialAdAdapter;
    public String backgroundImg;
    public String moduleTitle, moduleId;
    public View mView;
    /**
     * A value of 2 clears the graphic container's margins, and any other value gives it dp_10 on
     * the left, top and right. It is also passed into each adapter.
     */
    public int type;
    /**
     * Colour string handed to SpecialUtils for the title text. It stays null when either of the
     * other two constructors is used.
     */
    public String textColor;

    public SpecialAdView(Context context, String backgroundImg, String textColor, int type) {
        this(context, null);
        this.backgroundImg = backgroundImg;
        this.textColor = textColor;
        this.type = type;
    }
    /**
     * Leaves backgroundImg and textColor null, so only type is set beyond the inflated views.
     */
    public SpecialAdView(Context context, int type) {
        this(context, null);
        this.type = type;
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this view and the
     * findViewById lookups below can reach them. The other constructors call this one first, so
     * their fields are assigned after the views exist.
     */
    public SpecialAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.view_special_ad, this, true);
        mRecyclerViewAd = findViewById(R.id.recyclerview_ad);
        mIvSpecialModuleTitle = findViewById(R.id.iv_special_module_title);
        mLlSpecialGraphic = findViewById(R.id.ll_special_graphic);
        mTvSpecialModuleTitle = findViewById(R.id.tv_special_module_title);
        mView = findViewById(R.id.view);
        mTvLookMore = findViewById(R.id.tv_look_more);
        mTvLookMore.setOnClickListener((v) -> clickLooKMore());

    }

    /**
     * Null or empty lists are ignored. Each call builds an adapter from the list it is given
     * and sets it on the list view.
     */
    private void setData(List<InfosBean> infosBeans) {
        if (infosBeans == null){
            return;
        }
        if (infosBeans.size()<=0){
            return;
        }
        // The cast requires the container's parent in the inflated layout to be a LinearLayout,
        // because other layout params would throw a ClassCastException here.
        LinearLayout.LayoutParams layoutParamsGraphic = (LinearLayout.LayoutParams) mLlSpecialGraphic.getLayoutParams();
        if (type==2) {
            layoutParamsGraphic.setMargins(0, 0, 0, 0);
        }else{
            // getDimension returns pixels as a float and the cast truncates them, so 27.5 becomes
            // 27. The bottom margin stays 0 in both branches.
            layoutParamsGraphic.setMargins((int) getResources().getDimension(R.dimen.dp_10),(int)getResources().getDimension(R.dimen.dp_10)
                    , (int)getResources().getDimension(R.dimen.dp_10), 0);
        }
        mLlSpecialGraphic.setLayoutParams(layoutParamsGraphic);

        // A new vertical layout manager is set on every call that gets past the empty-list checks.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewAd.setLayoutManager(linearLayoutManager);
        if (mSpecialAdAdapter==null){
            mSpecialAdAdapter = new SpecialAdAdapter(infosBeans,type);
            mRecyclerViewAd.setAdapter(mSpecialAdAdapter);
        }else{
            mSpecialAdAdapter = new SpecialAdAdapter(infosBeans,type);
            mRecyclerViewAd.setAdapter(mSpecialAdAdapter);
            mSpecialAdAdapter.notifyDataSetChanged();
        }


    }

    /**
     * The title and link are hidden before the null check, so a null ad still leaves them hidden.
     */
    public void setData(InfosBean ad) {
        mIvSpecialModuleTitle.setVisibility(GONE);
        mTvSpecialModuleTitle.setVisibility(GONE);
        mTvLookMore.setVisibility(GONE);
        if (ad==null){
            return;
        }
        List<InfosBean> infosBeans = new ArrayList<>();
        infosBeans.add(ad);
        setData(infosBeans);
    }

    /**
     * The id and name are stored before the list is set, so a later look-more click opens this
     * module. A null module changes nothing.
     */
    public void bindData(ModulesBean modulesBean){
        if (modulesBean==null){
            return;
        }
        moduleId = modulesBean.getfId();
        moduleTitle = modulesBean.getfName();
        showTitle(modulesBean);
        showCheckMore(modulesBean);
        List<InfosBean> infosBeans = modulesBean.getInfos();
        setData(infosBeans);
    }

    /**
     * The image title takes priority: a non-null fNamePic shows the image and hides the text,
     * otherwise a non-null name shows the text and the divider view, otherwise the text, the image
     * and the divider are hidden. modulesBean must be non-null because it is dereferenced without
     * a check.
     */
    public final void showTitle(ModulesBean modulesBean) {
        SpecialUtils.setTextColor(mTvSpecialModuleTitle,textColor);
        if (modulesBean.getfNamePic()!=null){
            mTvSpecialModuleTitle.setVisibility(GONE);
            mIvSpecialModuleTitle.setVisibility(VISIBLE);
            //图片加载圆角
            RoundedCornersTransform transform = new RoundedCornersTransform(mContext,20);
            transform.setNeedCorner(true,true,false,false);
            RequestOptions options = new RequestOptions().transform(transform);
            // asBitmap makes Glide decode to a Bitmap, which the corner transform in options then
            // processes before the result goes into the title ImageView.
            Glide.with(mContext).asBitmap().load(modulesBean.getfNamePic()).apply(options)
                    .into(mIvSpecialModuleTitle);

        }else if (modulesBean.getfName()!=null){
            mTvSpecialModuleTitle.setVisibility(VISIBLE);
            mView.setVisibility(VISIBLE);
            mIvSpecialModuleTitle.setVisibility(GONE);
            mTvSpecialModuleTitle.setText(modulesBean.getfName());
        }else {
            mTvSpecialModuleTitle.setVisibility(GONE);
            mIvSpecialModuleTitle.setVisibility(GONE);
            mView.setVisibility(GONE);
        }
    }

    /**
     * Only the link is toggled here, and the list still receives every info. A load count of 0 or
     * less falls back to 3. For example, infoNums 5 with loadNums 0 becomes 5 > 3, so the link
     * shows, while infoNums 3 hides it.
     */
    private void showCheckMore(ModulesBean modulesBean) {
        int infoNums = modulesBean.getfInfoNums();
        int loadNums = modulesBean.getfLoadNums();
        if (loadNums<=0){
            loadNums = 3;
        }
        if (infoNums>loadNums){
            mTvLookMore.setVisibility(VISIBLE);
        }else{
            mTvLookMore.setVisibility(GONE);
        }
    }

    //查看更多
    public final void clickLooKMore() {
        // Opens the more page with the id and title from the last bindData. Both are null if only
        // setData(InfosBean) was ever called.
        SpecialMoreActivity.open(moduleId,moduleTitle);
    }

}
