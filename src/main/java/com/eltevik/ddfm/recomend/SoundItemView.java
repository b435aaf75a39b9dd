/*
 * Older variant of the sound item view, with separate text views for the album and the sound name.
 * setItemData takes the picture and the name from the bean when they are not empty, and from the
 * nested fObj otherwise. The album name always comes from fObj.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.bean.SoundRecommendBean;
import com.eltevik.ddfm.utils.LoadImageUtils;
import com.eltevik.ddfm.utils.QNImageUtil;
import com.pansoft.dingdongfm3.R;

@Deprecated
public class SoundItemView extends RelativeLayout {
    public RelativeLayout mItemRoot;
    public ImageView mImageView;
    public TextView mAlbumName;
    public TextView mSoundName;

    public SoundItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public final void initView() {
        inflate(getContext(), R.layout.view_sound_item_view, this);

        mItemRoot = findViewById(R.id.item_root);
        mImageView = findViewById(R.id.item_image);
        mAlbumName = findViewById(R.id.item_album_name);
        mSoundName = findViewById(R.id.item_sound_name);
    }

    public void setItemData(SoundRecommendBean bean) {
        String itemImage = bean.getFObjPic();
        String itemName = bean.getFObjName();

        SoundRecommendBean.OBJ obj = bean.getFObj();

        // Returns before touching any child, leaving earlier content and the earlier listener in
        // place.
        if (obj == null) {
            return;
        }

        String commonAlbumName = obj.getFAlbumName();
        String commonName = obj.getFName();
        String commenPicture = obj.getFPicture();
        String objPic = TextUtils.isEmpty(itemImage) ? commenPicture : itemImage;
        String objName = TextUtils.isEmpty(itemName) ? commonName : itemName;


        if (!TextUtils.isEmpty(objPic)) {
            // The picture URL goes through QNImageUtil.getSixPImage with 200 by 200 before
            // loading; nothing loads when both pictures are empty.
            LoadImageUtils.loadRoundImg(mImageView, QNImageUtil.getSixPImage(objPic,200,200), R.mipmap.placehold_sound, 16);
        }

        // A tap opens the album detail with the fObj album id, read at tap time, and the bean's
        // object id.
        mItemRoot.setOnClickListener(v -> AlbumDetailActivity.open(bean.getFObj().getFAlbumId(), bean.getFObjId()));

        mAlbumName.setText(commonAlbumName);
        mSoundName.setText(objName);
    }

}
