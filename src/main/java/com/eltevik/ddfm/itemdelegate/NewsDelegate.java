/*
 * Fills a ViewFlipper with news entries, two per page, and makes a tap on the flipper switch the
 * main screen to the news tab. setPageData removes all old pages first and then inflates one
 * layout per pair. Each entry's label image is loaded with Glide, tied to the fragment.
 */
package com.eltevik.ddfm.itemdelegate;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.bean.NewsEntity;
import com.eltevik.ddfm.enums.NewModuleEnum;
import com.blankj.utilcode.util.ActivityUtils;

import java.util.List;

public class NewsDelegate {
    public ViewFlipper vfTop;
    public Fragment fragment;

    public NewsDelegate(ViewFlipper vfTop, Fragment fragment) {
        this.vfTop = vfTop;
        this.fragment = fragment;
    }

    /**
     * Null or empty data leaves the flipper with no pages, but the click listener is still set.
     */
    public void setPageData(List<NewsEntity> data) {
        vfTop.removeAllViews();
        // The bound is rounded up to an even number so an odd last entry still gets a page. With 5
        // entries even gives 6, so i takes the values 0, 2 and 4.
        for (int i = 0; data != null && i < even(data.size()); i = i + 2) {
            View view;
            view = LayoutInflater.from(ActivityUtils.getTopActivity()).inflate(R.layout.new_news_view_viewpager, vfTop, false);
            ImageView ivTopLeft = view.findViewById(R.id.iv_head_left);
            TextView tvTopLeft = view.findViewById(R.id.tv_name_left);
            ImageView ivTopRight = view.findViewById(R.id.iv_head_right);
            TextView tvTopRight = view.findViewById(R.id.tv_name_right);
            int left = i;
            int right = i + 1;
            if (left < data.size()) {
                NewsEntity newsEntity = data.get(left);
                Glide.with(fragment).load(newsEntity.getFNewsLabel()).into(ivTopLeft);
                tvTopLeft.setText(newsEntity.getFNewsTitle());
            }
            // With an odd count, the last page has no right entry, and its right views are left
            // unset.
            if (right < data.size()) {
                NewsEntity newsEntity = data.get(right);
                Glide.with(fragment).load(newsEntity.getFNewsLabel()).into(ivTopRight);
                tvTopRight.setText(newsEntity.getFNewsTitle());
            }
            vfTop.addView(view);
        }
        vfTop.setOnClickListener(v -> {
            // Tabs switch only when the fragment is attached to NewMainActivity; otherwise the tap
            // does nothing.
            if (fragment != null && fragment.getActivity() != null && fragment.getActivity() instanceof NewMainActivity) {
                ((NewMainActivity) fragment.getActivity()).setCurrentItem(NewModuleEnum.NEWS);
            }
        });
    }

    /**
     * Odd numbers get one added and even ones are returned unchanged, so 5 gives 6 and 4 stays 4.
     */
    public static int even(int num) {
        return (num % 2) == 0 ? num : num + 1;
    }

}
