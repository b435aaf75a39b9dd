/*
 * Renders a topic's comments in a list that always reports at least one row: with comments each
 * row is a TopicCommentCell, and with none a single placeholder row shows a grey no-comment image.
 * Binding the last comment asks the LoadListDataInterface for the next page unless deleteItem has
 * just set freshWithoutloadMore. Long-pressing a comment opens CommentDialogMenuFragment wired to
 * this adapter, and tapping one starts ChildCommentListActivity for a result. When built without a
 * CreateComment callback, every row is a loading layout instead.
 */
package com.eltevik.ddfm.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltevik.ddfm.activities.ChildCommentListActivity;
import com.eltevik.ddfm.activities.TopicDetailNewActivity;
import com.eltevik.ddfm.bean.TopicCommentEntity;
import com.eltevik.ddfm.bean.TopicEntity;
import com.eltevik.ddfm.fragment.comment.CommentDialogMenuFragment;
import com.eltevik.ddfm.interceptor.CommentCountUpdateCallBack;
import com.eltevik.ddfm.interfaces.CreateComment;
import com.eltevik.ddfm.interfaces.LoadListDataInterface;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.view.TopicCommentCell;
import com.pansoft.dingdongfm3.R;

import java.util.ArrayList;
import java.util.List;

public class TopicCommentAdapter extends RefreshDeleteAdapter {

    public Context mContext;
    /**
     * With isSimpleExpand on, setData keeps at most maxExpandSize comments; IsSimpleExpand sets
     * both together.
     */
    public boolean isSimpleExpand;
    public int maxExpandSize;
    /**
     * Set by deleteItem so the refresh after a deletion does not trigger loadMoreData; the next
     * bind of the last row consumes it.
     */
    public boolean freshWithoutloadMore = false;
    public String TAG = "TopicCommentAdapter";
    /**
     * Null when the two-argument constructor is used, which turns off load-more.
     */
    public LoadListDataInterface mLoadInferface;
    public CreateComment createCommentCallBack;
    /**
     * When false, newly inflated placeholder rows hide their empty-state layout.
     */
    public boolean isShowEmpty = true;
    public TopicEntity mTopicBean;
    public List<TopicCommentEntity> dataList = new ArrayList<>();
    public PansoftAudioServiceController mController;
    /**
     * Request code passed to startActivityForResult for the child comment list.
     */
    public final int REQUESTCODE_CHILD_COMMENT=6;
    public boolean mPlayServiceIsPlaying=false;

    public TopicCommentAdapter(Context mContext, LoadListDataInterface mLoadInferface, CreateComment callBack) {
        this.mContext = mContext;
        this.mLoadInferface = mLoadInferface;
        mController = PansoftAudioServiceController.getInstance();
        createCommentCallBack = callBack;
    }
    /**
     * Leaves mLoadInferface and mController null.
     */
    public TopicCommentAdapter(Context mContext, CreateComment callBack) {
        this.mContext = mContext;
        createCommentCallBack = callBack;
    }
    public void addCommentDeleteListen(CommentCountUpdateCallBack callBack) {
    }
    /**
     * The index must lie within dataList. If the context is TopicDetailNewActivity, it is asked to
     * refresh its comment count.
     */
    public void deleteItem(int position) {
        dataList.remove(position);
        if(mContext instanceof TopicDetailNewActivity){
            ((TopicDetailNewActivity)mContext).refreshCommentNum();
        }
        freshWithoutloadMore = true;
        this.notifyDataSetChanged();
    }

