/*
 * Shows a channel's hosts in a BaseAdapter list, each with name, sign, avatar and a follow button.
 * Rows reuse convertView through a tagged ViewHolder. The follow button sends a like or unlike
 * request for the logged-in user, chosen by the host bean's isLike flag, and on success flips that
 * flag and the button image, so the bean keeps the follow state across rebinds. Tapping the avatar
 * opens the host's home page.
 */
package com.eltevik.ddfm.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.Utils;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.pansoft.dingdongfm3.R;

import java.util.HashMap;
import java.util.List;

public class ChannelHostAdapter extends BaseAdapter {

  public List<UserHostBean> mList;
  /**
   * Read once in the constructor; follow requests send this object's user id.
   */
  public final LoginUserEntity loginUser;

  public ChannelHostAdapter(List<UserHostBean> list) {
    mList = list;
    loginUser = LoginUserUtil
        .getLoginUser(JNTVApplication.getAppContext());
  }

  public int getCount() {
    // A null host list shows no rows.
    return mList == null ? 0 : mList.size();
  }

  /**
   * Rows are never looked up by item or id; getView reads mList directly.
   */
  public Object getItem(int position) {
    return null;
  }

  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A new row is inflated only when there is no view to reuse, and its holder is stored as the
    // tag for later reuse.
    if (convertView == null) {
      convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_host, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    final UserHostBean bean = mList.get(position);
    // Names longer than 6 chars are cut to 6 and followed by "...", so "ABCDEFGH" shows as
    // "ABCDEF..."; shorter or empty names show as they are.
    if (!TextUtils.isEmpty(bean.getFHostName()) && bean.getFHostName().length() > 6) {
      String substring = bean.getFHostName().substring(0, 6) + "...";
      holder.tvHostName.setText(substring);
    } else {
      holder.tvHostName.setText(bean.getFHostName());
    }

    // 简介
    holder.tvHostSign.setText(bean.getFHostDetail());

    boolean isLike = bean.isIsLike();
    // 关注按钮状态
    holder.btnHostFocuse.setBackgroundResource(isLike ? R.mipmap.ic_focused_whitefont : R.drawable.ic_unfocused_whitefont);

    final String fHostId = bean.getFHostId();
    // 点击头像跳转到主页
    holder.avatorItemHost.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UserHomePageActivity.open(bean.getFHostId());
      }
    });

    // 关注
    holder.btnHostFocuse.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 未登录先登录
        if (LoginUtils.loginToDo(Utils.getApp(), false)) {
          HashMap<String, String> params = new HashMap<>();
          params.put("starid", fHostId);//主播的ID
          params.put("userid", loginUser.getUser_id());
          // "os"="1" is added only for a follow request, not for an unfollow.
          if (!bean.isIsLike()) {
            params.put("os", "1");
          }
          PansoftRetrofitInterface retrofitInterface = PansoftRetrofitManager.getInstance().getRetrofit().create(PansoftRetrofitInterface.class);
          (bean.isIsLike() ? retrofitInterface.updateUnLike(params) : retrofitInterface.updateLike(params)).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object obj) {
              // The flag is read again when the response arrives, and the toast and flip follow
              // that value.
              if (bean.isIsLike()) {
                ToastUtils.show(JNTVApplication.getAppContext(), "取消关注成功");
                bean.setIsLike(false);
              } else {
                ToastUtils.show(JNTVApplication.getAppContext(), "关注成功");
                bean.setIsLike(true);
              }
              holder.btnHostFocuse.setBackgroundResource(bean.isIsLike() ? R.mipmap.ic_focused_whitefont : R.drawable.ic_unfocused_whitefont);
            }

            @Override
            public void onError(String msg) {
              // On failure the server message is shown, and the flag and button stay unchanged.
              ToastUtils.show(JNTVApplication.getAppContext(), msg);
            }
          });
        } else {
          ToastUtils.showCustomeShortToast("请先登录");
        }

      }
    });

    // 图片加载
    String imgIcon = bean.getImgIcon();
    // The load runs only when there is an icon url. The default anchor image shows while loading,
    // on error, and in place of any earlier avatar when there is no url.
    if (imgIcon != null) {
      Glide.with(holder.avatorItemHost.getContext())
          .load(imgIcon)
          .placeholder(R.mipmap.default_anchor)
          .dontAnimate()
          .error(R.mipmap.default_anchor)
          .into(holder.avatorItemHost);
    } else {
      Glide.with(holder.avatorItemHost.getContext()).load(R.mipmap.default_anchor).dontAnimate().into(holder.avatorItemHost);
    }

    return convertView;
  }

  /**
   * The fields are filled by ButterKnife.bind when the holder is constructed, and getView keeps
   * the holder as the row's tag.
   */
  public static class ViewHolder {

    @BindView(R.id.avator_item_host)
    ImageView avatorItemHost;
    @BindView(R.id.tv_host_name)
    TextView tvHostName;
    @BindView(R.id.tv_host_sign)
    TextView tvHostSign;
    @BindView(R.id.btn_host_focuse)
    ImageButton btnHostFocuse;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }

  }

}
