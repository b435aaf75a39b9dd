/*
 * Adapter delegate for non-revoked type-3 messages that shows an image thumbnail and reacts to
 * touch. convert passes every entry of the message's image list to loadImage, which loads only
 * type-1 entries into the one rounded ImageView. A tap previews each type-2 entry. A long press
 * posts an ImageSoundViewClick event with the row position on the default EventBus.
 */
package com.eltevik.ddfm.view.chatview;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.bean.ImageSoundViewClick;
import com.eltevik.ddfm.bean.PersonLetter;
import com.eltevik.ddfm.image_download.ImageUtils;
import com.eltevik.ddfm.utils.GlideRoundTransform;
import com.eltevik.ddfm.utils.LiveChatItemUtil;
import com.pansoft.dingdongfm3.R;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.zhy.adapter.recyclerview.base.ItemViewDelegate;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import java8.util.Optional;

import org.greenrobot.eventbus.EventBus;

public class C2cImageItemView implements ItemViewDelegate<PersonLetter> {

    public Activity context;

    public List<PersonLetter> messages;

    public C2cImageItemView(Activity activity, List<PersonLetter> messages) {
        this.context = activity;
        this.messages = messages;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_c2c_image_item_view;
    }

    @Override
    public boolean isForViewType(PersonLetter item, int position) {
        return item.getType() == 3 && !item.isHasRevoke();
    }


    @Override
    public void convert(ViewHolder holder, PersonLetter personLetter, int position) {
        LiveChatItemUtil.initTopView(holder, personLetter, position, messages);
        List<V2TIMImageElem.V2TIMImage> imgList = personLetter.getImgList();
        // All entries share the same ImageView, so when several type-1 entries exist, the last
        // Glide request wins.
        for (V2TIMImageElem.V2TIMImage image : imgList) {
            loadImage(image, holder);
        }
        holder.getView(R.id.image_chat).setOnClickListener(v -> {
            for (V2TIMImageElem.V2TIMImage item : imgList) {
                if (item.getType() == 2) {
                    //查看大图
                    scaleImage(item);
                }
            }
        });
        // 长按废弃相关逻辑
        holder.getView(R.id.image_chat).setOnLongClickListener(v -> {
            // 发布在线图片长按事件
            EventBus.getDefault().post(new ImageSoundViewClick(position));
            // Returning true consumes the long press, so releasing the finger does not also fire
            // the tap listener.
            return true;
        });
    }

    /**
     * Wraps the single URL in a one-element array and opens the preview at index 0. A null URL
     * skips the preview entirely.
     */
    public final void scaleImage(V2TIMImageElem.V2TIMImage item) {
        String url = item.getUrl();
        String[] urls = new String[]{url};
        Optional.ofNullable(url).ifPresent(v -> ImageUtils.preview(urls, context, 0));
    }

    /**
     * 加载缩略图
     */
    public final void loadImage(V2TIMImageElem.V2TIMImage image, ViewHolder holder) {
        // Glide needs a non-null context. The same placeholder is shown while loading and on
        // error, and corners are rounded with radius 10.
        if (image.getType() == 1 && context != null) {
            ImageView imageChat = holder.getView(R.id.image_chat);
            String url = image.getUrl();
            Glide.with(context)
                    .load(url)
                    .placeholder(R.mipmap.placehold_picture)
                    .error(R.mipmap.placehold_picture)
                    .transform(new GlideRoundTransform(10))
                    .into(imageChat);
        }
    }
}
