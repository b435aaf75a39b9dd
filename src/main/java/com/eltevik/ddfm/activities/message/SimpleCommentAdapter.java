/*
 * Binds each SimpleCommentBean to an item_simple_comment_horizontal row. The row shows an avatar,
 * a name, the praise text, the liked comment or topic text with a leading icon, and a relative
 * time. Tapping the avatar opens the host user's home page.
 */
package com.eltevik.ddfm.activities.message;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.bean.SimpleCommentBean;
import com.eltevik.ddfm.db.Dynamic;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Date;
import java.util.List;

class SimpleCommentAdapter extends CommonAdapter<SimpleCommentBean> {

    public Date standard;

    public SimpleCommentAdapter(Context context, List<SimpleCommentBean> data) {
        super(context, R.layout.item_simple_comment_horizontal, data);
        // The date is captured once, so relative times are measured from when the adapter was
        // built, not from each bind.
        standard = new Date();
    }

    @Override
    public void convert(ViewHolder holder, final SimpleCommentBean simpleCommentBean, int position) {
        Log.d("SimpleCommentAdapter", "convert: " + simpleCommentBean.toString());
        ImageView anchorImage = holder.getView(R.id.iv_icon);
        ImageView ivComment = holder.getView(R.id.iv_msg);
        TextView commentTime = holder.getView(R.id.tv_comment_time);
        // The message icon is hidden on every row.
        ivComment.setVisibility(View.GONE);

        Glide.with(mContext).load(simpleCommentBean.getHostBean().getImgIcon())
                .error(R.mipmap.default_anchor)
                .placeholder(R.mipmap.default_anchor)
                .dontAnimate()
                .into(anchorImage);
        holder.setText(R.id.tv_name, simpleCommentBean.getHostBean().getFHostName());
        TextView commentText = holder.getView(R.id.tv_name_comment);
        commentText.setText(simpleCommentBean.getContent());
        commentTime.setText(simpleCommentBean.getComment());
        Log.d("SimpleCommentAdapter", "convert: " + simpleCommentBean.isTopic());
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.topic);
        // setCompoundDrawables draws with the bounds already set on the drawable, so without these
        // the icon would have zero size. The value 26 is in pixels.
        drawable.setBounds(0,0,26,26);
        commentTime.setCompoundDrawables(drawable,null,null,null);
        // The time is the like time as a number, passed as a string and formatted against
        // standard.
        holder.setText(R.id.tv_time, Dynamic.formatCommentReleaseTime(standard, String.valueOf(simpleCommentBean.getTime())));

        // For sent praise the host is the logged-in user, so this opens that user's own page.
        anchorImage.setOnClickListener(v -> UserHomePageActivity.open(simpleCommentBean.getHostBean().getFHostId()));
    }
}
