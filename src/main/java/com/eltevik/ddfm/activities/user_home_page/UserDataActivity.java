/*
 * Shows another user's profile details and up to seven medal icons, all taken from an
 * OtherUserInfoEntity that open places in the launch extras. onCreate reads the entity once and
 * fills gender, region, signature and intro text only where those values are non-empty. It then
 * builds the medal row. Tapping the medal row, the fallback badge text or the trailing arrow opens
 * UserBadgeActivity with the same four user values.
 */
package com.eltevik.ddfm.activities.user_home_page;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.activities.score.UserBadgeActivity;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.BadgeBean;
import com.eltevik.ddfm.bean.OtherUserInfoEntity;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

public class UserDataActivity extends BaseActivity {

    public TextView tvInstruct;
    public TextView tvSign;
    public TextView tvGender;
    public TextView tvAddress;
    public LinearLayout badgeLl;
    public TextView badgeNameTv;
    public TextView badgeTv;

    /**
     * Entry point: the entity travels as a Serializable under the same key that onCreate reads
     * back.
     */
    public static void open(OtherUserInfoEntity otherUserInfoEntity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_data", otherUserInfoEntity);
        ActivityUtils.startActivity(bundle, UserDataActivity.class);
    }

    /**
     * Left empty because every shown value arrives with the launch extras, so nothing is fetched.
     */
    @Override
    public void loadData(boolean isRefresh) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data);
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.getLeftImageButton().setOnClickListener(v -> finish());
        // The entity is used with no null check, so the activity depends on being started through
        // open.
        OtherUserInfoEntity userData = (OtherUserInfoEntity) getIntent().getSerializableExtra("user_data");
        Log.d(TAG, "onCreate: " + userData.toString());
        tvGender = findViewById(R.id.tv_gender);
        tvAddress = findViewById(R.id.tv_address);
        tvSign = findViewById(R.id.tv_sign);
        tvInstruct = findViewById(R.id.tv_instruct);
        badgeLl = findViewById(R.id.badge_ll);
        badgeLl.setOnClickListener(v -> {
            // FType must parse as an int, here and in the other two badge listeners, or the tap
            // throws NumberFormatException.
            UserBadgeActivity.open(userData.getUserid(), userData.getFName(), userData.getImgIcon(), Integer.parseInt(userData.getFType()));
        });
        badgeTv = findViewById(R.id.badge_tv);
        badgeNameTv = findViewById(R.id.badge_name_tv);
        // Gender code "0" gives the male label and "1" the female label. Any other number, for
        // example "2", keeps the default private label. An empty value leaves the layout's own
        // text in place.
        if (!TextUtils.isEmpty(userData.getfSex())) {
            String gender = "保密";
            if (Integer.parseInt(userData.getfSex()) == 0) {
                gender = "男";
            } else if (1 == Integer.parseInt(userData.getfSex())) {
                gender = "女";
            }
            tvGender.setText("性别:" + gender);
        }
        if (!TextUtils.isEmpty(userData.getfPlace())) {
            tvAddress.setText("地区:" + userData.getfPlace());
        }
        if (!TextUtils.isEmpty(userData.getFHostDetail())) {
            tvSign.setText("个性签名:" + userData.getFHostDetail());
        }
        if (!TextUtils.isEmpty(userData.getfBrief())) {
            tvInstruct.setText(userData.getfBrief());
        }
        badgeTv.setOnClickListener(v -> {
            UserBadgeActivity.open(userData.getUserid(), userData.getFName(), userData.getImgIcon(), Integer.parseInt(userData.getFType()));
        });

        BadgeBean badgeBean = userData.getMedals();
        if (badgeBean != null) {
            // With at least one medal, the plain badge text is hidden and the icon row is shown.
            // removeAllViews keeps the row from holding views left over from an earlier fill. When
            // medals are absent or the count is zero, both views keep their layout visibility.
            if (badgeBean.medalsCnt > 0) {
                badgeTv.setVisibility(View.GONE);
                badgeLl.setVisibility(View.VISIBLE);
                badgeLl.removeAllViews();
                // The loop runs over the medal list, not over medalsCnt, and adds icons only for
                // the first seven. A list of ten medals gives seven icons followed by the arrow.
                for (int i = 0; i < badgeBean.medals.size(); i++) {
                    if (i < 7) {
                        ImageView imageView = new ImageView(badgeLl.getContext());
                        // Each dimension value is converted to pixels and truncated to int, giving
                        // a square icon with a gap on its right.
                        int imgSize = (int) getResources().getDimension(R.dimen.size25);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgSize, imgSize);
                        params.rightMargin = (int) getResources().getDimension(R.dimen.size7);
                        badgeLl.addView(imageView, params);
                        Glide.with(badgeLl.getContext())
                                .load(badgeBean.medals.get(i).fIcon)
                                .into(imageView);
                    }
                }
                // The arrow is appended after the icons with default layout parameters and opens
                // the same badge screen.
                ImageView imageView = new ImageView(badgeLl.getContext());
                imageView.setImageResource(R.mipmap.arrow_right_grey);
                badgeLl.addView(imageView);
                imageView.setOnClickListener(v -> {
                    UserBadgeActivity.open(userData.getUserid(), userData.getFName(), userData.getImgIcon(), Integer.parseInt(userData.getFType()));
                });

            }
        }
    }
}
