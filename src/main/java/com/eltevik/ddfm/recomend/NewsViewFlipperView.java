/*
 * Rotates news headlines two per page in a ViewFlipper, switching every 3000 ms with a bottom-in,
 * top-out animation. addNotice replaces all pages with new ones built from a list of NewsEntity.
 * Each page holds two slots, each with a label image and a title. dp2px turns the 5 dp padding
 * into pixels with the screen density.
 */
package com.eltevik.ddfm.recomend;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.NewsEntity;
import com.pansoft.dingdongfm3.R;

import java.util.List;

public class NewsViewFlipperView extends ViewFlipper {
    public List<NewsEntity> mNotices;
    public Context mContext;

    public NewsViewFlipperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        this.mContext = context;
        // Interval in milliseconds between page flips.
        setFlipInterval(3000);
        // 5 dp of padding on every side.
        int padding = dp2px(5);
        setPadding(padding, padding, padding, padding);
        setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_bottom_in));
        setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.anim_top_out));
    }

    public void addNotice(List<NewsEntity> list) {
        this.mNotices = list;
        removeAllViews();
        // each page shows two news items
        for (int i = 0; (list != null && i < even(list.size())); i += 2) {
            View item = LayoutInflater.from(mContext).inflate(R.layout.item_flipper, null, false);
            ImageView iv_first = item.findViewById(R.id.iv_first);
            TextView tv_first = item.findViewById(R.id.tv_first);
            ImageView iv_end = item.findViewById(R.id.iv_end);
            TextView tv_end = item.findViewById(R.id.tv_end);
            // The second slot is filled only when i + 1 exists; for size 5 the page at i = 4
            // leaves it empty.
            if (i < list.size()) {
                NewsEntity firstNews = list.get(i);
                Glide.with(JNTVApplication.getAppContext()).load(firstNews.getFNewsLabel()).into(iv_first);
                tv_first.setText(firstNews.getFNewsTitle());
            }
            if (i + 1 < list.size()) {
                NewsEntity secondNews = list.get(i + 1);
                Glide.with(JNTVApplication.getAppContext()).load(secondNews.getFNewsLabel()).into(iv_end);
                tv_end.setText(secondNews.getFNewsTitle());
            }
            // The tag is the list index of the page's first item.
            item.setTag(i);
            addView(item, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Rounds an odd count up by one, so 5 becomes 6 and 4 stays 4.
     */
    public static int even(int size) {
        return size % 2 == 0 ? size : (size + 1);
    }

    /**
     * Multiplies by the display density and truncates to int; at density 2.0, 5 dp gives 10 px.
     * init sets mContext before calling it.
     */
    public final int dp2px(float dp) {
        Resources resources = mContext.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

}
