/*
 * Routes a content reference (an integer object type plus an id and an optional URL) to the screen
 * that displays it. There are three switch-based dispatchers. One takes a Context and first
 * launches NewMainActivity. One takes a BannerBean and gets activities from the top of the stack.
 * One has only an id. The int/String/String overload wraps its arguments in a BannerBean and
 * delegates to the context-free bean dispatcher. The same number does not always mean the same
 * screen: type 8 opens a web view in the first dispatcher but a live room in the others, and types
 * 16 and 98 exist in only one each.
 */
package com.eltevik.ddfm.common;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.activities.BaseWebActivity;
import com.eltevik.ddfm.activities.ChannelActivity;
import com.eltevik.ddfm.activities.ChildCommentListActivity;
import com.eltevik.ddfm.activities.ColumnActivity;
import com.eltevik.ddfm.activities.FeedbackHistoryActivity;
import com.eltevik.ddfm.activities.IndependentCommunityActivity;
import com.eltevik.ddfm.activities.NewDetailActivity;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.activities.subject.SpecialActivity;
import com.eltevik.ddfm.activities.subject.SubjectDetailActivity;
import com.eltevik.ddfm.activities.wonderful.VoteDetailBaseActivity;
import com.eltevik.ddfm.activities.wonderful.WonderfulDetailActivity;
import com.eltevik.ddfm.bean.BannerBean;
import com.eltevik.ddfm.itemdelegate.recommenddelegate.LiveRecommendItemDelegateImpl;
import com.eltevik.ddfm.utils.DingDongShopUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.web.FullScreenActivity;

public class TypeJumpUtil {

    /**
     * 跳转
     */
    public static void jumpType(Context activity, BannerBean bean) {
        // bean must be non-null here, unlike in the overload below.
        String fObjId = bean.getFObjId();
        int fObjType = bean.getFObjType();
        // NewMainActivity is always launched first in a new task, even when the type matches no
        // case or the id is empty and the method returns early.
        Intent mainIn = new Intent(activity, NewMainActivity.class);
        mainIn.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(mainIn);
        // Most cases return without navigating when the id is empty. Types 3, 9, 15 and 20 pass
        // the id or URL through unchecked, and unknown types do nothing beyond launching the main
        // screen.
        switch (fObjType) {
            case 0:
                //栏目
                if (TextUtils.isEmpty(fObjId)) return;
                ColumnActivity.open(bean.getFObjId(), "");
                break;
            case 1:
                //  话题
                if (TextUtils.isEmpty(fObjId)) return;
                TopicDetailNewActivity.open(activity, bean.getFObjId(), "", null);
                break;
            case 2:
                if (TextUtils.isEmpty(fObjId)) return;
                PlayProgramActivity.open(activity, bean.getFObjId());
                break;
            case 3:
                // Type 3 reads the URL field instead of the id and does not check it for
                // emptiness.
                NewDetailActivity.open(bean.getFUrl(), "");
                break;
            case 4:
                if (TextUtils.isEmpty(fObjId)) return;
                PlayProgramActivity.open(activity, bean.getFObjId(), "", 0, null);
                break;
            case 5:
                // 精彩专栏
                if (TextUtils.isEmpty(fObjId)) return;
                WonderfulDetailActivity.open(bean.getFObjId());
                break;
            case 6:
                if (TextUtils.isEmpty(fObjId)) return;
                VoteDetailBaseActivity.open(bean.getFObjId());
                break;
            case 7:
                if (TextUtils.isEmpty(fObjId)) return;
                ChildCommentListActivity.open(activity, bean.getFObjId());
                break;
            case 8:
                // In this dispatcher, type 8 opens a full-screen web view. A non-empty URL wins;
                // otherwise the id itself is used as the address, through a different
                // goToX5WebView overload.
                if (!TextUtils.isEmpty(bean.getFUrl())) {
                    FullScreenActivity.goToX5WebView(bean.getFUrl(), LoginUserUtil.getLoginUser(), "");
                    return;
                }
                if (TextUtils.isEmpty(fObjId)) return;
                FullScreenActivity.goToX5WebView(fObjId, LoginUserUtil.getLoginUser());
                break;
            case 9:
                UserHomePageActivity.open(fObjId);
                break;
            case 10:
                if (TextUtils.isEmpty(fObjId)) return;
                AlbumDetailActivity.open(bean.getFObjId());
                break;
            case 11:
                if (TextUtils.isEmpty(fObjId)) return;
                SubjectDetailActivity.open(fObjId, "", "", "");
                break;
            case 13:
                if (TextUtils.isEmpty(fObjId)) return;
                IndependentCommunityActivity.open(fObjId);
                break;
            case 15:
                DingDongShopUtils.jumpDingDongShop(bean.getFUrl());
                break;
            case 20:
                SpecialActivity.open(fObjId);
                break;
            case 99:
            case 116:
            case 117://掌上问政
                // Types 99, 116 and 117 share one path: the URL is used first and the id is the
                // fallback, and nothing opens if both are empty. For example, an empty URL with
                // fObjId "x" loads "x".
                String fUrl = bean.getFUrl();
                if (TextUtils.isEmpty(fUrl)) {
                    fUrl = bean.getFObjId();
                }
                if (TextUtils.isEmpty(fUrl)) return;
                // Types 116 and 117 get a fixed page title, while type 99 uses the bean's name as
                // the title.
                if (fObjType == 116 || fObjType == 117) {
                    //掌上问政
                    BaseWebActivity.open(fUrl, "掌上问政");
                } else {
                    BaseWebActivity.open(fUrl, bean.getfName());
                }


                break;
            case 9999:
                // Types 9999 and 9998 carry no id: 9999 opens the current user's own home page and
                // 9998 opens the feedback history list.
                UserHomePageActivity.open(LoginUserUtil.getLoginUser().getUser_id());
                break;
            case 9998:
                //投诉建议
                FeedbackHistoryActivity.open(0);
                break;

        }
    }


