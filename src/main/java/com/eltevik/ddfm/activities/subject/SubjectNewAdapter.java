/*
 * Binds SubjectBean items to item_subject_new rows and opens SpecialActivity by id on tap. Each
 * row gets a centre-cropped, rounded icon and a read count taken from getfReadNumFake. The title
 * goes through SmileUtils.getSmiledText, and pinned items get a pin image drawn in front of it.
 * The adapter registers itself as its own click listener in the constructor.
 */
package com.eltevik.ddfm.activities.subject;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltevik.ddfm.bean.SubjectBean;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.utils.FileUtil;
import com.eltevik.ddfm.utils.StringFormat;
import com.eltevik.ddfm.view.ImageSpanVertical;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class SubjectNewAdapter extends CommonAdapter<SubjectBean> implements MultiItemTypeAdapter.OnItemClickListener {

    public SubjectNewAdapter(Context context,List<SubjectBean> datas) {
        super(context, R.layout.item_subject_new, datas);
        setOnItemClickListener(this);
    }

    @Override
    public void convert(ViewHolder holder, SubjectBean item, int position) {
        ImageView iv = holder.getView(R.id.iv);
        TextView tvTitle = holder.getView(R.id.tv_title);

        RequestOptions requestOptions = new RequestOptions()
                .transform(new CenterCrop(), new RoundedCorners(20));
        Glide.with(mContext)
                .load(item.getFIcon())
                .apply(requestOptions)
                .placeholder(R.mipmap.image_default)
                .error(R.mipmap.image_default)
                .into(iv);
        // Reads getfReadNumFake, unlike SubjectAdapter, which shows getFReadNum.
        holder.setText(R.id.tv_time,"阅读 " + StringFormat.getVoteString(item.getfReadNumFake()));
        //0 不置顶，1 置顶
        if (item.getfIsOnTop() == 1){
            StringBuffer stringBuffer = new StringBuffer();
            // Three spaces go before the title. The span below replaces the first two with the pin
            // image and the third stays as a gap, so "T" becomes the icon, a space, then "T".
            stringBuffer.append("   ").append(item.getFTitle());
            SpannableString spannableString = new SpannableString(stringBuffer);
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_zhiding);
            // The icon is sized as 26 by 14 dp, converted to pixels for the current screen.
            drawable.setBounds(0, 0, FileUtil.dip2px(mContext, 26), FileUtil.dip2px(mContext, 14));
            ImageSpanVertical imageSpan = new ImageSpanVertical(drawable);
            // The span covers characters 0 to 1, exactly the first two spaces.
            spannableString.setSpan(imageSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTitle.setText(SmileUtils.getSmiledText(mContext,spannableString));
        }else {
            tvTitle.setText(SmileUtils.getSmiledText(mContext,item.getFTitle()));
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        SubjectBean subjectBean = mDatas.get(position);
        // Only the id is passed, so SpecialActivity gets nothing else from this row.
        SpecialActivity.open(subjectBean.getFId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
