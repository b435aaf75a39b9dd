/*
 * Binds gift items into grid cells, each showing a name, a price and an icon loaded with Glide,
 * from at most the first eight list entries. The index and isSelectOne fields, set in the
 * constructor or through setIndex, mark one position as selected. getView highlights that position
 * and, when isSelectOne is false, also plays a scale animation on its icon. Each item's own choose
 * flag can add the highlight background too.
 */
package com.eltevik.ddfm.activities.gifts;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pansoft.dingdongfm3.R;

import java.util.List;

public class CustomGridViewAdapter extends BaseAdapter {
    public Context context;
    public List<GiftsListBean.GiftsBean> gift;
    /**
     * Position to mark as selected; a value outside 0 to getCount()-1 selects no cell.
     */
    public int index;
    public boolean isSelectOne;//是否是单选点击事件

    public CustomGridViewAdapter(Context context, List<GiftsListBean.GiftsBean> gift, int index, boolean isSelectOne) {
        this.context = context;
        this.gift = gift;
        this.index = index;
        this.isSelectOne = isSelectOne;
    }

    /**
     * Only stores the values; cells change when getView next runs for them.
     */
    public void setIndex(int index, boolean isSelectOne) {
        this.index = index;
        this.isSelectOne = isSelectOne;
    }

    @Override
    public int getCount() {
        // A list of 12 gifts shows 8 cells, a list of 5 shows 5, and a null list shows none.
        if (gift == null){
            return 0;
        }else if (gift.size() > 8){
            return 8;
        }else {
            return gift.size();
        }
    }

    @Override
    public Object getItem(int position) {
        return gift.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new cell is inflated once and its child views are cached in a ViewHolder stored as the
        // tag, so a recycled cell skips the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gift_layout, null);
            holder.iv_gift_gift = convertView.findViewById(R.id.iv_gift_gift);
            holder.tv_gift_name = convertView.findViewById(R.id.tv_gift_name);
            holder.tv_gift_price = convertView.findViewById(R.id.tv_gift_price);
            holder.linearLayout = convertView.findViewById(R.id.ll_item_gift_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        GiftsListBean.GiftsBean giftsBean = gift.get(position);
        holder.tv_gift_name.setText(giftsBean.getFName());
        holder.tv_gift_price.setText(giftsBean.getFPoint() + "");
        final ImageView imageView = holder.iv_gift_gift;
        String giftUrl = giftsBean.getFIcon();
        Glide.with(context).load(giftUrl).into(holder.iv_gift_gift);
        // The background is set in both branches because a recycled cell may still carry the
        // previous item's highlight.
        boolean chosen = giftsBean.isChoose();
        if (chosen == true){
            Log.i("info", "giftType=" + chosen);
            holder.linearLayout.setBackgroundResource(R.drawable.gift_tan_bg1);
        }else {
            holder.linearLayout.setBackgroundResource(0);
        }
        // The selected position gets the highlight whatever its choose flag; with isSelectOne
        // false, every rebind of that position replays the animation.
        if(index ==  position && isSelectOne){
            imageView.setSelected(true);
            holder.linearLayout.setBackgroundResource(R.drawable.gift_tan_bg1);
        }else if(index ==  position && !isSelectOne){
            imageView.setSelected(true);
            holder.linearLayout.setBackgroundResource(R.drawable.gift_tan_bg1);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.gift_click);
            ScaleAnimation scaleAnimation = (ScaleAnimation) anim;
            imageView.startAnimation(scaleAnimation);
        }else{
            // Other cells only lose the selected state; their background stays as the choose flag
            // set it above.
            imageView.setSelected(false);
        }

        return convertView;
    }

    public class ViewHolder {
        public ImageView iv_gift_gift;
        public TextView tv_gift_name;
        public TextView tv_gift_price;
        public LinearLayout linearLayout;
    }
}
