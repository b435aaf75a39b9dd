/*
 * Shows how one personal-data field is collected. open() passes a field index and the user entity;
 * initViews chooses the label, detail and purpose text for that index and passes them to
 * setInfoData. Index 0 shows the avatar image and the other indexes show text. For guest users the
 * name and phone rows show fixed placeholder text instead of the entity's values. Without a user
 * entity no view is bound.
 */
package com.eltevik.ddfm.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.OtherUserInfoEntity;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class InfoDetailActivity extends BaseActivity {

    public TextView tvInfoName, tvInfoDetail, tvIntent;
    public ImageView ivImg;

    /**
     * 0 avatar, 1 name, 2 phone, 3 sex, 4 area, 5 signature, 6 pictures and video. Other values
     * leave the layout unchanged, and a missing extra gives 0.
     */
    public int infoType;

    /**
     * Default purpose text, used by indexes 0 and 1.
     */
    public String strIntent = "用于完成叮咚FM电台注册及使用叮咚FM电台社交等功能";

    public OtherUserInfoEntity userInfoEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_detail);

        infoType = getIntent().getIntExtra("InfoType", 0);
        userInfoEntity = (OtherUserInfoEntity) getIntent().getSerializableExtra("UserInfo");
        // Returning here skips initViews, so no view is looked up or filled.
        if (userInfoEntity == null) {
            return;
        }

        initViews();

    }

    public final void initViews(){
        CommonTitleBar commonTitleBar = findViewById(R.id.title_bar);
        setTitleBar(commonTitleBar,"消息设置");

        tvInfoName = findViewById(R.id.tvInfoName);
        tvInfoDetail = findViewById(R.id.tvInfoDetail);
        tvIntent = findViewById(R.id.tvInfoIntent);
        ivImg = findViewById(R.id.iv_img);

        if (userInfoEntity != null) {
            if (infoType == 0) {
                ivImg.setVisibility(View.VISIBLE);
                Glide.with(this).load(userInfoEntity.getImgIcon()).placeholder(R.drawable.icon_app).into(ivImg);
                // A null info makes setInfoData hide the detail text and keep the image visible.
                setInfoData("头像",null,strIntent);
            } else if (infoType == 1) {
                setInfoData("名字", LoginUserUtil.getLoginUser().isGuest() ? "用户名称" : userInfoEntity.getFName(), strIntent);
            } else if (infoType == 2) {
                StringBuilder defaultPhoneNum = new StringBuilder("手机号码");
                // Guests get the placeholder and others get the masked number; the ""
                // concatenation turns either StringBuilder into a String.
                setInfoData("手机号", "" + (LoginUserUtil.getLoginUser().isGuest() ? defaultPhoneNum : getStringphone(userInfoEntity.getFPhone())), "用于完成叮咚FM电台注册");
            } else if (infoType == 3) {
                if (!TextUtils.isEmpty(userInfoEntity.getfSex())) {
                    // "0" maps to 男, "1" to 女, and any other number to 保密. The same word is used
                    // as both label and detail, and an empty value skips setInfoData.
                    String defaultSex = Integer.parseInt(userInfoEntity.getfSex()) == 0 ? "男" : (1 == Integer.parseInt(userInfoEntity.getfSex()) ? "女" : "保密");
                    setInfoData(defaultSex, defaultSex, "用户自行完善信息");
                }
            } else if (infoType == 4) {
                String defaultArea = "暂未设置";
                setInfoData("地区", userInfoEntity.getFAddress() == null ? defaultArea : userInfoEntity.getFAddress(), "用户自行完善信息");
            } else if (infoType == 5) {
                String defaultSign = "暂未设置";
                setInfoData("签名", userInfoEntity.getFHostDetail() == null ? defaultSign : userInfoEntity.getFHostDetail(), "用户自行完善信息");
            } else if (infoType == 6) {
                setInfoData("图片和视频", "在获取您的授权后，在您主动发布图片、视频话题，聊天内容时，叮咚FM电台会收集您的图片和视频作为信息的一部分", "丰富用户的社交体验，如发布叮咚话题、聊天发送图片");
            }
        }
    }
    /**
     * Keeps the first three and last three characters around "****", so "13812345678" becomes
     * "138****678" and "12345" becomes "123****345". A null or shorter-than-three value throws
     * inside the try before anything is appended; the exception is caught and an empty builder is
     * returned.
     */
    public final StringBuilder getStringphone(String phone) {
        StringBuilder newPhone = new StringBuilder();
        try {
            newPhone.append(phone.substring(0, 3))
                    .append("****").append(phone.substring(
                    phone.length() - 3, phone.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newPhone;
    }

    public void setInfoData(String label, String info, String intent) {
        // Exactly one of the detail text and the image is hidden: the detail when info is null,
        // the image otherwise.
        if (info == null) {
            tvInfoDetail.setVisibility(View.GONE);
        } else {
            ivImg.setVisibility(View.GONE);
        }
        // The label is wrapped in corner brackets, e.g. "「头像」收集情况".
        tvInfoName.setText("「" + label + "」收集情况");
        tvInfoDetail.setText(info);
        tvIntent.setText(intent);
    }

    @Override
    public void loadData(boolean isRefresh) {

    }

    /**
     * The entity travels as a Serializable extra and is read back in onCreate with
     * getSerializableExtra.
     */
    public static  void open(int infoType, OtherUserInfoEntity userInfoEntity) {
        Bundle bundle=new Bundle();
        bundle.putInt("InfoType",infoType);
        bundle.putSerializable("UserInfo",userInfoEntity);
        ActivityUtils.startActivity(bundle,InfoDetailActivity.class);
    }
}
