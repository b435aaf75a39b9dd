package com.eltevik.ddfm.itemdelegate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.itemdelegate.recommenddelegate.RecommendBaseAdapterDelegate;

public abstract class AbstractRecyclerItemDelegate extends RecommendBaseAdapterDelegate {

    public AbstractRecyclerItemDelegate(Activity activity) {
        super(activity);

    }


    /**
     * lastPosition is compared to position, so it is the last index. For 5 items, lastPosition 4
     * gives the fifth item the large right margin. The first item gets the large left margin, the
     * rest the medium one.
     */
    public void setSize(int position, RecyclerView.LayoutParams layoutParams, int lastPosition) {
        if (position == 0) {
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.home_padding_large);
        } else {
            layoutParams.leftMargin = (int) context.getResources().getDimension(R.dimen.home_padding_medimu);
        }
        if (position == lastPosition) {
            layoutParams.rightMargin = (int) context.getResources().getDimension(R.dimen.home_padding_large);
        } else {
            layoutParams.rightMargin = 0;
        }

        layoutParams.width = (int) context.getResources().getDimension(R.dimen.home_live_width);
        layoutParams.height = (int) context.getResources().getDimension(R.dimen.home_live_height);
    }

    @Override
    public View getChildView(ViewGroup parent) {
        // Inflates straight into parent and returns null, so the child has to be found in parent.
        LayoutInflater.from(context).inflate(R.layout.layout_recyler_view, parent, true);
        return null;
    }
}
