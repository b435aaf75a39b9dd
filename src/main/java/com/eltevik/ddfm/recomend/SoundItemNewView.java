/*
 * Item view for one sound recommendation. After inflating its layout, setItemData fills the image,
 * the title and the click target from a SoundRecommendBean, and the static fillSlots spreads a
 * list over several such views. Values on the bean take priority, and the nested fObj supplies
 * fallbacks.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.bean.SoundRecommendBean;
import com.eltevik.ddfm.utils.LoadImageUtils;
import com.pansoft.dingdongfm3.R;

import java.util.List;

public class SoundItemNewView extends RelativeLayout {
    public RelativeLayout mItemRoot;
    public ImageView mImageView;
    public TextView mSoundName;
    public ImageView mIvLabel;

    public SoundItemNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        inflate(getContext(), R.layout.view_sound_item_new_view, this);

        mItemRoot = findViewById(R.id.item_root);
        mImageView = findViewById(R.id.item_image);
        mIvLabel = findViewById(R.id.iv_label);
        mSoundName = findViewById(R.id.item_sound_name);
    }

    public void setItemData(SoundRecommendBean bean) {
        String itemImage = bean.getFObjPic();

        SoundRecommendBean.OBJ obj = bean.getFObj();

        // Without fObj nothing is set, so the view keeps whatever an earlier call showed, its
        // listener included.
        if (obj == null) {
            return;
        }

        String commonAlbumName = obj.getFAlbumName();
        String commenPicture = obj.getFPicture();
        // The bean's picture wins when it is not empty; otherwise the fObj picture is used.
        String objPic = TextUtils.isEmpty(itemImage) ? commenPicture : itemImage;

        String customAlbumName = obj.getfAlbumCustomName();
        // The custom album name wins when it is not empty; otherwise the plain album name is used.
        String albumName = (TextUtils.isEmpty(customAlbumName)) ? commonAlbumName : customAlbumName;

        // With no picture at all, the image view is left untouched rather than set to the
        // placeholder.
        if (!TextUtils.isEmpty(objPic)) {
            LoadImageUtils.loadRoundImg(mImageView, objPic, R.mipmap.placehold_sound, 20);
        }

        // getFObj is read again when the tap happens, and the album id is passed together with the
        // bean's own object id.
        mItemRoot.setOnClickListener(v -> AlbumDetailActivity.open(bean.getFObj().getFAlbumId(),bean.getFObjId()));

        mSoundName.setText(albumName);
    }

    public void showLabel() {
        // Only ever shows the label; nothing here hides it again.
        mIvLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Fills the slots in order with the items there are, up to one each; only the first slot
     * shows the label.
     */
    public static void fillSlots(List<SoundRecommendBean> beans, SoundItemNewView... slots) {
        // Stops at the shorter of the two lengths. For example, three slots and two beans fill
        // slots 0 and 1 and leave slot 2 as it was.
        for (int i = 0; i < slots.length && i < beans.size(); i++) {
            slots[i].setItemData(beans.get(i));
            if (i == 0) {
                slots[0].showLabel();
            }
        }
    }
}
