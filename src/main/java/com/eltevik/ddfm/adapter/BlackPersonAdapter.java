/*
 * Lists blocked users with an avatar, name and description, plus an unblock icon. A tap on the
 * icon is reported to the DeleteBlackUser callback with the row's bean and position. The adapter
 * does not remove the row itself; that is left to the callback.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.BlackPerson;
import com.eltevik.ddfm.utils.GlideCricleTransform;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class BlackPersonAdapter extends CommonAdapter<BlackPerson.BlackusersBean> {


    /**
     * Optional callback; unblock taps made before setDeleteBlackUser is called are ignored.
     */
    public DeleteBlackUser mDeleteBlackUser;

    public BlackPersonAdapter(Context context, int layoutId, List<BlackPerson.BlackusersBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(ViewHolder holder, BlackPerson.BlackusersBean blackPerson, int position) {
        holder.setText(R.id.tv_title, blackPerson.getFHostName());
        holder.setText(R.id.tv_desc, blackPerson.getFHostDetail());
        Glide.with(mContext)
                .load(blackPerson.getImgIcon())
                .placeholder(R.mipmap.default_anchor)
                .error(R.mipmap.default_anchor)
                .transform(new GlideCricleTransform())
                .dontAnimate()
                .into(((ImageView) holder.getView(R.id.iv_1)));
        ImageView iv = holder.getView(R.id.iv_2);
        iv.setImageResource(R.mipmap.personal_user_relieve);
        // The listener is replaced on every bind, so a recycled view reports the bean and position
        // of its current row. The position is the one captured at bind time.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mDeleteBlackUser) {
                    mDeleteBlackUser.onDelete(blackPerson, position);
                }
            }
        });
    }

    public void setDeleteBlackUser(DeleteBlackUser deleteBlackUser) {
        this.mDeleteBlackUser = deleteBlackUser;
    }

    public interface DeleteBlackUser {
        /**
         * pos is the adapter position at bind time, usable to remove the row from the list.
         */
        void onDelete(BlackPerson.BlackusersBean blackPerson, int pos);
    }
}
