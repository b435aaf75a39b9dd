/*
 * Banner page holder that binds a BannerBean to one ImageView. It loads the recommended icon
 * through Glide with 8 dp rounded corners and uses the same banner image as placeholder and error.
 */
package com.eltevik.ddfm.view;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.BannerBean;
import com.eltevik.ddfm.utils.QNImageUtil;
import com.eltevik.ddfm.view.banner.holder.Holder;
import com.libra.Utils;
import com.pansoft.dingdongfm3.R;

public class LocalImageHolderView extends Holder<BannerBean> {
    public ImageView imageView;

    public LocalImageHolderView(View itemView) {
        super(itemView);
    }

    @Override
    public void initView(View itemView) {
        imageView = itemView.findViewById(R.id.imageView);
    }

    @Override
    public void updateUI(BannerBean data) {
        RequestOptions options;
        // Built on each bind; Utils.dp2px turns the 8 dp radius into pixels.
        options = RequestOptions.bitmapTransform(new RoundedCorners(Utils.dp2px(8.0)));
        // Uses the application context, so the request follows the application lifecycle rather
        // than the hosting screen's.
        Glide.with(JNTVApplication.getAppContext())
                .load(QNImageUtil.getSixPImage(data.getFRecommendIcon(), 1000, 400))
                .apply(options)
                .placeholder(R.mipmap.placehold_banner_other)
                .error(R.mipmap.placehold_banner_other)
                .into(imageView);
    }
}
