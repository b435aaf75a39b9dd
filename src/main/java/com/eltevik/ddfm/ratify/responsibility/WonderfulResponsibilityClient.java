/*
 * For each WonderfulItemEntity, builds a new chain of ten fixed ratifies and runs it against the
 * bottom view. The ratifies go in a fixed order from sign-up timing through sign-up state to
 * submitted work and its review. This execute never uses the inherited list, and addRatifys is a
 * no-op here.
 */
package com.eltevik.ddfm.ratify.responsibility;

import com.eltevik.ddfm.bean.WonderfulItemEntity;
import com.eltevik.ddfm.ratify.Ratify;
import com.eltevik.ddfm.ratify.RealChain;
import com.eltevik.ddfm.ratify.wonderfulRatify.GoSignUpRatify;
import com.eltevik.ddfm.ratify.wonderfulRatify.LookSignInfoRatify;
import com.eltevik.ddfm.ratify.wonderfulRatify.LookUpWorkRatify;
import com.eltevik.ddfm.ratify.wonderfulRatify.NoBeginSignUpRatify;
import com.eltevik.ddfm.ratify.wonderfulRatify.OverNumLimitRatify;
import com.eltevik.ddfm.ratify.wonderfulRatify.SignOverRatify;
import com.eltevik.ddfm.ratify.wonderfulRatify.SubmitWorkRatify;
import com.eltevik.ddfm.ratify.wonderfulRatify.SubmitZuoWorkRatify;
import com.eltevik.ddfm.ratify.wonderfulRatify.WorkCheckFailureRatify;
import com.eltevik.ddfm.ratify.wonderfulRatify.WorkCheckRatify;
import com.eltevik.ddfm.view.WonderfulBottomView;

import java.util.ArrayList;

/**
 * 精彩活动模块 创建一个void execute(D data) 实现，简化使用
 */
public class WonderfulResponsibilityClient extends ChainOfResponsibilityClient<WonderfulItemEntity, WonderfulBottomView>{

    /**
     * Holds the same view passed to super, typed as WonderfulBottomView, for building the chain.
     */
    public WonderfulBottomView bottomView;

    public WonderfulResponsibilityClient(WonderfulBottomView view) {
        super(view);
        bottomView = view;
    }

    @Override
    public void execute(WonderfulItemEntity data){
        // Order matters: the first ratify that does not call proceed stops the chain, so later
        // ratifies never run for that item.
        ArrayList<Ratify> ratifies = new ArrayList<>();
        //全部验证岗位
        ratifies.add(new NoBeginSignUpRatify());
        ratifies.add(new SignOverRatify());

        ratifies.add(new GoSignUpRatify());//未报名

        ratifies.add(new OverNumLimitRatify());//报名已满

        ratifies.add(new LookSignInfoRatify());//去查看报名审核信息

        ratifies.add(new SubmitWorkRatify());//提交作品

        ratifies.add(new SubmitZuoWorkRatify());//提交作品

        ratifies.add(new WorkCheckFailureRatify());//作品审核失败

        ratifies.add(new WorkCheckRatify());//作品审核中

        ratifies.add(new LookUpWorkRatify());//查看作品
        //创建一条责任链
        RealChain realChain = new RealChain(ratifies, data, bottomView, 0);
        realChain.proceed(data);
    }

    @Override
    public void addRatifys(Ratify ratify) {
       //该类调用不走这个方法
    }


}
