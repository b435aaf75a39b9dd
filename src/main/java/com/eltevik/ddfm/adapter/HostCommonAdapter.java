/*
 * Shows hosts from UserHostBean items in item_user_host cells, with a different left margin on the
 * first cell. A null entry is drawn as a placeholder cell with only tv_default visible, and
 * tapping it opens RadioHostActivity; tapping any other entry opens that host's home page. The
 * follow button calls clickFoucs, which toggles the like state on the server. After a successful
 * follow it removes the host from mDatas, so the list shrinks as hosts are followed.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.RadioHostActivity;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class HostCommonAdapter extends CommonAdapter<UserHostBean> implements MultiItemTypeAdapter.OnItemClickListener {


    public HostCommonAdapter(Context context, List<UserHostBean> datas) {
        super(context, com.pansoft.dingdongfm3.R.layout.item_user_host, datas);
        // The adapter is its own item click listener, so onItemClick below handles every row tap.
        this.setOnItemClickListener(this);
    }

    @Override
    public void convert(ViewHolder holder, UserHostBean userHostBean, int position) {
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.getView(R.id.root).getLayoutParams();
        // The margin is set on every bind because cells are reused: position 0 takes
        // item_folllow_anchor_margin and all others take item_hot_anchor_margin_left. After a
        // removal, the new first cell has to be rebound to pick up the first-cell margin.
        if (position==0){
            layoutParams.leftMargin = (int) mContext.getResources().getDimension(com.pansoft.dingdongfm3.R.dimen.item_folllow_anchor_margin);
        }else  {
            layoutParams.leftMargin = (int) mContext.getResources().getDimension(com.pansoft.dingdongfm3.R.dimen.item_hot_anchor_margin_left);
        }

        ImageView bage = (ImageView) holder.getView(com.pansoft.dingdongfm3.R.id.iv_badge);
        ImageView host_img = (ImageView) holder.getView(com.pansoft.dingdongfm3.R.id.host_img);
        TextView followName = (TextView) holder.getView(com.pansoft.dingdongfm3.R.id.item_host_name);
        ImageButton iBFocus = (ImageButton) holder.getView(com.pansoft.dingdongfm3.R.id.tv_live_host_follow);
        TextView defaultView = (TextView) holder.getView(com.pansoft.dingdongfm3.R.id.tv_default);

        // Both branches set the visibility of every view, so a reused cell does not keep the
        // layout of the host or placeholder it showed before.
        if (userHostBean == null) {
            bage.setVisibility(View.GONE);
            host_img.setVisibility(View.GONE);
            followName.setVisibility(View.GONE);
            iBFocus.setVisibility(View.GONE);
            bage.setVisibility(View.GONE);
            defaultView.setVisibility(View.VISIBLE);
        } else {
            bage.setVisibility(View.VISIBLE);
            host_img.setVisibility(View.VISIBLE);
            followName.setVisibility(View.VISIBLE);
            iBFocus.setVisibility(View.VISIBLE);
            bage.setVisibility(View.VISIBLE);
            defaultView.setVisibility(View.GONE);

            // fType "30" and "20" each select a badge image; any other value, null included, hides
            // the badge.
            if ("30".equals(userHostBean.getfType())) {//个人
                bage.setImageResource(com.pansoft.dingdongfm3.R.mipmap.personal_live_medal_default_11);
            } else if ("20".equals(userHostBean.getfType())){//企业
                bage.setImageResource(com.pansoft.dingdongfm3.R.mipmap.personal_live_medal_default_12);
            }else{
                bage.setVisibility(View.GONE);
            }


            iBFocus.setOnClickListener(v -> {
                // The position and the button are captured at bind time and passed to clickFoucs.
                clickFoucs(userHostBean, position, iBFocus);
            });

            if (userHostBean.isIsLike()) {
                iBFocus.setBackgroundResource(com.pansoft.dingdongfm3.R.mipmap.ic_focused_whitefont);
            } else {
                iBFocus.setBackgroundResource(com.pansoft.dingdongfm3.R.drawable.shape_live_focuse_host);
            }

            followName.setText(userHostBean.getFHostName());

            //设置头像
            Glide.with(mContext)
                    .load(userHostBean.getImgIcon())
                    .dontAnimate()
                    .placeholder(com.pansoft.dingdongfm3.R.mipmap.default_anchor)
                    .error(com.pansoft.dingdongfm3.R.mipmap.default_anchor)
                    .into(host_img);
        }

    }

    /**
     * Needs a logged-in user; otherwise it only shows a log-in toast. The request carries starid
     * and userid, plus os=1 on a like.
     */
    public final void clickFoucs(UserHostBean userHostBean, int position, ImageButton iBFocus) {
        boolean login = LoginUtils.loginToDo(mContext, false);
        if (login) {
            HashMap<String, String> param = new HashMap<>();
            param.put("starid", userHostBean.getFHostId());
            param.put("userid", LoginUserUtil.getLoginUser(mContext).getUser_id());

            if (!userHostBean.isIsLike()) {
                param.put("os", "1");
            }

            PansoftRetrofitInterface mAPI = PansoftRetrofitManager.getInstance().getRetrofit()
                    .create(PansoftRetrofitInterface.class);

            Call mCall;

            if (userHostBean.isIsLike()) {
                mCall = mAPI.updateUnLike(param);
            } else {
                mCall = mAPI.updateLike(param);
            }

            mCall.enqueue(new PansoftRetrofitCallback() {
                @Override
                public void onSucc(Object responseResult) {
                    // The bean's flag still names the action just requested, so it chooses the
                    // branch and is then flipped.
                    if (userHostBean.isIsLike()) {
                        ToastUtils.showShort("取消关注成功");
                        userHostBean.setIsLike(false);
                        iBFocus.setBackgroundResource(com.pansoft.dingdongfm3.R.drawable.shape_live_focuse_host);
                    } else {
                        ToastUtils.showShort("关注成功");
                        userHostBean.setIsLike(true);
                        iBFocus.setBackgroundResource(com.pansoft.dingdongfm3.R.mipmap.ic_focused_whitefont);
                        // The host is found with indexOf rather than the captured position,
                        // because earlier removals may have shifted positions; -1 means it is
                        // already gone, and nothing is removed.
                        int index = mDatas.indexOf(userHostBean);
                        if (index >= 0) {
                            int itemCount = mDatas.size();
                            mDatas.remove(index);
                            notifyItemRemoved(index);
                            // Positions after the removed one shift down, and each cell's captured
                            // position and first-cell margin depend on its position, so the
                            // remaining cells are rebound. For example, with 5 items and index 1,
                            // itemCount is 5, so a removal at 1 and a change over 4 positions
                            // starting at 1 are notified.
                            notifyItemRangeChanged(index, (itemCount - index));
                        }
                    }
                }

                @Override
                public void onError(String error) {
                    ToastUtils.showShort(error);
                }
            });
        } else {
            ToastUtils.showCustomeShortToast("请先登录");
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        // A null entry is the placeholder cell drawn by convert, so it opens RadioHostActivity
        // instead of a host page.
        if (mDatas.get(position) == null)
            RadioHostActivity.open();
        else
            UserHomePageActivity.open(mDatas.get(position).getFHostId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long clicks are not consumed.
        return false;
    }
}
