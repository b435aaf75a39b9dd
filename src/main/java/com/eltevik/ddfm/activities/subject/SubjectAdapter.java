/*
 * Binds SubjectBean items to item_subject rows with icon, read count and title, and opens the
 * subject's detail page on tap. The adapter registers itself as its own click listener in the
 * constructor, so every row tap reaches onItemClick.
 */
package com.eltevik.ddfm.activities.subject;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.SubjectBean;
import com.eltevik.ddfm.utils.StringFormat;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SubjectAdapter extends CommonAdapter<SubjectBean> implements MultiItemTypeAdapter.OnItemClickListener {


    public SubjectAdapter(Context context,List<SubjectBean> datas) {
        super(context, R.layout.item_subject, datas);
        setOnItemClickListener(this);
    }

    @Override
    public void convert(ViewHolder holder, SubjectBean item, int position) {
        ImageView iv = holder.getView(R.id.iv);
        // The default image is shown both while the icon loads and when it fails or is missing.
        Glide.with(mContext)
                .load(item.getFIcon())
                .placeholder(R.mipmap.image_default)
                .error(R.mipmap.image_default)
                .into(iv);
        // The read count is formatted by StringFormat.getVoteString and prefixed with the read
        // label.
        holder.setText(R.id.tv_time,"阅读 " + StringFormat.getVoteString(item.getFReadNum()));
        holder.setText(R.id.tv_title,item.getFTitle());
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes the list passed to the constructor.
        SubjectBean subjectBean = mDatas.get(position);
        // SubjectDetailActivity.open fetches the subject first if the title or summary here is
        // empty.
        SubjectDetailActivity.open(subjectBean.getFId(),subjectBean.getFIcon(),subjectBean.getFTitle(),subjectBean.getFSummary());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
