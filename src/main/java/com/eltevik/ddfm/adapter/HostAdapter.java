/*
 * Binds host beans to item_host rows: avatar, name, signature text and a follow button whose
 * background shows whether the host is liked. Tapping the avatar opens that host's home page.
 * Tapping follow, once the user is logged in, sends an unlike or a like request for that host and
 * the current user. Only on success does the adapter flip the bean's like flag, show a toast and
 * swap the button background; a failed request only shows the error text.
 */
package com.eltevik.ddfm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.bean.HostBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

/**
 * 描述: 主播
 */

public class HostAdapter extends CommonAdapter<HostBean> {

    public List<HostBean> hostBeans = new ArrayList<HostBean>();

    public HostAdapter(Context context, List<HostBean> keywordses) {
        super(context, R.layout.item_host, keywordses);
    }

    @Override
    public void convert(ViewHolder holder, final HostBean hostBean, int position) {

        RelativeLayout root = holder.getView(R.id.img_card_icon);
        Log.d("HostAdapter", "convert: " + root.getMeasuredWidth());

        ImageView host_img = holder.getView(R.id.host_img);
        // Glide is tied to the current top activity, and default_anchor shows both while the image
        // loads and when the load fails.
        Glide.with(ActivityUtils.getTopActivity()).load(hostBean.getImgIcon()).dontAnimate().error(R.mipmap.default_anchor).placeholder(R.mipmap.default_anchor).into(host_img);
        // Scales the avatar from 0.2 to full size around its centre over 500 ms. It starts on
        // every bind, so each row that comes into view replays it.
        Animation anim = new ScaleAnimation(0.2f,1.0f,0.2f,1.0f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        anim.setDuration(500);
        host_img.startAnimation(anim);
        holder.setText(R.id.item_host_name, hostBean.getFHostName());


        holder.getView(R.id.host_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserHomePageActivity.open(hostBean.getFHostId());
            }
        });

        // Both branches set the background, so a reused row always reflects this bean's flag.
        if (hostBean.isLike()) {
            holder.getView(R.id.tv_live_host_follow).setBackgroundResource(R.mipmap.ic_focused_whitefont);
        } else {
            holder.getView(R.id.tv_live_host_follow).setBackgroundResource(R.drawable.shape_live_focuse_host);
        }

        String hostDetail = hostBean.getfHostDetail();
        // An empty or null detail is replaced by a fixed placeholder line.
        holder.setText(R.id.item_host_introduce, TextUtils.isEmpty(hostDetail) ? "这个人很懒,他还没有个性签名" : hostDetail);

        holder.getView(R.id.tv_live_host_follow).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the login check fails, no request is made and the else branch shows a
                // log-in toast instead.
                boolean login = LoginUtils.loginToDo(HostAdapter.this.mContext, false);

                if (login) {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("starid", hostBean.getFHostId());
                    param.put("userid", LoginUserUtil.getLoginUser(HostAdapter.this.mContext).getUser_id());

                    // os=1 is sent only with a like request; an unlike carries just starid and
                    // userid.
                    if (!hostBean.isLike()) {
                        param.put("os", "1");
                    }

                    PansoftRetrofitInterface mAPI = PansoftRetrofitManager.getInstance().getRetrofit().create
                            (PansoftRetrofitInterface.class);

                    Call mCall;

                    // The like flag read here picks the endpoint: a liked host gets the unlike
                    // request, and any other host gets the like request.
                    if (hostBean.isLike()) {
                        mCall = mAPI.updateUnLike(param);
                    } else {
                        mCall = mAPI.updateLike(param);
                    }

                    mCall.enqueue(new PansoftRetrofitCallback() {
                        @Override
                        public void onSucc(Object obj) {
                            // The flag is read again on success. Unless something changed it in
                            // the meantime, it still holds the value that chose the request, so
                            // the branch matches the call just made and then flips the flag.
                            if (hostBean.isLike()) {
                                ToastUtils.showShort("取消关注成功");
                                hostBean.setLike(false);
                                holder.getView(R.id.tv_live_host_follow).setBackgroundResource(R.drawable.shape_live_focuse_host);
                            } else {
                                ToastUtils.showShort("关注成功");
                                hostBean.setLike(true);
                                holder.getView(R.id.tv_live_host_follow).setBackgroundResource(R.mipmap.ic_focused_whitefont);
                            }

                        }

                        @Override
                        public void onError(String error) {
                            // The error text is shown as is, and the bean and button stay
                            // unchanged.
                            ToastUtils.showShort("" + error);
                        }
                    });
                } else {
                    ToastUtils.showCustomeShortToast("请先登录");
                }
            }
        });


    }

}
