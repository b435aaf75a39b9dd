/*
 * Shows the first ad of a type 108 module as an image and a title, and passes taps to
 * TypeJumpUtil.jumpType. Unlike the other recommend delegates, it implements ItemViewDelegate
 * directly and supplies its own layout id.
 */
package com.eltevik.ddfm.itemdelegate.recommenddelegate;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.ADBean;
import com.eltevik.ddfm.bean.ModuleBean;
import com.eltevik.ddfm.common.TypeJumpUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class AdDelegateImpl implements ItemViewDelegate<ModuleBean> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.recommend_item_ad;
    }

    @Override
    public boolean isForViewType(ModuleBean item, int position) {
        return item.getModuleType() == 108;
    }

    @Override
    public void convert(ViewHolder holder, ModuleBean moduleBean, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.image);
        List<ADBean> adBeans = moduleBean.getAdBeans();
        // A null or empty ad list binds nothing, so a recycled holder keeps the image, title and
        // click listener of the item it showed before.
        if (adBeans != null && adBeans.size() > 0) {
            ADBean adBean = adBeans.get(0);
            String fRecommendIcon = adBean.getFRecommendIcon();

            // Glide is tied to the top activity from ActivityUtils, not to the holder's own
            // context.
            Glide.with(ActivityUtils.getTopActivity())
                    .load(fRecommendIcon)
                    .placeholder(R.mipmap.placehold_special)
                    .error(R.mipmap.placehold_special)
                    .into(imageView);

            holder.setText(R.id.ad_title, adBean.getfObjName());
            // The lambda captures this bind's first ad, so the jump target follows the item
            // currently bound.
            holder.getView(R.id.ll_ad_part).setOnClickListener( (v)-> TypeJumpUtil.jumpType(adBean));
        }
    }

}