    public void setData(List<TopicCommentEntity> data) {
        // Null input keeps the current comments; any other list replaces them.
        if(data==null)return;
        if (dataList == null) {
            dataList = new ArrayList<>();
        } else if (dataList.size() > 0) {
            dataList.clear();
        }
        // Example: maxExpandSize 3 with 5 comments keeps the first 3; the subList is copied into
        // dataList by addAll.
        if (isSimpleExpand) {
            int sourceSize = data.size();
            if (sourceSize > maxExpandSize) {
                dataList.addAll(data.subList(0, maxExpandSize)) ;
            } else {
                dataList.addAll(data);
            }
        } else {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<TopicCommentEntity> getArray() {
        return dataList;
    }

    public void setTopicBean(TopicEntity bean) {
        mTopicBean = bean;
    }

    /**
     * Appends every item with no maxExpandSize limit, even in simple-expand mode.
     */
    public void appendData(List<TopicCommentEntity> data) {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // An empty list still reports 1 row, the placeholder.
        return dataList == null || dataList.size() == 0 ? 1 : dataList.size();
    }
    public void setCommentItemClick(CommentItemClickListen commentItemClickListen) {
this.mCommentItemClickListen=commentItemClickListen;
    }

    public CommentItemClickListen mCommentItemClickListen;
    public interface CommentItemClickListen{
        void onItemClick(TopicCommentEntity entity, int position);
    }

    @Override
    public TopicCommentEntity getItem(int position) {
        if (dataList == null || dataList.size() == 0) {
            return null;
        } else {
            return dataList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is the placeholder, used only while the list is empty, so that branch never reads
        // an item.
        return dataList == null || dataList.size() == 0 ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Affects only later setData calls, not the comments already shown.
     */
    public void IsSimpleExpand(boolean isShow,int maxSize) {
        this.isSimpleExpand=isShow;
        this.maxExpandSize=maxSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null!=mLoadInferface){
            // Fires when the last comment row binds; for an empty list size - 1 is -1, so the
            // placeholder never triggers it. A pending deletion flag suppresses one trigger.
            if(dataList!=null&&position==dataList.size()-1){
                if(freshWithoutloadMore){
                    freshWithoutloadMore = false;
                }else{
                    mLoadInferface.loadMoreData(position);
                }

            }
        }

        if(createCommentCallBack!=null){
            int type=getItemViewType(position);
            switch (type) {
                case 0:
                    // A cell is constructed only for a new row; recycled cells are just given new
                    // data below.
                    if (convertView == null) {
                        convertView = new TopicCommentCell(mContext,position, createCommentCallBack);
                        convertView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                        ((TopicCommentCell) convertView).setChildCommentItemClick(new TopicCommentCell.ChildCommentItemClickListen() {
                            @Override
                            public void onChildContentClick(int pos,int father) {
                            }

                            @Override
                            public void onChildDeleteClick(int pos,int father) {
                            }
                        });

                    }
                    TopicCommentEntity entity = getItem(position);
                    if(convertView instanceof TopicCommentCell){((TopicCommentCell) convertView).setData(entity,this);}
                    // Both listeners are set again on every bind so they capture this bind's
                    // comment and position.
                    final TopicCommentEntity cmt = entity;
                    convertView.setOnLongClickListener(view -> {
                        // Casting mContext to Activity means the long-press menu needs an Activity
                        // context.
                        CommentDialogMenuFragment fragment = CommentDialogMenuFragment.getInstance(mTopicBean, cmt, position);
                        fragment.setAdapter(TopicCommentAdapter.this);
                        fragment.setCommentListener(createCommentCallBack);
                        fragment.show(((Activity) mContext).getFragmentManager(),"comment_option");
                        return true;
                    });
                    convertView.setOnClickListener(view -> {
                        // Opening child comments is skipped inside LiveChatActivity and for
                        // non-Activity contexts.
                        if(mContext instanceof Activity&&!(mContext instanceof LiveChatActivity)) {
                            Intent intent=new Intent(mContext, ChildCommentListActivity.class);
                            intent.putExtra("comment_id", cmt.getFId());
                            ((Activity)mContext).startActivityForResult(intent,REQUESTCODE_CHILD_COMMENT);
                        }

                    });
                    break;
                case 1:
                    // The placeholder is configured only when inflated, so a recycled placeholder
                    // keeps the isShowEmpty choice made at that time.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(
                                R.layout.pansoft_list_no_data, parent, false);
                        LinearLayout layout = (LinearLayout) convertView
                                .findViewById(R.id.pansoft_list_no_data_layout);
                        if (!isShowEmpty) {
                            layout.setVisibility(View.GONE);
                        } else {
                            AbsListView.LayoutParams params = (AbsListView.LayoutParams)layout.getLayoutParams();
                            // Top gravity with bottom padding keeps the icon high in the row, and
                            // the text is hidden so only the grey image shows.
                            layout.setGravity(Gravity. TOP);
                            layout.setPadding(0, 0, 0, FileUtil.dip2px(mContext, 100));
                            final TextView textView = convertView.findViewById(R.id
                                    .pansoft_list_no_data_text);
                            ImageView imageView = convertView.findViewById(R.id
                                    .pansoft_list_no_data_img);
                            textView.setVisibility(View.GONE);
                            imageView.setImageResource(R.mipmap.no_comment_grey);
                        }

                    }
                    break;
            }
        }else{
            // Without a callback the loading layout is inflated anew on each call, ignoring
            // convertView.
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.pansoft_loading, parent, false);
        }


        return convertView;
    }


}
