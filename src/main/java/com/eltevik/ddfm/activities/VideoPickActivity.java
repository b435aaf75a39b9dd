/*
 * Lets the user pick a video from the device's media store and returns its file path to the
 * caller. loadData runs queryVideos on an IO thread, then on the main thread swaps the results
 * into dataList, redraws, and shows the list, an empty state or an error. convert formats each
 * row's duration, size and cover. A tap sets RESULT_OK with the path in "path" and finishes.
 */
package com.eltevik.ddfm.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.RecyclerViewActivity;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择本地视频：选中后以 RESULT_OK 返回，文件路径放在 extra "path"
 */
public class VideoPickActivity extends RecyclerViewActivity implements MultiItemTypeAdapter.OnItemClickListener {

    /** 每项：路径、文件名、时长(ms)、大小(字节) */
    public final List<String[]> dataList = new ArrayList<>();
    /**
     * Kept as a field because loadData notifies it after each query.
     */
    public CommonAdapter<String[]> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar, "选择本地视频");
        // Pull-to-refresh stays on, so a pull re-runs the query; load more is off because the
        // query returns every video at once.
        refreshLayout.setEnableLoadMore(false);
        adapter = new CommonAdapter<String[]>(this, R.layout.item_video_pick, dataList) {
            @Override
            public void convert(ViewHolder holder, String[] video, int position) {
                // Converts milliseconds to whole seconds, then to minutes and zero-padded seconds:
                // 125000 ms gives 125 s and "2:05".
                long duration = Long.parseLong(video[2]) / 1000;
                holder.setText(R.id.tv_video_pick_name, video[1]);
                holder.setText(R.id.tv_video_pick_info, String.format("%d:%02d  %s", duration / 60, duration % 60,
                        Formatter.formatFileSize(mContext, Long.parseLong(video[3]))));
                Glide.with(mContext).load(video[0]).into((ImageView) holder.getView(R.id.iv_video_pick_cover));
            }
        };
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        loadData(true);
    }

    @Override
    public void loadData(boolean isRefresh) {
        // bindToLifecycle disposes the subscription when the activity ends, so a late query result
        // is not delivered to a finished screen.
        Observable.fromCallable(this::queryVideos)
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(videos -> {
                    // Called on both success and error so the refresh spinner always stops.
                    refreshLayout.finishRefresh();
                    dataList.clear();
                    dataList.addAll(videos);
                    adapter.notifyDataSetChanged();
                    if (dataList.isEmpty()) {
                        multipleStatusViewSmall.showEmpty("本地没有视频", "");
                    } else {
                        multipleStatusViewSmall.showContent();
                    }
                }, e -> {
                    refreshLayout.finishRefresh();
                    multipleStatusViewSmall.showError();
                });
    }

    public final List<String[]> queryVideos() {
        List<String[]> videos = new ArrayList<>();
        String[] projection = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE};
        // Rows are sorted newest added first. Try-with-resources closes the cursor, and a null
        // cursor leaves the list empty.
        try (Cursor c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                // Column indexes follow the projection order; the numbers are stored as strings
                // and parsed back in convert.
                videos.add(new String[]{c.getString(0), c.getString(1), String.valueOf(c.getLong(2)), String.valueOf(c.getLong(3))});
            }
        }
        return videos;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        Intent intent = new Intent();
        // position indexes dataList, the same list the adapter renders, so it picks the tapped
        // row.
        intent.putExtra("path", dataList.get(position)[0]);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
