/*
 * Lets the user pick one audio file found on the device and returns it to the caller. onCreate
 * turns off pull refresh and load-more, builds the adapter over dataList, and loads once. loadData
 * runs AudioUtils.getAllSongs off the main thread and shows the songs. Tapping a row returns that
 * Song under "song" with RESULT_OK.
 */
package com.eltevik.ddfm.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.RecyclerViewActivity;
import com.eltevik.ddfm.bean.Song;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.utils.AudioUtils;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择本地音频
 */
public class PickLocalSoundActivity extends RecyclerViewActivity {

    /**
     * Shared with the adapter and created in setAdapter, which must run before loadData delivers
     * results.
     */
    private ArrayList<Song> dataList;
    private CommonAdapter<Song> commonAdapter;

    @Override
    public void loadData(boolean isLoadMore) {
        // The status view stays on loading until CommonObserver handles the result.
        multipleStatusViewSmall.showLoading();
        // RxJavaPlugins.onAssembly applies any registered assembly hook to this hand-built
        // Observable, as the built-in operators do.
        RxJavaPlugins.onAssembly(new Observable<List<Song>>() {
            @Override
            protected void subscribeActual(Observer<? super List<Song>> observer) {
                List<Song> allSongs;
                // Any throwable from the scan goes to onError instead of being thrown on the
                // subscribing thread; the return keeps onNext from following onError.
                try {
                    allSongs = AudioUtils.getAllSongs(PickLocalSoundActivity.this);
                } catch (Throwable e) {
                    observer.onError(e);
                    return;
                }
                observer.onNext(allSongs);
                observer.onComplete();

            }
        })
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonObserver<List<Song>>(multipleStatusViewSmall) {

                    @Override
                    public void onSuccess(List<Song> songList) {
                        dataList.clear();
                        dataList.addAll(songList);
                        commonAdapter.notifyDataSetChanged();
                    }
                });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleBar(titlebar,"选择本地声音");
        // The list is filled once, from onCreate, with no refresh or paging.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        setAdapter();
        loadData(true);

    }

    private void setAdapter() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<Song>(this, R.layout.item_local_sound, dataList) {
            @Override
            public void convert(ViewHolder holder, Song song, int position) {
                // Duration is taken as milliseconds: minutes are d/60000 and seconds the remainder
                // /1000, so an integer 754000 shows 12:34.
                holder.setText(R.id.item_local_sound_time, song.getDuration()/60000+":"+song.getDuration()%60000/1000);
                holder.setText(R.id.item_local_sound_size, song.getSize());
                holder.setText(R.id.item_local_sound_name, song.getFileName());

            }
        };
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent();
                // position indexes dataList because the adapter displays that same list.
                intent.putExtra("song", dataList.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });

        recyclerView.setAdapter(commonAdapter);

    }

    /**
     * 启动
     *
     * @param activity
     */
    public static void openForResult(Activity activity, int requestCode) {
        // The caller receives the chosen Song under "song" in onActivityResult for this
        // requestCode when the result is RESULT_OK.
        Intent intent = new Intent(activity, PickLocalSoundActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
