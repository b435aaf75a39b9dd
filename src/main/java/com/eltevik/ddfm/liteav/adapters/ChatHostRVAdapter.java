/*
 * Feeds a RecyclerView with live hosts from a UserHostBean list. Each row shows the avatar loaded
 * with Glide, the host name, and a follow icon hidden when the host is already followed. Sizes
 * switch between a large and a normal set based on a global big-text flag. Tapping the avatar
 * opens the host's home page. Tapping the follow icon redirects to login when needed, otherwise it
 * sends a like request and on success marks the bean and hides the icon.
 */
package com.eltevik.ddfm.liteav.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.BigTextUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.ViewParamsUtils;
import com.blankj.utilcode.util.Utils;
import com.pansoft.dingdongfm3.R;

import java.util.HashMap;
import java.util.List;

//直播主播  列表
public class ChatHostRVAdapter extends RecyclerView.Adapter<ChatHostRVAdapter.MyViewHolder> {


    /**
     * Holds only the most recently inflated row view.
     */
    public View mView;
    //数据
    public List<UserHostBean> mList;
    public Context mContext;

    public LayoutInflater layoutInflater;

    public ChatHostRVAdapter(List<UserHostBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);


    }

    @NonNull
    @Override
    public ChatHostRVAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Its return value is discarded; the flag is read again in onBindViewHolder.
        BigTextUtils.getmTextInstance().getBigText();
        // Inflating with a null parent means the item root's layout parameters are not taken from
        // the parent RecyclerView.
        mView = layoutInflater.inflate(R.layout.item_chathost_list, null);

        return new ChatHostRVAdapter.MyViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Log.d("ChatHostRVAdapter", "onBindViewHolder: " + mList);
        // Both stay null for the placeholder row, so that row's avatar click opens the home page
        // with a null id.
        String avatarUrl = null, hostId = null;

        // The else branch is reached when getItemCount reports one row for a null list; it shows
        // the row with no follow icon.
        if (mList != null && mList.size() > 0) {

            UserHostBean userHostBean = mList.get(position);
            holder.tvLiveHostName.setText(userHostBean.getFHostName());

            if (userHostBean.isIsLike()) {
                holder.ivLiveFocuseHost.setVisibility(View.GONE);
            } else {
                holder.ivLiveFocuseHost.setVisibility(View.VISIBLE);
            }

            avatarUrl = userHostBean.getImgIcon();
            hostId = userHostBean.getFHostId();
            // An empty URL skips the Glide load entirely.
            if (!TextUtils.isEmpty(avatarUrl)) {
                Glide.with(mContext)
                        .load(avatarUrl)
                        .placeholder(R.mipmap.default_anchor)
                        .centerCrop()
                        .dontAnimate()
                        .into(holder.hostAvatar);
            }
            // The large setting uses a 72 size and 14 sp text, the normal one a 48 size and 10 sp
            // text, each with a matching icon image.
            if (BigTextUtils.getmTextInstance().getBigText()) {
                ViewParamsUtils.setViewParams(holder.hostAvatar, R.dimen.w_72, R.dimen.w_72);
                holder.tvLiveHostName.setTextSize(14);
                holder.ivLiveFocuseHost.setImageResource(R.mipmap.ic_unfocused_whitefont);
            } else {
                ViewParamsUtils.setViewParams(holder.hostAvatar, R.dimen.w_48, R.dimen.w_48);
                holder.tvLiveHostName.setTextSize(10);
                holder.ivLiveFocuseHost.setImageResource(R.mipmap.ic_unfocused_whitefont_);
            }

        } else {
            holder.ivLiveFocuseHost.setVisibility(View.GONE);
        }


        // The click uses the position captured at bind time to find the host in mList.
        holder.ivLiveFocuseHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                focusHost(position, view);
            }
        });

        // A final copy is needed so the anonymous listener can capture the id.
        String finalHostId = hostId;
        holder.hostAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserHomePageActivity.open(finalHostId);
            }
        });

    }

    /**
     * 关注主播，如果需要登陆则进行跳转
     */
    public final void focusHost(int position, View view) {
        // Logged-out users get a toast and the login screen, and no request is sent.
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser();
        if (loginUser.isNeedLogin()) {
            ToastUtils.showCustomeShortToast(Utils.getApp().getString(R.string.login_st));
            LoginActivity.open();
        } else {
            //关注主播
            mList.get(position).getFHostId();
            HashMap<String, String> pms = new HashMap<>();
            // Sends the host id as starid, the user id and os=1, with the user's access token
            // given to the service factory.
            pms.put("starid", mList.get(position).getFHostId());
            pms.put("userid", loginUser.getUser_id());
            pms.put("os", "1");
            ServiceGenerator.createService(PansoftRetrofitInterface.class, loginUser.getAccess_token())
                    .updateLike(pms)
                    .enqueue(new PansoftRetrofitCallback() {
                        @Override
                        public void onSucc(Object data) {
                            ToastUtils.showCustomeShortToast("关注成功");
                            // Updating the bean keeps the icon hidden when the row is bound again.
                            mList.get(position).setIsLike(true);
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(String msg) {
                            ToastUtils.showCustomeShortToast(msg);
                        }
                    });
        }

    }


    @Override
    public int getItemCount() {
        // A null list still reports one row, which onBindViewHolder fills as the placeholder.
        return mList == null ? 1 : mList.size();
    }

    /**
     * Its package-private fields are filled by ButterKnife.bind in the constructor through the
     * matching binding class.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        //用户名字
        @BindView(R.id.tv_live_host_name)
        TextView tvLiveHostName;

        //关注用户（主播）的头像
        @BindView(R.id.host_av)
        CircleImageView hostAvatar;

        @BindView(R.id.iv_live_focuse_host)
        ImageView ivLiveFocuseHost;

        public MyViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
