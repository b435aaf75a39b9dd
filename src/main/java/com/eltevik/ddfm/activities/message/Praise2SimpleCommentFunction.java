/*
 * Converts a praise-record response into display rows. apply builds a new response from the
 * incoming one, then maps each CommentListBean in its data through getSimpleCommentBean into a
 * SimpleCommentBean. The praise type given to the constructor decides whose name appears in the
 * row text and whose avatar heads the row. PraiseRecordFragment uses it as an RxJava map step,
 * after it has kept the raw list for click handling.
 */
package com.eltevik.ddfm.activities.message;

import android.util.Log;

import com.eltevik.ddfm.bean.CommentListBean;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.SimpleCommentBean;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.blankj.utilcode.util.SpanUtils;

import io.reactivex.functions.Function;

import java.util.List;

import java8.util.Optional;
import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class Praise2SimpleCommentFunction implements Function<CommonResonseBean<List<CommentListBean>>, CommonResonseBean<List<SimpleCommentBean>>> {
    public int praiseType;

    public Praise2SimpleCommentFunction(int praiseType) {
        this.praiseType = praiseType;
    }

    public boolean mIsTopic = false;


    @Override
    public CommonResonseBean<List<SimpleCommentBean>> apply(CommonResonseBean<List<CommentListBean>> praiseResponse) {
        CommonResonseBean<List<SimpleCommentBean>> result = CommonResonseBean.clonePropertyExcludeData(praiseResponse);
        Log.d("Praise2SimpleCommentFun", "apply: " + String.valueOf(praiseResponse.getData()));
        // A null data list becomes an empty list rather than null, so the result data is always a
        // list. Item order is kept, which the fragment relies on to match rows with its raw list.
        result.setData(Optional.ofNullable(praiseResponse.getData()).stream()
                .flatMap(StreamSupport::stream)
                .map(commentList -> getSimpleCommentBean(commentList))
                .collect(Collectors.toList()));
        return result;
    }

    public final SimpleCommentBean getSimpleCommentBean(CommentListBean commentListBean) {
        CommentListBean.UserBean hostBean = commentListBean.getUser();
        // The like time becomes the row time, and the fragment later sends the last row's time as
        // its paging cursor.
        long time = commentListBean.getFLikeTime();
        StringBuilder contentSpan = new StringBuilder();
        SpanUtils commentSpan = new SpanUtils();
        // Four texts are possible: deleted or not, crossed with type 7 (comment) or any other type
        // (topic). Received praise names 我 and sent praise names the host from getUser().
        if (commentListBean.hasDeleteTopicOrComment()) { //话题或评论被删除
            mIsTopic = false;
            if (commentListBean.getObjType() == 7) { //评论、回复
                //评论已删除
                contentSpan.append("赞了"+ (praiseType==PraiseRecordFragment.PRAISE_TYPE_RECEIVED?"我":hostBean.getFHostName())+"的评论");
                commentSpan.append("评论:该评论已删除");
            } else {
                contentSpan.append("赞了"+ (praiseType==PraiseRecordFragment.PRAISE_TYPE_RECEIVED?"我":hostBean.getFHostName())+"的话题");
                commentSpan.append("话题:该话题已删除");
            }

        } else { //评论、话题（会话）赞和回复的评论、话题（会话）都没有被删除
            if (commentListBean.getObjType() == 7) { //评论、回复
                contentSpan.append("赞了"+(praiseType==PraiseRecordFragment.PRAISE_TYPE_RECEIVED?"我":hostBean.getFHostName())+"的评论");
                commentSpan.append("评论:" + commentListBean.getObj().getFContent());
            } else {//话题（会话）
                contentSpan.append("赞了"+ (praiseType==PraiseRecordFragment.PRAISE_TYPE_RECEIVED?"我":hostBean.getFHostName())+"的话题");
                commentSpan.append("话题:" + commentListBean.getObj().getFTopic());
            }
        }
        // This runs after the text is built, so for sent praise the text still names the other
        // user from getUser(). The avatar, name and click target switch to the logged-in user.
        if (PraiseRecordFragment.PRAISE_TYPE_SEND==praiseType) {
            hostBean = new CommentListBean.UserBean();
            LoginUserEntity user = LoginUserUtil.getLoginUser();
            hostBean.setFHostId(user.getUser_id());
            hostBean.setFHostName(user.getUser_nickname());
            hostBean.setImgIcon(user.getUser_img());
        }
        return new SimpleCommentBean(hostBean, contentSpan, time, commentSpan.create(), mIsTopic);
    }
}