    /**
     * 跳转
     */
    public static void jumpType(BannerBean bean) {
        // Null-tolerant variant with no Context parameter; screens that need an Activity receive
        // ActivityUtils.getTopActivity().
        if (bean == null) return;
        String fObjId = bean.getFObjId();
        int fObjType = bean.getFObjType();
        switch (fObjType) {
            case 0:
                //栏目
                if (TextUtils.isEmpty(fObjId)) return;
                ColumnActivity.open(bean.getFObjId(), "");
                break;
            case 1:
                //  话题
                if (TextUtils.isEmpty(fObjId)) return;
                TopicDetailNewActivity.open(ActivityUtils.getTopActivity(), bean.getFObjId(), "", null);
                break;
            case 2:
                if (TextUtils.isEmpty(fObjId)) return;
                // Types 2 and 4 call PlayProgramActivity overloads that take no Context.
                PlayProgramActivity.open(bean.getFObjId());
                break;
            case 3:
                NewDetailActivity.open(bean.getFUrl(), "");
                break;
            case 4:
                if (TextUtils.isEmpty(fObjId)) return;
                PlayProgramActivity.open(bean.getFObjId(), "", 0, null);
                break;
            case 5:
                // 精彩专栏
                if (TextUtils.isEmpty(fObjId)) return;
                WonderfulDetailActivity.open(bean.getFObjId());
                break;
            case 6:
                if (TextUtils.isEmpty(fObjId)) return;
                VoteDetailBaseActivity.open(bean.getFObjId());
                break;
            case 7:
                if (TextUtils.isEmpty(fObjId)) return;
                ChildCommentListActivity.open(bean.getFObjId());
                break;
            case 8:
                // Unlike the Context overload, type 8 here means a live room, opened through a
                // LiveRecommendItemDelegateImpl bound to the top Activity; the URL is ignored.
                if (TextUtils.isEmpty(fObjId)) return;
                //直播间
                new LiveRecommendItemDelegateImpl(ActivityUtils.getTopActivity()).goToLive(fObjId);
                break;
            case 9:
                UserHomePageActivity.open(fObjId);
                break;
            case 10:
                if (TextUtils.isEmpty(fObjId)) return;
                AlbumDetailActivity.open(bean.getFObjId());
                break;
            case 11:
                if (TextUtils.isEmpty(fObjId)) return;
                // The subject detail screen receives the bean's recommend icon and name here,
                // where the Context overload passes empty strings.
                SubjectDetailActivity.open(fObjId, bean.getFRecommendIcon(), bean.getfName(), "");
                break;
            case 13:
                if (TextUtils.isEmpty(fObjId)) return;
                IndependentCommunityActivity.open(fObjId);
                break;
            case 15:
                DingDongShopUtils.jumpDingDongShop(bean.getFUrl());
                break;
            case 16:
                // Type 16 exists only in this dispatcher and opens the same comment list as type
                // 7.
                if (TextUtils.isEmpty(fObjId)) return;
                //评论
                ChildCommentListActivity.open(bean.getFObjId());
                break;
            case 20:
                SpecialActivity.open(fObjId);
                break;
            case 99://外链
            case 116:
            case 117://掌上问政
                String fUrl = bean.getFUrl();
                if (TextUtils.isEmpty(fUrl)) {
                    fUrl = bean.getFObjId();
                }
                if (TextUtils.isEmpty(fUrl)) return;
                // Types 116 and 117 pass the numeric type to BaseWebActivity, where the Context
                // overload passes a fixed title string.
                if (fObjType == 116 || fObjType == 117) {
                    //掌上问政
                    BaseWebActivity.open(fUrl, fObjType);
                } else {
                    BaseWebActivity.open(fUrl, bean.getfName());
                }
                break;
            case 9999:
                UserHomePageActivity.open(LoginUserUtil.getLoginUser().getUser_id());
                break;
            case 9998:
                //投诉建议
                FeedbackHistoryActivity.open(0);
                break;
        }
    }

