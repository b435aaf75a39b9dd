/*
 * Shows the current play queue in a bottom sheet and lets the user flip its order, cycle the loop
 * mode or close it. The constructor inflates the layout, binds the views, wires a RecyclerView
 * adapter over dataList and reads the order flag from the PlayControllManager singleton. Both
 * header labels are redrawn from that flag and the manager's play type. Between onStart and onStop
 * the dialog is registered as an IAudioPlayer with the audio service controller; of its callbacks
 * only update() has a body. Callers fill the list with setData and may attach an item click
 * listener, both returning the dialog for chaining.
 */
package com.eltevik.ddfm.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.eltevik.ddfm.adapter.PlayListRecyclerAdapter;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.PlayListBean;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.IAudioPlayer;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.pansoft.dingdongfm3.R;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlayListDialog<T extends PlayListBean> extends BottomSheetDialog implements IAudioPlayer {

    @BindView(R.id.tv_playlist_type)
    TextView tvPlaylistType;
    @BindView(R.id.tv_playlist_loopType)
    TextView tvPlaylistLoopType;
    @BindView(R.id.lv_playlist)
    RecyclerView lvPlaylist;
    @BindView(R.id.tv_playlist_close)
    TextView tvPlaylistClose;
    /**
     * Backing list the adapter reads. setData refills it in place and changePlayList reverses it
     * in place, so the adapter keeps seeing this same instance.
     */
    public List<T> dataList = new ArrayList<>();
    public PlayListRecyclerAdapter<T> recyclerAdapter;
    public PlayControllManager controllerManager;
    /**
     * Local copy of the manager's order; true selects the ascending text and up arrow, false the
     * descending text and down arrow.
     */
    public boolean orderFlag;
    public View contentView;
    /**
     * Index in dataList of the last entry found playing. It is not reset when nothing matches, so
     * it keeps its previous value, 0 at first.
     */
    public int playPosition;

    public PlayListDialog(@NonNull Context context) {
        super(context);
        initDialog();
    }

    public final void initDialog() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_play_list, null);
        // Calls the parent directly because this class's own setContentView overrides ignore their
        // arguments; bind(this) right after finds the views in that content.
        super.setContentView(contentView);
        ButterKnife.bind(this);
        recyclerAdapter = new PlayListRecyclerAdapter<>(getContext(), dataList);
        lvPlaylist.setLayoutManager(new LinearLayoutManager(getContext()));
        lvPlaylist.setAdapter(recyclerAdapter);

        // orderFlag is seeded from the shared manager so the dialog opens showing the order
        // already in use.
        controllerManager = PlayControllManager.getInstance();
        orderFlag = controllerManager.isPlayRiseOrder();
        setPlayOrderAndLoopType();
    }

    /**
     * Each drawable gets explicit bounds because setCompoundDrawables draws nothing for a drawable
     * whose bounds are unset.
     */
    public final void setPlayOrderAndLoopType() {
        int drawableId;
        int textId;
        if (orderFlag) {
            textId = R.string.play_order_asc;
            drawableId = R.mipmap.home_playlist_up;
        } else {
            textId = R.string.play_order_desc;
            drawableId = R.mipmap.home_playlist_down;
        }
        tvPlaylistType.setText(textId);
        Drawable draw;
        draw = getContext().getResources().getDrawable(drawableId);
        draw.setBounds(0, 0, draw.getIntrinsicWidth(), draw.getIntrinsicHeight());
        tvPlaylistType.setCompoundDrawables(draw, null, null, null);


        // Play type 0 selects list loop, 1 single repeat and 2 random, each with its own icon and
        // label.
        switch (controllerManager.getPlayType()) {
            case 0:
                drawableId = R.mipmap.home_playlist_loop;
                textId = R.string.play_loop_list;
                break;
            case 1:
                drawableId = R.mipmap.home_playlist_one;
                textId = R.string.play_loop_single;
                break;
            case 2:
                drawableId = R.mipmap.home_playlist_rand;
                textId = R.string.play_loop_random;
                break;
            default:
                drawableId = -1;
                textId = -1;
                break;
        }
        tvPlaylistLoopType.setText(textId);
        Drawable drawable = getContext().getResources().getDrawable(drawableId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        tvPlaylistLoopType.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * All three setContentView overrides discard their arguments, so the layout set in initDialog
     * cannot be replaced from outside.
     */
    @Override
    public void setContentView(int layoutResID) {
    }

    @Override
    public void setContentView(View view) {
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    }

    public static <T extends PlayListBean> PlayListDialog from(Context context) {
        return new PlayListDialog<T>(context);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with removeAudioPlayer in onStop, so the dialog is registered only while it is
        // started.
        PansoftAudioServiceController.getInstance().addAudioPlayer(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        PansoftAudioServiceController.getInstance().removeAudioPlayer(this);
    }

    @Override
    public void BufferUpdateStart() {
    }

    @Override
    public void BufferUpdateEnd() {
    }

    @Override
    public void updateBuffer(int bufferPercent) {
    }

    @Override
    public void programChange() {
    }


    @Override
    public void updateProgress() {
    }

    @Override
    public void playing(String programId) {
    }

    /**
     * Replaces the contents only for a non-empty list; null or empty input leaves dataList as it
     * was and returns null instead of this. When lastCompareWithFirstOrder is false the caller's
     * own list is reversed in place before copying, so [a, b, c] ends up as [c, b, a] in both
     * lists.
     */
    public PlayListDialog<T> setData(List<T> list) {
        if (list != null && list.size() > 0) {
            dataList.clear();
            if (!controllerManager.lastCompareWithFirstOrder()) {
                Collections.reverse(list);
            }
            dataList.addAll(list);
            update();
            return this;
        }
        return null;
    }

    @Override
    public void update() {
        // With no current media this returns before touching any flag or scrolling.
        Media media = PansoftAudioServiceController.getInstance().getCurrentMedia();
        if (media == null)
            return;
        for (int i = 0; i < dataList.size(); i++) {
            T t = dataList.get(i);
            // Every entry whose getfId equals the current program id while playback is on is
            // flagged, every other entry is cleared, and the last match becomes playPosition.
            if (t.getfId().equals(media.getCurrentProgramId()) && PansoftAudioServiceController.getInstance().isPlaying()) {
                t.setPlaing(true);
                playPosition = i;
            } else {
                t.setPlaing(false);
            }
        }
        recyclerAdapter.notifyDataSetChanged();
        // scrollToPosition only brings the row into view; scrollToPositionWithOffset with offset 0
        // then pins it to the top.
        lvPlaylist.scrollToPosition(playPosition);
        ((LinearLayoutManager) lvPlaylist.getLayoutManager()).scrollToPositionWithOffset(playPosition, 0);
    }

    @OnClick({R.id.tv_playlist_type, R.id.tv_playlist_loopType, R.id.tv_playlist_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_playlist_type:
                //排序侦听
                changePlayList();
                // The list is reversed first, then the labels are redrawn from the new orderFlag.
                setPlayOrderAndLoopType();
                break;
            case R.id.tv_playlist_loopType:
                //切换模式
                controllerManager.changePlayType();
                setPlayOrderAndLoopType();
                break;
            case R.id.tv_playlist_close:
                dismiss();
                break;
        }
    }


    /**
     * Flips the order in the manager, reverses dataList in place and looks up the playing entry's
     * new index: with 5 entries and the playing one at 1, it moves to 3. Playing flags travel with
     * the objects, so they are not recomputed. If nothing is playing, playPosition keeps its old
     * index, which now refers to a different entry.
     */
    public final void changePlayList() {
        orderFlag = !orderFlag;
        controllerManager.setPlayOrder(orderFlag);
        Collections.reverse(dataList);
        Media media = PansoftAudioServiceController.getInstance().getCurrentMedia();
        for (int i = 0; i < dataList.size(); i++) {
            T t = dataList.get(i);
            if (media != null && t.getfId().equals(media.getCurrentProgramId()) && PansoftAudioServiceController.getInstance().isPlaying()) {
                playPosition = i;
            }
        }
        recyclerAdapter.notifyDataSetChanged();
        lvPlaylist.scrollToPosition(playPosition);
        ((LinearLayoutManager) lvPlaylist.getLayoutManager()).scrollToPositionWithOffset(playPosition, 0);
    }

    /**
     * Positions passed to the listener index dataList in its current order, which changes whenever
     * the order label is tapped.
     */
    public PlayListDialog<T> setOnListItemClickListener(MultiItemTypeAdapter.OnItemClickListener listener) {
        recyclerAdapter.setOnItemClickListener(listener);
        Log.d("PlayListDialog", "setOnListItemClickListener: ");
        return this;
    }

}
