/*
 * Shows the privacy list of personal data the app collects, where each row is a name, its purpose
 * and what the logged-in account holds for it. onCreate wires a CommonAdapter over dataList, turns
 * off both pull gestures and calls loadData once. loadData rebuilds the rows from the login user
 * and the device build, then redraws and shows the content state.
 */
package com.eltevik.ddfm.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.RecyclerViewActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息收集清单：应用收集了哪些个人信息、用途，以及当前账号收集到的内容
 */
public class UserInfoListActivity extends RecyclerViewActivity {

    /**
     * Each entry is {name, purpose, collected value}; convert reads indexes 0 to 2 in that order.
     */
    public final List<String[]> dataList = new ArrayList<>();

    public static void open() {
        ActivityUtils.startActivity(new Bundle(), UserInfoListActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "个人信息收集清单");
        // With both gestures off, loadData runs only from onCreate here.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        recyclerView.setAdapter(new CommonAdapter<String[]>(this, R.layout.item_user_info_list, dataList) {
            @Override
            public void convert(ViewHolder holder, String[] item, int position) {
                holder.setText(R.id.tv_user_info_name, item[0]);
                holder.setText(R.id.tv_user_info_purpose, "用途：" + item[1]);
                holder.setText(R.id.tv_user_info_content, "收集内容：" + item[2]);
            }
        });
        loadData(true);
    }

    @Override
    public void loadData(boolean isRefresh) {
        LoginUserEntity user = LoginUserUtil.getLoginUser();
        // Cleared first so a repeated call replaces the five rows rather than appending another
        // five.
        dataList.clear();
        dataList.add(new String[]{"用户ID", "识别账号，提供登录后的各项服务", value(user.getUser_id())});
        dataList.add(new String[]{"昵称", "在个人主页、评论和话题中展示", value(user.getUser_nickname())});
        dataList.add(new String[]{"头像", "在个人主页、评论和话题中展示", value(user.getUser_img())});
        dataList.add(new String[]{"手机号", "登录、绑定账号和账号安全", value(user.getUser_authphone())});
        // Read from the Build constants, so this row is always filled: the manufacturer and the
        // model joined by one space.
        dataList.add(new String[]{"设备信息", "游客登录和保障账号安全", Build.MANUFACTURER + " " + Build.MODEL});
        recyclerView.getAdapter().notifyDataSetChanged();
        multipleStatusViewSmall.showContent();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both show 未收集 instead of a blank.
     */
    public final String value(String s) {
        return TextUtils.isEmpty(s) ? "未收集" : s;
    }
}
