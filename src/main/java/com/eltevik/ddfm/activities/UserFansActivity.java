/*
 * Reads the list type, user id and count from the extras set by open(), binds dataList through a
 * CommonAdapter, and loads the first page right away. loadData pages with a timestamp cursor: a
 * refresh sends an empty one, and loading more sends the last item's likeTime. Each row's follow
 * button calls the like or unlike endpoint and flips the bean and button text only after the
 * server answers. Tapping a row opens that user's home page.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.bumptech.glide.Glide;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.RecyclerViewActivity;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 关注 / 粉丝列表：type "0" 为该用户关注的人，"1" 为该用户的粉丝
 */
public class UserFansActivity extends RecyclerViewActivity implements MultiItemTypeAdapter.OnItemClickListener {

    public String type;
    public String userId;
    /**
     * Paging cursor sent with each request; empty means the first page.
     */
    public String timestamp = "";
    public final List<UserHostBean> dataList = new ArrayList<>();
    public CommonAdapter<UserHostBean> adapter;

    public static void open(String type, String userId, int count) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("user_id", userId);
        bundle.putInt("count", count);
        ActivityUtils.startActivity(bundle, UserFansActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        userId = getIntent().getStringExtra("user_id");
        int count = getIntent().getIntExtra("count", 0);
        // The count shown is the one passed to open(), not recounted; any type other than "1" is
        // titled 关注.
        setTitleBar(titlebar, ("1".equals(type) ? "粉丝" : "关注") + "(" + count + ")");
        adapter = new CommonAdapter<UserHostBean>(this, R.layout.item_user_fans, dataList) {
            @Override
            public void convert(ViewHolder holder, UserHostBean bean, int position) {
                holder.setText(R.id.tv_user_fans_name, bean.getFHostName());
                // A null detail shows as empty text so a recycled row does not keep the old value.
                holder.setText(R.id.tv_user_fans_detail, bean.getFHostDetail() == null ? "" : bean.getFHostDetail());
                Glide.with(mContext).load(bean.getImgIcon()).placeholder(R.mipmap.default_anchor)
                        .error(R.mipmap.default_anchor).into((ImageView) holder.getView(R.id.iv_user_fans_avatar));
                TextView follow = holder.getView(R.id.tv_user_fans_follow);
                // 自己那一行不显示关注按钮
                boolean self = bean.getFHostId() != null && bean.getFHostId().equals(LoginUserUtil.getLoginUser().getUser_id());
                follow.setVisibility(self ? View.GONE : View.VISIBLE);
                follow.setText(bean.isIsLike() ? "已关注" : "+ 关注");
                // Rebound on every convert, so a recycled row's listener always holds its current
                // bean and view.
                follow.setOnClickListener(v -> clickFocus(bean, follow));
            }
        };
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        loadData(true);
    }

    @Override
    public void loadData(boolean isRefresh) {
        if (isRefresh) {
            timestamp = "";
        } else if (!dataList.isEmpty()) {
            // Loading more continues after the last loaded item; with an empty list the previous
            // cursor is sent again.
            timestamp = dataList.get(dataList.size() - 1).getLikeTime();
        }
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getUserFocuseOrFans(userId, LoginUserUtil.getLoginUser().getUser_id(), timestamp, type)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<UserHostBean>>>(refreshLayout, multipleStatusViewSmall) {
                    @Override
                    public void onSuccess(CommonResonseBean<List<UserHostBean>> response) {
                        List<UserHostBean> data = response.getData();
                        if (isRefresh) {
                            // The list is cleared only when a refresh succeeds, so a failed
                            // refresh keeps the old rows.
                            dataList.clear();
                        }
                        if (data != null) {
                            dataList.addAll(data);
                        }
                        adapter.notifyDataSetChanged();
                        if (dataList.isEmpty()) {
                            multipleStatusViewSmall.showEmpty("1".equals(type) ? "还没有粉丝" : "还没有关注任何人", "");
                        } else if (!isRefresh && (data == null || data.isEmpty())) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }
                });
    }

    /**
     * 关注 / 取消关注，服务器确认后才改按钮
     */
    public final void clickFocus(UserHostBean bean, TextView follow) {
        // Without a logged-in user nothing is sent.
        if (!LoginUtils.loginToDo(this, false)) {
            return;
        }
        HashMap<String, String> param = new HashMap<>();
        param.put("starid", bean.getFHostId());
        param.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        if (!bean.isIsLike()) {
            // The "os" parameter is sent only when following, not when unfollowing.
            param.put("os", "1");
        }
        PansoftRetrofitInterface api = RetrofitManager.getInstance().create(PansoftRetrofitInterface.class);
        (bean.isIsLike() ? api.updateUnLike(param) : api.updateLike(param)).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object responseResult) {
                // The state flips only after the server confirms, so a failed request leaves the
                // button as it was.
                bean.setIsLike(!bean.isIsLike());
                ToastUtils.showShort(bean.isIsLike() ? "关注成功" : "取消关注成功");
                follow.setText(bean.isIsLike() ? "已关注" : "+ 关注");
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShort(error);
            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes dataList directly, which the adapter also draws from.
        UserHomePageActivity.open(dataList.get(position).getFHostId());
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Returning false leaves long clicks unconsumed.
        return false;
    }
}
