/*
 * Feeds a comment list with either TopicCommentCell rows or a single placeholder row. setData
 * replaces the list in mArray, appendData extends it and deleteItem shrinks it, and each follows
 * up with notifyDataSetChanged. When the list is null or empty, getCount, getItem and
 * getItemViewType report one placeholder row. A long press on a comment opens a
 * CommentDialogFragment that gets this adapter and the reply callback; both that path and the
 * placeholder cast mContext to Activity.
 */
package com.eltevik.ddfm.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.fragment.CommentDialogFragment;
import com.eltevik.ddfm.interfaces.CreateComment;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.view.TopicCommentCell;
import com.pansoft.dingdongfm3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论列表listview的适配器
 */

public class ChildCommentListAdapter extends RefreshDeleteAdapter {
    public Context mContext;
    public List<TopicCommentEntity> mArray;
    /**
     * 删除条目后置为true，默认一开始为false
     */
    public boolean freshWithoutloadMore = false;
    public boolean isShowEmpty = true;//是否显示评论页面空页面
    public CreateComment createCommentCallBack;//回复回调
    /**
     * Handed to the long-press dialog; it stays null unless something sets it from outside.
     */
    public TopicEntity mTopicBean;//话题详情

    public ChildCommentListAdapter(Context context, CreateComment createComment) {
        mContext = context;
        createCommentCallBack = createComment;
    }

    public void deleteItem(int position) {
        // mArray must be set and position must be in range, or this call throws. The comment count
        // is refreshed only when the context is a TopicDetailNewActivity.
        mArray.remove(position);
        if (mContext instanceof TopicDetailNewActivity) {
            ((TopicDetailNewActivity) mContext).refreshCommentNum();
        }
        freshWithoutloadMore = true;
        notifyDataSetChanged();
    }

    /**
     * 设置列表数据
     *
     * @param topics
     */
    public void setData(List<TopicCommentEntity> topics) {
        // Keeps the caller's list itself, so appendData and deleteItem later change that same
        // list.
        mArray = topics;
        notifyDataSetChanged();
    }

    /**
     * 获取列表数据
     */
    public List<TopicCommentEntity> getData() {
        if (mArray == null) {
            // Creates an empty list on first use, so callers never get null.
            mArray = new ArrayList<>();
        }
        return mArray;
    }

    /**
     * 增加数据
     *
     * @param topics
     */
    public void appendData(List<TopicCommentEntity> topics) {
        if (mArray == null) {
            mArray = new ArrayList<>();
        }
        // A null or empty batch still leaves a list in place but skips the refresh.
        if (topics == null || topics.size() == 0) {
            return;
        }
        mArray.addAll(topics);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: a null or empty list gives 1 row for the placeholder, while 5 comments give 5
        // rows.
        return mArray == null ? 1 : (mArray.size() == 0 ? 1 : mArray.size());
    }

    @Override
    public TopicCommentEntity getItem(int position) {
        // Returns null at the placeholder position.
        return mArray == null ? null : (mArray.size() == 0 ? null : mArray.get(position));
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    //ITEM视图的类型，0表示文字，1表示空布局
    @Override
    public int getItemViewType(int position) {
        return mArray == null ? 1 : (mArray.size() == 0 ? 1 : 0);
    }

    //ITEM视图的数量,0是文字，1是空布局
    @Override
    public int getViewTypeCount() {
        // Two view types let the list reuse comment cells and placeholder views separately.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                if (convertView == null) {
                    // A new cell is built in code; a reused cell is kept as it is and only gets
                    // new data.
                    convertView = new TopicCommentCell(mContext, createCommentCallBack);
                    convertView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
                final TopicCommentEntity item = getItem(position);
                if (convertView instanceof TopicCommentCell) {
                    ((TopicCommentCell) convertView).setData(item, this);
                }
                // The listener is set again on each bind, so it captures the current item and
                // position.
                convertView.setOnLongClickListener(v -> {//长按回调
                    CommentDialogFragment fragment = CommentDialogFragment
                            .getInstance("child_comment",
                                    mTopicBean, item, position);
                    fragment.setAdapter(ChildCommentListAdapter.this);
                    fragment.setCommentListener(createCommentCallBack);
                    // mContext must be an Activity, because the dialog is shown through its
                    // fragment manager.
                    fragment.show(((Activity) mContext).getFragmentManager(),
                            "comment_opdingdtion");
                    return true;
                });
                break;
            case 1:
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    // The placeholder is set up only when it is first inflated; a reused
                    // placeholder keeps its earlier visibility and height.
                    convertView = inflater.inflate(R.layout.empty_view, parent, false);
                    LinearLayout layout = convertView.findViewById(R.id.empty_layout);
                    if (!isShowEmpty) {//如果不允许显示详情页内容空页面，则隐藏
                        layout.setVisibility(View.GONE);
                    } else {
                        // The cast needs empty_layout's params to be AbsListView.LayoutParams, as
                        // they are when it is the row root inflated against a list parent.
                        // Example: a 1920px screen gives a 960px tall placeholder.
                        AbsListView.LayoutParams layoutParams = (AbsListView.LayoutParams) layout.getLayoutParams();
                        //显示的是评论空view，则高度为屏幕高度的一半
                        layoutParams.height = FileUtil.getScreenHeight((Activity) mContext) / 2;

                        TextView emptyText = convertView.findViewById(R.id.empty_text);
                        ImageView emptyImage = convertView.findViewById(R.id.empty_image);
                        // Only the image is shown, using the grey no-comment icon.
                        emptyText.setVisibility(View.GONE);
                        emptyImage.setImageResource(R.mipmap.no_comment_grey);
                    }
                }
                break;
        }
        return convertView;
    }
}
