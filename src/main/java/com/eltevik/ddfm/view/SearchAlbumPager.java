/*
 * Search result page for albums. It binds the shared result list to a SearchAlbumAdapter row
 * layout, and tapping a row opens that album's detail screen by its fId.
 */
package com.eltevik.ddfm.view;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.AlbumDetailActivity;
import com.eltevik.ddfm.adapter.SearchAlbumAdapter;
import com.zhy.adapter.recyclerview.CommonAdapter;

public class SearchAlbumPager extends SearchPager{

    public SearchAlbumPager(Activity activity) {
        super(activity);
    }

    @Override
    public CommonAdapter getAdapter() {
        return new SearchAlbumAdapter(mActivity, R.layout.item_search_album, datas);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Position indexes datas directly, which works because the adapter was built on this same
        // list.
        AlbumDetailActivity.open(datas.get(position).getfId());
    }


}
