/*
 * Binds the listening-history list to rows and, when a row is clicked, starts playing what that
 * row refers to again. convert fills each row by media type and, for non-live rows, shows how far
 * the user listened. onItemClick stores the clicked record in mediaListTemp and branches by type.
 * Albums load a sound list, replays load a column's review list, and live rows fetch the program
 * schedule. Each network result then goes to playSoundPosition or getLiveProgram, which read
 * mediaListTemp back, so that field must be set before any of these callbacks run; live rows end
 * in LiveChatActivity after an IM login check.
 */
package com.eltevik.ddfm.activities.history;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.bean.AlbumDetailBean;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.SoundBean;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.transform.SoundSetAlbumNameFunction;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.MediaUtils;
import com.eltevik.ddfm.utils.NumberUtils;
import com.eltevik.ddfm.utils.TIMUtils;
import com.eltevik.ddfm.utils.TimeUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.DateUtil;
import com.eltevik.ddfm.utils.tool.Util;
import com.pansoft.dingdongfm3.R;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class ListenHistoryAdapter extends CommonAdapter<Media> implements MultiItemTypeAdapter.OnItemClickListener {
    public List<Media> mediaList = new ArrayList<>();
    /**
     * Row check boxes are visible only while this is true; change it through showCheckBox so that
     * every row is bound again.
     */
    public boolean isShow;
    /**
     * Receives check box taps; it must be set through setCheckInterface before a visible box is
     * tapped, since the click handler calls it without a null check.
     */
    public CheckBoxInterface checkBoxInterface;
    /**
     * Holds one element, the record from the last accepted row click. playSoundPosition,
     * startPlay, getLiveProgram and launchActivity all read element 0, so a new click before a
     * request returns changes what that callback uses.
     */
    public  List<Media> mediaListTemp;
    /**
     * Last schedule parsed in getProgram.
     */
    public  List<ColumnEntity> programList;
    /**
     * Column id of the last clicked replay row.
     */
    public  String mColumnId;
    /**
     * Index of the on-air program in the schedule, set by getLiveProgram and read by startPlay to
     * choose which entry plays and is marked live.
     */
    public  int liveIndex;
    /**
     * Overwritten by convert for every bound non-live row with a length.
     */
    public long mediaStopTime;
    /**
     * The holder most recently passed to convert; every bind overwrites it.
     */
    public ViewHolder viewHolder;
    public final PlayControllManager playControllManager = PlayControllManager.getInstance();
    public ListenHistoryAdapter(Context context, List<Media> mediaList) {
        super(context, R.layout.personal_item, mediaList);
        // The same list object backs the superclass and mediaList, so the position onItemClick
        // receives indexes the rows as bound.
        this.mediaList = mediaList;
        setOnItemClickListener(this);
    }


    @Override
    public void convert(final ViewHolder holder, Media media, final int position) {
        // Null entries are skipped without binding anything.
        if (media == null) {
            return;
        }
        viewHolder = holder;

        ImageView mPicImage = holder.getView(R.id.img_album_url);
        CheckBox checkBox = holder.getView(R.id.delete_check);
        /**直播不显示已播放百分比*/
        if (media.getType() != 2 && media.getLength() > 0) {
            mediaStopTime = media.getmStopTime();
            final TextView listenedView = holder.getView(R.id.tv_listened);
            listenedView.setVisibility(View.VISIBLE);
            // A row counts as played to the end only when the stop time equals the length exactly;
            // any other value goes to the percent branch.
            if (mediaStopTime == media.getLength()) {
                listenedView.setText("已播完");
                listenedView.setTextColor(mContext.getResources().getColor(R.color.color_3a03d4));
            } else {
                Log.d("ListenHistoryAdapter", "convert: 停止时间："+mediaStopTime);
                Log.d("ListenHistoryAdapter", "convert: "+media.getLength());
                // Uses float division before percentFormatDoubleTwo. For example, a stop time of
                // 45000 and a length of 180000 give 0.25, and if that comes back unchanged pro is
                // 25.
                double plays = NumberUtils.percentFormatDoubleTwo(((float) mediaStopTime / media.getLength()));
                int pro = (int)(plays * 100);
                // Zero, negative and over-100 values all show 1 percent, so a stop time of 0 shows
                // 1 percent and so does a stop time beyond the length.
                if (pro <= 0||pro>100) {
                    pro = 1;
                }
                listenedView.setText("已播" + pro + "%");
            }
        } else {
            // Live rows and rows with no length hide the progress label.
            holder.getView(R.id.tv_listened).setVisibility(View.GONE);
        }

        if (isShow) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }
        checkBox.setChecked(media.isCheck());
        // Reports the position captured at bind time with the box's new state. The Media's own
        // check flag is not changed here, so the interface owner has to update it or the box
        // reverts on the next bind.
        checkBox.setOnClickListener(v -> {
            CheckBox cb = (CheckBox) v;
            checkBoxInterface.isCheck(position, cb.isChecked());
        });

        // The placeholder shows while the image loads and also when the load fails.
        Glide.with(mContext)
                .load(media.getPictureUrl())
                .placeholder(R.mipmap.placehold_sound)
                .error(R.mipmap.placehold_sound)
                .into(mPicImage);
        // Type 1 shows getMediaFM and getTitle, type 2 adds a live suffix to getMediaFM and shows
        // the current program, and type 3 shows the current column and program; other types set
        // neither text.
        if (media.getType() == 1) {
            holder.setText(R.id.tv_name, media.getMediaFM());
            holder.setText(R.id.tv_album_name, media.getTitle());
        } else if (media.getType() == 2) {
            String liveTitle = media.getMediaFM() + "（直播）";

            holder.setText(R.id.tv_name, liveTitle);
            holder.setText(R.id.tv_album_name, media.getCurrentProgram());
        } else if (media.getType() == 3) {
            holder.setText(R.id.tv_name, media.getCurrentColumn());
            holder.setText(R.id.tv_album_name, media.getCurrentProgram());
        }
        // The time label uses the end-play time, which ListenHistoryLab sets each time it stores
        // or updates a record.
        holder.setText(R.id.tv_time, TimeUtils.getTimeFormatText(media.getmEndPlayTime()));
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

        // Everything below runs only when Util.isFastClick() returns true.
        if (Util.isFastClick()) {
            // Each accepted click replaces the list with a fresh single-element one.
            mediaListTemp = new ArrayList<>();
            mediaListTemp.add(mediaList.get(position));
            if (mediaListTemp != null && mediaListTemp.size() >= 0) {
                if (mediaList.get(position) != null) {
                    // Types 1 and 3 reach playSoundPosition after a list request, type 2 goes to
                    // the schedule lookup, and other types do nothing.
                    if (mediaList.get(position).getType() == 1 || mediaList.get(position).getType() == 3) {
                        ActivityUtils.getTopActivity();
                        if (mediaList.get(position).getType() == 1) {
                            // Albums are looked up by the record's media id.
                            getAlbumList(mediaList.get(position).getMediaId());
                        } else {
                            mColumnId = mediaList.get(position).getCurrentColumnId();
                            // Replays are looked up by column id, and that same column id is later
                            // matched against the media ids in the returned list.
                            getReListenList(mColumnId);
                        }
                    }else if (mediaList.get(position).getType() == 2){
                        // Live rows send the album id as the media id of the schedule request,
                        // along with the clicked view that later starts the live room.
                        getProgram(mediaList.get(position).getAlbumId(),view);
                    }
                }

            }
        }
    }

    public final void getAlbumList(final String mediaId) {
        // Plays the returned sound list from the clicked sound, but only for result code "0" with
        // a non-empty list; only onSuccess is overridden here. Because map comes after observeOn,
        // SoundSetAlbumNameFunction runs on the main thread.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getAlbumSoundNearListBycategory(mediaId, 0, "1", "20", "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new SoundSetAlbumNameFunction())
                .subscribe(new CommonObserver<CommonResonseBean<AlbumDetailBean>>() {

                    @Override
                    public void onSuccess(CommonResonseBean<AlbumDetailBean> albumDetailBeanBean) {
                        if ("0".equals(albumDetailBeanBean.getResultcode())) {
                            AlbumDetailBean albumDetailBean = albumDetailBeanBean.getData();
                            if (albumDetailBean != null) {
                                if (albumDetailBean.getSounds() != null && albumDetailBean.getSounds().size() > 0) {
                                    List<SoundBean> soundBeans = albumDetailBean.getSounds();
                                    playSoundPosition(soundBeans, null,mediaId);
                                }
                            }
                        }
                    }
                });
    }
    /**
     * 播放节目
     */
    public void playSoundPosition(List<SoundBean> listSounds, List<ColumnEntity> columnLives,final String mediaId) {

        // The sound list wins when both lists are given; with neither, the method returns before
        // touching the player.
        ArrayList<Media> MedialList = null;
        if (listSounds != null) {
            MedialList = StreamSupport.stream(listSounds)
                    .map(Media::fromSoundBean)
                    .collect(Collectors.toCollection(ArrayList::new));

        } else if (columnLives != null) {

            MedialList = StreamSupport.stream(columnLives)
                    .map(Media::fromColumnBean)
                    .collect(Collectors.toCollection(ArrayList::new));
        }

        if (MedialList == null) return;

        // Stays 0 when no entry matches mediaId, so playback then starts at the first item.
        int position = 0;
        //寻找当前播放列表中 与点击的item 相同的item 取出列表角标
        for (int i = 0; i < MedialList.size(); i++) {
            if (MedialList.get(i).getMediaId().equals(mediaId)) {
                position = i;
                // Copies the clicked history record's stop time onto the matched item so the
                // player gets the saved position. For example, a match on the third item gives
                // position 2, carrying the record's stop time of 45000.
                MedialList.get(i).setmStopTime(mediaListTemp.get(0).getmStopTime());
                break;
            }
        }

        PansoftAudioServiceController mPlayer = PansoftAudioServiceController.getInstance();

        PlayControllManager manager = PlayControllManager.getInstance();
        // There are three cases below. If the same media is current and paused, it resumes; if it
        // is already playing, it is left alone; if a different media or nothing is current,
        // playMedia replaces the play list.
        Media mCurrentPlayMedia = manager.getCurrentPlayMedia();
        /**播放逻辑*/
        if (mCurrentPlayMedia != null) {
            if (mediaId.equals(mCurrentPlayMedia.getMediaId())) {
                //同一条正在暂停时继续播放
                if (!mPlayer.isPlaying()) {
                    manager.onPlayOrPauseViewClick();
                }
            } else {
                playMedia(MedialList, position, mPlayer, manager);
            }
        } else {
            playMedia(MedialList, position, mPlayer, manager);
        }

        if (listSounds != null) {
            // Albums open the play screen with the raw sound list and the matched position.
            PlayProgramActivity.open("from_sound", (ArrayList<SoundBean>) listSounds, position);
        } else if (columnLives != null) {

            // mCurrentPlayMedia was read before playMedia ran, so if nothing was current before
            // the click this returns without opening the play screen. Otherwise the album id is
            // read again from the manager after any new list was set.
            if (mCurrentPlayMedia == null) return;
            mCurrentPlayMedia.getAlbumId();
            PlayProgramActivity.open(mContext, columnLives.get(0).getfProgramId(), manager.getCurrentPlayMedia().getAlbumId(), position, columnLives);
        }
    }

    /**点击播放*/
    public final void playMedia(ArrayList<Media> MedialList, int position, PansoftAudioServiceController mPlayer, PlayControllManager manager) {
        // Stops a playing track so the new list starts from a stopped player. The list, passed
        // through MediaUtils.checkDownloadSoundMedia, then becomes the play info at position, and
        // play starts.
        if (mPlayer != null && mPlayer.isPlaying()) {
            PansoftAudioServiceController.getInstance().stop();
        }
        manager.setPlayInfo(MediaUtils.checkDownloadSoundMedia(MedialList), position, -1);
        PansoftAudioServiceController.getInstance().play();
    }
    /**
     * Fetches the column's review list and, if it has at least one entry, plays it with the column
     * id as the id to match.
     */
    public final void getReListenList(final String fColumnId) {
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getReviewList(fColumnId, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<ColumnEntity>>>() {

                    @Override
                    public void onSuccess(CommonResonseBean<List<ColumnEntity>> listCommonResonseBean) {
                        List<ColumnEntity> columnEntityList = listCommonResonseBean.getData();
                        if (columnEntityList == null || columnEntityList.size() <= 0) return;
                        playSoundPosition(null, columnEntityList, fColumnId);
                    }
                });
    }

    /**
     * Rebuilds the play list from the schedule around the on-air program. liveIndex must be inside
     * the list and mediaListTemp must hold the clicked record.
     */
    public final void startPlay(List<ColumnEntity> columnEntityList) {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showPlayControl();
        }
        // This local list shadows the field, which is reached below as this.mediaListTemp.
        List<Media> mediaListTemp = new ArrayList<>();
        {
            for (int i = 0; i < columnEntityList.size(); i++) {
                Media media = Media.fromColumnBean(columnEntityList.get(i));

                // Only entries without their own media name take the clicked record's album name
                // and id, and of those only the entry at liveIndex is marked type 2.
                if (TextUtils.isEmpty(media.getMediaFM())) {
                    if (i == liveIndex) {
                        media.setType(2);
                    }
                    media.setMediaFM(this.mediaListTemp.get(0).getAlbumName());
                    media.setAlbumId(this.mediaListTemp.get(0).getAlbumId());
                }

                mediaListTemp.add(media);
            }
        }
        Media media = mediaListTemp.get(liveIndex);

        // Starts from liveIndex, passing the on-air entry as the media to play.
        playControllManager.setPlayInfo(mediaListTemp, liveIndex, -1, media);
    }

    /**
     * Opens the live room only once an IM user is logged in. With no user it logs in first, and a
     * failed login leaves the click with no effect.
     */
    public final void gotoLiveRoom(View v,int position){
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(loginUser)) {
            TIMUtils.timLogin(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    launchActivity(v, position);
                }

                @Override
                public void onError(int code, String desc) {
                }
            });
        } else {
            launchActivity(v, position);
        }
    }

    public final void getProgram(String mMediaId, View view) {
        Log.d("ListenHistoryAdapter", "getProgram: ");
        // The service is built on each call with the logged-in user's access token.
        PansoftRetrofitInterface mPlayService = ServiceGenerator.createService(
                PansoftRetrofitInterface.class, LoginUserUtil.getLoginUser().getAccess_token());
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("mediaid", mMediaId);
        paramsMap.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        mPlayService.QueryPrograms(paramsMap).enqueue(new PansoftRetrofitCallback() {
            @Override
            public void onSucc(Object t) {
                if (t != null) {
                    // An empty body sends the same request again with the same arguments, with no
                    // limit on repeats.
                    if(TextUtils.isEmpty(t.toString())){
                        getProgram(mMediaId,view);
                        return;
                    }
                    // The body is parsed from its toString form as a JSON list of ColumnEntity and
                    // kept in programList.
                    Type type = new TypeToken<List<ColumnEntity>>() {
                    }.getType();
                    programList = new Gson().fromJson(t.toString(), type);
                    getLiveProgram(programList, view);
                }
            }

            @Override
            public void onError(String msg) {
                // Errors only show a toast.
                ToastUtils.showCustomeShortToast(msg);
            }
        });
    }

    public final void getLiveProgram(List<ColumnEntity> columnEntityList, View view) {
        if (columnEntityList == null) {
            return;
        }
        // Takes the first program where compare_date(start, now) is zero or negative and
        // compare_date(end, now) is zero or positive. Later matches are ignored, and with no match
        // nothing plays or opens.
        for (int i = 0; i < columnEntityList.size(); i++) {
            String start = columnEntityList.get(i).getfStartTime();
            String end = columnEntityList.get(i).getfEndTime();
            String current = DateUtil.getCurrentTime();
            int bengin_time = DateUtil.compare_date(start, current);
            int end_time = DateUtil.compare_date(end, current);

            if (bengin_time <= 0 && end_time >= 0) {
                liveIndex = i;
                // Rebuilds the schedule list when nothing has played yet or the current media
                // differs from the clicked record; otherwise the current media simply resumes.
                if (playControllManager.isFirstPlay() || !playControllManager.getCurrentPlayMedia().getMediaId().equals(mediaListTemp.get(0).getMediaId())) {
                    startPlay(columnEntityList);
                } else {
                    playControllManager.startPlay();
                }
                // Opens the live room only after playback has been set up.
                gotoLiveRoom(view,liveIndex);
                return;
            }
        }
    }
    public final void launchActivity(View v, int pos) {
        Log.d("ListenHistoryAdapter", "launchActivity: "+mediaListTemp.toString());
        // Closes any open live chat screen before starting a new one.
        ActivityUtils.finishActivity(LiveChatActivity.class);
        // The extras come from the clicked record in mediaListTemp, not from the schedule.
        // mContext must be a ListenHistoryActivity, because the start goes through a cast to it
        // with request code 8.
        Intent intentDetail = new Intent(v.getContext(), LiveChatActivity.class);
        intentDetail.putExtra("room_id", mediaListTemp.get(0).getADYVideoId());
        intentDetail.putExtra("media_id", mediaListTemp.get(0).getAlbumId());
        intentDetail.putExtra("live_url", mediaListTemp.get(0).getADYVideoIsLive());
        intentDetail.putExtra("source", "radio_list");
        ((ListenHistoryActivity)mContext).startActivityForResult(intentDetail,8);
    }
    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Long clicks are not consumed.
        return false;
    }

    public void setCheckInterface(CheckBoxInterface checkBoxInterface) {
        this.checkBoxInterface = checkBoxInterface;
    }

    /**
     * Changes visibility for all rows by binding the whole list again.
     */
    public void showCheckBox(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    /**
     * Callback for check box taps, given the bound position and the new checked state.
     */
    public interface CheckBoxInterface {
        void isCheck(int position, boolean isCheck);
    }

}
