/*
 * Search result page for sounds. Tapping a row turns the whole result list into a play queue for
 * the shared PlayControllManager and then opens the player screen at that row. The queue is
 * swapped in only when nothing has played yet or a different item is playing; tapping the current
 * item leaves the queue as it is.
 */
package com.eltevik.ddfm.view;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.adapter.SearchSoundAdapter;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.KeyWordSearchEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;

public class SearchSoundPager extends SearchPager {

    public PlayControllManager playControllManager;

    public SearchSoundPager(Activity activity) {
        super(activity);
    }

    @Override
    public CommonAdapter getAdapter() {
        return new SearchSoundAdapter(mActivity, R.layout.item_sound_search, datas);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The manager singleton is fetched on the first tap and then kept.
        if (playControllManager == null) {
            playControllManager = PlayControllManager.getInstance();
        }
        // Every result becomes a Media in the same order, so position can be passed straight
        // through as the queue index.
        ArrayList<Media> newMedias = new ArrayList<>();
        for (KeyWordSearchEntity.ObjectsBean objectsBean : datas) {
            Media media = Media.fromObjectBean(objectsBean);
            newMedias.add(media);
        }
        //如果当前列表为空或者当前播放的不是点击的这首，就更新
        if (playControllManager.isFirstPlay() ||
                !playControllManager.getCurrentPlayMedia().getMediaId().equals(datas.get(position).getfId())) {
            playControllManager.setPlayInfo(newMedias, position, SearchSoundPager.class.getName());
            // The channel position is reset to -1 each time a new search queue is set.
            playControllManager.setChannelPostion(-1);
            if (mActivity instanceof BaseActivity) {
                ((BaseActivity) mActivity).showPlayControl();
            }
        }
        // The player screen opens in every case, including when the queue was left unchanged.
        PlayProgramActivity.open(position, datas);
    }
}
