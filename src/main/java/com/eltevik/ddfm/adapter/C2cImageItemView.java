/*
 * Renders image messages with type code 3 that have not been revoked. Each thumbnail-type image in
 * the item's list is loaded with Glide into a single image view. A tap previews the large-type
 * image's URL, and a long press posts the row position on the default EventBus for a subscriber to
 * handle. The adminList field is only stored and returned here.
 */
package com.eltevik.ddfm.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.ImageViewClick;
import com.eltevik.ddfm.bean.PersonLetter;
import com.eltevik.ddfm.image_download.ImageUtils;
import com.eltevik.ddfm.utils.GlideRoundTransform;
import com.eltevik.ddfm.utils.LiveChatItemUtil;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import java8.util.Optional;

import org.greenrobot.eventbus.EventBus;

public class C2cImageItemView implements ItemViewDelegate<PersonLetter> {

    private static final String TAG = "C2cImageItemView";
    private Activity context;
    private List<PersonLetter> messages;
    private List<V2TIMGroupMemberFullInfo> adminList;

    public C2cImageItemView(Activity context, List<PersonLetter> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public boolean isForViewType(PersonLetter item, int position) {
        return item.getType() == 3 && !item.isHasRevoke();
    }


    @Override
    public void convert(ViewHolder holder, PersonLetter personLetter, int position) {
        LiveChatItemUtil.initTopView(holder, personLetter, position, messages);

        final List<V2TIMImageElem.V2TIMImage> imgList = personLetter.getImgList();
        // imgList must be non-null; every entry goes to loadImage, which ignores all but
        // thumbnails, so if several thumbnails exist the last one loaded ends up in the view.
        for (V2TIMImageElem.V2TIMImage image : imgList) {
            loadImage(image, holder);
        }
        // The listener is set on every bind so it captures this item's image list rather than a
        // recycled row's; each large-type entry is previewed in turn.
        holder.getView(R.id.iv_c2c_img).setOnClickListener(v -> {
            for (V2TIMImageElem.V2TIMImage item : imgList) {
                if (item.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE) {
                    scaleImage(item);
                }
            }
        });

        holder.getView(R.id.iv_c2c_img).setOnLongClickListener(view -> {
            // The position captured at bind time is posted; returning true consumes the long press
            // so the tap listener does not also fire.
            EventBus.getDefault().post(new ImageViewClick(position));
            return true;
        });

    }

    /**
     * 预览大图
     */
    private void scaleImage(V2TIMImageElem.V2TIMImage image) {
        String url = image.getUrl();
        // A null URL skips the preview; otherwise the previewer gets a one-element array and
        // starts at index 0.
        Optional.ofNullable(url).ifPresent(imageUrl -> ImageUtils.preview(new String[]{imageUrl}, context, 0));

    }

    /**
     * 图片异步加载
     */
    private void loadImage(V2TIMImageElem.V2TIMImage image, ViewHolder holder) {

        if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB) {
            // Glide.with needs a non-null context, so without one the view keeps its previous
            // image.
            if (context != null) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_c2c_img);
                String url = image.getUrl();
                // The same placeholder picture is shown while loading and when loading fails.
                Glide.with(context)
                        .load(url)
                        .placeholder(R.mipmap.placehold_picture)
                        .error(R.mipmap.placehold_picture)
                        .transform(new GlideRoundTransform(10))
                        .into(imageView);
            }

        }
    }


    public List<V2TIMGroupMemberFullInfo> getAdminList() {
        return adminList;
    }

    public void setAdminList(List<V2TIMGroupMemberFullInfo> adminList) {
        this.adminList = adminList;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_c2c_image;
    }
}