    //直接调取详情页面
    public static void jumpTypeUseID(String fObjId, int fObjType) {
        // Id-only dispatch with no URL available. Type 3 hands the id to NewDetailActivity as its
        // first argument, and types 15, 16, 99, 116, 117, 9998 and 9999 are not handled at all.
        switch (fObjType) {
            case 0:
                //栏目
                if (TextUtils.isEmpty(fObjId)) return;
                ColumnActivity.open(fObjId, "");
                break;
            case 1:
                //  话题
                if (TextUtils.isEmpty(fObjId)) return;
                TopicDetailNewActivity.open(ActivityUtils.getTopActivity(), fObjId, "", null);
                break;
            case 2:
                if (TextUtils.isEmpty(fObjId)) return;
                PlayProgramActivity.open(fObjId);
                break;
            case 3:
                NewDetailActivity.open(fObjId, "");
                break;
            case 4:
                if (TextUtils.isEmpty(fObjId)) return;
                PlayProgramActivity.open(fObjId, "", 0, null);
                break;
            case 5:
                // 精彩专栏
                if (TextUtils.isEmpty(fObjId)) return;
                WonderfulDetailActivity.open(fObjId);
                break;
            case 6:
                if (TextUtils.isEmpty(fObjId)) return;
                VoteDetailBaseActivity.open(fObjId);
                break;
            case 7:
                if (TextUtils.isEmpty(fObjId)) return;
                ChildCommentListActivity.open(fObjId);
                break;
            case 8:
                if (TextUtils.isEmpty(fObjId)) return;
                //直播间
                new LiveRecommendItemDelegateImpl(ActivityUtils.getTopActivity()).goToLive(fObjId);
                break;
            case 9:
                // Only this dispatcher skips type 9 when the id is empty.
                if (TextUtils.isEmpty(fObjId)) return;
                UserHomePageActivity.open(fObjId);
                break;
            case 10:
                if (TextUtils.isEmpty(fObjId)) return;
                AlbumDetailActivity.open(fObjId);
                break;
            case 11:
                if (TextUtils.isEmpty(fObjId)) return;
                SubjectDetailActivity.open(fObjId, "", "", "");
                break;
            case 13:
                if (TextUtils.isEmpty(fObjId)) return;
                IndependentCommunityActivity.open(fObjId);
                break;

            case 20:
                SpecialActivity.open(fObjId);
                break;
            // Type 98 exists only here. It opens a channel and then continues into default, which
            // only breaks.
            case 98:
                ChannelActivity.open(fObjId);
            default:
                break;
        }
    }


    public static void jumpType(int objType, String objId, String url) {
        // The raw fields are wrapped in a new BannerBean so they go through the null-tolerant
        // context-free dispatcher. For example, (99, "x", null) makes the 99 case fall back to "x"
        // as the URL, because a null URL counts as empty.
        BannerBean bannerBean = new BannerBean();
        bannerBean.setFUrl(url);
        bannerBean.setFObjType(objType);
        bannerBean.setFObjId(objId);
        jumpType(bannerBean);
    }
}
