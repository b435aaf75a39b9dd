/*
 * Shows one community's page. A header holds its picture, name and introduction over a blurred
 * background, with its top and ordinary topics below, and the title bar offers share and more
 * actions. newInstance stores the community id in the arguments, onCreate reads it back, and
 * initView builds the header and passes the id to TopicFragment through a callback. initData
 * fetches one page and fills both the header and the topic adapter. Paging is keyed by the check
 * time of the last topic shown, not by a page number.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.ShareListActivity;
import com.eltevik.ddfm.activities.SummaryActivity;
import com.eltevik.ddfm.bean.AbstractResourceHolder;
import com.eltevik.ddfm.bean.CommunityDetailBridgeBean;
import com.eltevik.ddfm.bean.CommunityInfoBean;
import com.eltevik.ddfm.bean.IndexResourceTextHolderImpl;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.pansoft.dingdongfm3.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import java8.util.Optional;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class IndependentCommunityFragment extends TopicFragment {
    /**
     * Holds the latest successful reply. It is null until the first load succeeds, and share,
     * openSummary and the header picture click all check for that.
     */
    public CommunityDetailBridgeBean communityBridgeBean;
    /**
     * Built on the first call to more and reused by later calls.
     */
    public List<AbstractResourceHolder> holderBeans;

    public String mCommunityId;
    public View headerView;
    public ImageView mCommunityImg;

    public TextView communityName;
    public TextView brifIntrduct;

    /**
     * 上一页最后一条话题的审核时间，用于分页加载
     */
    public String checkTimeStamp;

    /**
     * The "CommunityID" key must match the one read in onCreate.
     */
    public static IndependentCommunityFragment newInstance(String mCommunityId) {
        IndependentCommunityFragment fragment = new IndependentCommunityFragment();
        Bundle bundle = new Bundle();
        bundle.putString("CommunityID", mCommunityId);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mCommunityId stays null.
        if (getArguments() != null) {
            mCommunityId = getArguments().getString("CommunityID");
        }
    }

    @Override
    public void initView() {
        super.initView();
        mCommonTitleBar.setVisibility(View.VISIBLE);
        mCommonTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
        mCommonTitleBar.getLeftImageButton().setOnClickListener(v -> getActivity().finish());

        View customView = mCommonTitleBar.getRightCustomView();
        customView.findViewById(R.id.share).setOnClickListener(v -> {
            share();
        });
        customView.findViewById(R.id.more).setOnClickListener(v -> {
            more();
        });

        mCommunityBg.setVisibility(View.VISIBLE);
        // The lambda reads mCommunityId each time it is called, not when it is registered.
        setCommunityIDCallBackListener(() -> mCommunityId);

        headerView = getLayoutInflater().inflate(R.layout.topic_community_detail_title, null);

        mCommunityImg =
                headerView.findViewById(R.id.community_img);

        communityName = headerView.findViewById(R.id.title);

        brifIntrduct = headerView.findViewById(R.id.content);

        // The header is added before any data arrives, and bindCommunityInfo fills its views
        // later.
        mListView.addHeaderView(headerView);
        // Does nothing until data has loaded; unlike openSummary it shows no toast.
        mCommunityImg.setOnClickListener(v -> {
            Optional.ofNullable(communityBridgeBean).
                    map(CommunityDetailBridgeBean::getCommunityInfoBean).ifPresent(infoBean -> {
                SummaryActivity.open(infoBean.getFPicture(), infoBean.getFName(), infoBean.getFBriefIntroduction(), "简介");
            });
        });

    }

    @Override
    public void initData(String communityId) {
        // A refresh sends an empty cursor. A load-more sends the check time of the last topic now
        // in the adapter, and if the adapter is empty it reuses the previous cursor unchanged.
        if (mRefresh) {
            checkTimeStamp = "";
        } else {
            if (mTopicAdapter.getCount() > 0) {
                TopicEntity topicEntity = mTopicAdapter.getItem(mTopicAdapter.getCount() - 1);
                checkTimeStamp = topicEntity.getFCheckTime();
            }
        }
        RetrofitManager.getInstance()
                .create(PansoftRetrofitInterface.class)
                .getCommunityTopicDetail(LoginUserUtil.getLoginUser().getUser_id(), mCommunityId, checkTimeStamp,"1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<CommunityDetailBridgeBean>>(mSmartRefreshLayout, mMMultipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<CommunityDetailBridgeBean> commentBeans) {
                        // An unsuccessful or empty reply changes nothing on screen. The header is
                        // rebound on every successful load, including load-more pages.
                        if (commentBeans.isSuccess() && commentBeans.getData() != null) {
                            communityBridgeBean = commentBeans.getData();
                            Optional.ofNullable(communityBridgeBean.getCommunityInfoBean()).ifPresent(communityInfoBean -> {
                                bindCommunityInfo(communityInfoBean);
                            });
                            List<TopicEntity> normalTopicData = commentBeans.getData().getOrdinaryTopics();
                            List<TopicEntity> topTopic = commentBeans.getData().getTopTopics();

                            // Top topics are only touched on refresh: they are cleared, then
                            // replaced when present. Load-more pages only append ordinary topics.
                            if (mRefresh) {
                                mTopicAdapter.clearData();
                                if (topTopic != null) {
                                    mTopicAdapter.clearTopicData();
                                    mTopicAdapter.setTopData(topTopic);
                                } else {
                                    mTopicAdapter.clearTopicData();
                                }
                                if (normalTopicData != null) {
                                    // The manager flag from this reply goes to the adapter with
                                    // each batch of ordinary topics.
                                    mTopicAdapter.setCommData(normalTopicData, communityBridgeBean.isManager());
                                }
                            } else {
                                if (normalTopicData != null) {
                                    mTopicAdapter.appendCommData(normalTopicData, communityBridgeBean.isManager());
                                }
                            }
                        }


                    }
                });
    }

    public void bindCommunityInfo(CommunityInfoBean communityInfoBean) {
        communityName.setText(communityInfoBean.getFName());
        brifIntrduct.setText(communityInfoBean.getFBriefIntroduction());

        // The same picture loads twice: once plain into the header image, and once blurred with
        // radius 14 and sampling 3 into the page background.
        Glide.with(this).load(communityInfoBean.getFPicture()).placeholder(R.drawable.skeleton_shape).into(mCommunityImg);
        Glide.with(this)
                .load(communityInfoBean.getFPicture())
                .placeholder(R.drawable.skeleton_shape)
                .transform(new BlurTransformation(14, 3))
                .into(mCommunityBg);


    }

    public final void share() {
        // Before the first successful load this shows a toast asking the user to wait, instead of
        // opening the share list.
        Optional.ofNullable(communityBridgeBean).map(m -> m.getCommunityInfoBean()).ifPresentOrElse(communityInfoBean -> {
            //分享社区
            ShareListActivity.open(getActivity(), communityInfoBean.getFPicture(), communityInfoBean.getFName(),
                    communityInfoBean.getFBriefIntroduction(), 15,
                    "",communityInfoBean.getFId(),false);
        },() -> {
            ToastUtils.showCustomeShortToast("请等待数据加载完毕");
        });


    }

    public final void more() {
        // The three entries are created once, and later taps reuse the same holders for each new
        // dialog.
        if (holderBeans==null){
            holderBeans = new ArrayList<>();
            holderBeans.add(new AbstractResourceHolder("分享", R.mipmap.more_share) {
                @Override
                public void onClick(View view) {
                    share();
                }
            });
            holderBeans.add(new AbstractResourceHolder("社区简介", R.mipmap.more_introduction) {
                @Override
                public void onClick(View view) {
                    openSummary();
                }
            });

            holderBeans.add(new IndexResourceTextHolderImpl());
        }

        DialogUtils.showBottomGridDialog(4,holderBeans).show();
    }

    public final void openSummary(){
        Optional.ofNullable(communityBridgeBean).map(m -> m.getCommunityInfoBean()).ifPresentOrElse(communityInfoBean -> {
            SummaryActivity.open(communityInfoBean.getFPicture(), communityInfoBean.getFName(), communityInfoBean.getFBriefIntroduction(), "简介");

        },() -> {
            ToastUtils.showCustomeShortToast("请等待数据加载完毕");
        });

    }
}
