/*
 * Renders each resource holder as a title and an image in a common-adapter RecyclerView row. The
 * context comes from whichever activity is on top of the stack when the adapter is constructed.
 */
package com.eltevik.ddfm.adapter;

import com.eltevik.ddfm.bean.AbstractResourceHolder;
import com.blankj.utilcode.util.ActivityUtils;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ResourceHolderAdapter extends CommonAdapter<AbstractResourceHolder> {

    public ResourceHolderAdapter(List<AbstractResourceHolder> holderList) {
        super(ActivityUtils.getTopActivity(), R.layout.item_main_resource_holder_view, holderList);
    }

    @Override
    public void convert(ViewHolder holder, AbstractResourceHolder abstractResourceHolder, int position) {
        holder.setText(R.id.tv_resource_group_title, abstractResourceHolder.getTitle());
        // getImageResourceId must return a drawable resource id, because it is set directly as the
        // image.
        holder.setImageResource(R.id.img_resource_group_image, abstractResourceHolder.getImageResourceId());
    }
}
