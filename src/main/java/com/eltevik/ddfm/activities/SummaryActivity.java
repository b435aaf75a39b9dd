/*
 * Shows a summary page with a title, host line, description, icon, and a blurred copy of the icon
 * as background. onCreate chooses one of three input shapes from the "TAG" extra: a channel media
 * entity, the separate string extras sent by open, or a column entity whose hosts are joined into
 * the host line. Every branch that does not finish early sets the title and content views. The
 * images load only when a URL is present.
 */
package com.eltevik.ddfm.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.ColumnDataEntity;
import com.eltevik.ddfm.bean.MediaDataEntity;
import com.eltevik.ddfm.bean.ResponseEntity;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class SummaryActivity extends BaseActivity {

    @BindView(R.id.ll_bottom_close)
    LinearLayout llBottomClose;
    @BindView(R.id.sdv_summary_icon)
    ImageView sdvSummaryIcon;
    @BindView(R.id.tv_summary_title)
    TextView tvSummaryTitle;
    @BindView(R.id.tv_summary_host)
    TextView tvSummaryHost;
    @BindView(R.id.tv_summary_content)
    TextView tvSummaryContent;
    @BindView(R.id.sdv_blur_bg)
    ImageView sdvBlurBg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String title = null;
        String subTitle = null;
        String content = null;
        String imageUrl = null;
        String tag = intent.getStringExtra("TAG");
        // The channel branch always hides the host line. If the json extra is null or not a
        // MediaDataEntity, every field stays null, so the title and content views are cleared.
        if (tag != null && "ChannelFragment".equals(tag)) {
            tvSummaryHost.setVisibility(View.GONE);
            ResponseEntity entity = (ResponseEntity) intent.getSerializableExtra("json");
            if (entity instanceof MediaDataEntity){
                MediaDataEntity mdEntity = (MediaDataEntity) entity;
                title = mdEntity.getFName();
                subTitle = null;
                content = mdEntity.getFBriefIntroduction();
                imageUrl = mdEntity.getFPicture();
            }
        } else if ("mj".equals(tag)){
            content = intent.getStringExtra("content");
            title = intent.getStringExtra("title");
            imageUrl = intent.getStringExtra("imageUrl");
            subTitle = intent.getStringExtra("subTitle");
            if (!TextUtils.isEmpty(subTitle)) {
                tvSummaryHost.setText(subTitle);
            }
        }else {
            // Any other tag, including none, expects a ColumnDataEntity; without one the screen
            // closes before the views are filled.
            ColumnDataEntity entity = (ColumnDataEntity) intent.getSerializableExtra("json");
            if (entity == null) {
                ToastUtils.showCustomeShortToast("缺少必要的参数");
                finish();
                return;
            }
            title = entity.getFName();
            subTitle = null;
            content = entity.getFBriefIntroduction();
            imageUrl = entity.getFPicture();

            List<ColumnDataEntity.HostsBean> hosts = entity.getHosts();
            if (hosts != null && hosts.size()>0) {
                // Host names are joined with spaces and trimmed, so hosts A and B give the label
                // prefix followed by "A B".
                StringBuilder sb = new StringBuilder();
                for (ColumnDataEntity.HostsBean hostsBean : hosts) {
                    sb.append(hostsBean.getFHostName() + " ");
                }
                tvSummaryHost.setText("主播：" + sb.toString().trim());
            }else {
                tvSummaryHost.setVisibility(View.GONE);
            }
        }

        tvSummaryTitle.setText(title);
        tvSummaryContent.setText(content);
        // The placeholder shows while the icon loads. With no URL, neither image is requested.
        if (!TextUtils.isEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).placeholder(R.mipmap.default_icon).into(sdvSummaryIcon);
            setBlurBg(imageUrl);
        }
    }

    public void setBlurBg(String imageUrl) {
        // Blur radius 25 with sampling 3, meaning the image is downscaled threefold before
        // blurring.
        Glide.with(this).load(imageUrl)
                .transform(new BlurTransformation(25,3))
                .into(sdvBlurBg);
    }

    @Override
    public void loadData(boolean isRefresh) {

    }

    @OnClick(R.id.ll_bottom_close)
    public void onViewClicked() {
        finish();
    }

    public static void open(String imageUrl, String title, String content, String subTitle) {
        // The top activity serves as both context and launcher, so a foreground activity must
        // exist.
        Intent intent = new Intent(ActivityUtils.getTopActivity(), SummaryActivity.class);
        intent.putExtra("TAG","mj");
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("subTitle", subTitle);
        ActivityUtils.getTopActivity().startActivity(intent);
    }

    public static void open(String imageUrl, String title, String content) {
        // Passes an empty subtitle, which the mj branch skips.
        open(imageUrl,title,content,"");
    }

}
