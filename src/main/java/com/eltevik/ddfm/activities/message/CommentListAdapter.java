/*
 * Fills template_comment_item rows from comment entries: the comment text and its author's
 * picture, the topic of the commented object, and, for objType 1, a thumbnail loaded with Glide
 * from the object's video first image. Clicks on the reply icon are sent with the row position to
 * the listener set through setOnRepleyCommentClickListener. The view fields are overwritten on
 * each convert call, so they only hold the views of the row bound last.
 */
package com.eltevik.ddfm.activities.message;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.CommentListBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Date;
import java.util.List;

class CommentListAdapter extends CommonAdapter<CommentListBean> {

    public TextView mTextView;
    public TextView mCotentText;
    public ImageView mImageView;
    public ImageView mMediaImage;
    public ImageView mReplyComment;
    public ImageView mCommentPicture;
    public Date standard = new Date();
    public ReplyCommentListener mReplyCommentListener = null;

    public CommentListAdapter(Context context, List<CommentListBean> data) {
        super(context, R.layout.template_comment_item, data);
    }

    public void setOnRepleyCommentClickListener(ReplyCommentListener listener) {
        this.mReplyCommentListener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final CommentListBean commentEntity, final int position) {
        // Tags the row view with its position.
        holder.itemView.setTag(position);
        commentEntity.getObj();
        mCotentText = holder.getView(R.id.tv_content);
        mImageView = holder.getView(R.id.iv_icon);

        mReplyComment = holder.getView(R.id.iv_comment);

        mCommentPicture = holder.getView(R.id.iv_comment_picture);
        mMediaImage = holder.getView(R.id.iv_media);
        mTextView = holder.getView(R.id.tv_title_home);
        // The listener field is checked at click time, so it can be set after rows are bound; the
        // position passed is the one captured at bind time.
        mReplyComment.setOnClickListener(v -> {
            if (mReplyCommentListener != null) {
                mReplyCommentListener.onClick(v, position);
            }
        });
        // Visibility is set in both branches because rows are reused, and a reused row could
        // otherwise keep the thumbnail state of an earlier entry. A null object passes null as the
        // image source.
        if (commentEntity.getObjType() == 1) {
            commentEntity.getComment();
            mMediaImage.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(commentEntity.getObj() == null ? null : commentEntity.getObj().fVideoFirstImage).into(mMediaImage);
        } else {
            mMediaImage.setVisibility(View.GONE);
            commentEntity.getComment();
        }
        mCotentText.setText(commentEntity.getComment().getFContent());
        // A null object gives an empty title rather than reading its topic.
        mTextView.setText(commentEntity.getObj() == null ? "" : commentEntity.getObj().getFTopic());
        Glide.with(mContext).load(commentEntity.getComment().getFCreateUserPicture()).into(mImageView);
    }

    /**
     * 评论回复点击事件
     */
    public interface ReplyCommentListener {
        void onClick(View view, int position);
    }
}
