/*
 * Shows a bottom player bar for the current media and a pop-up playlist that can change loop mode,
 * flip the order and start another item. It registers with PansoftAudioServiceController as an
 * IAudioPlayer, and the update and programChange callbacks redraw the bar through
 * updateControllerUi, setBottomInfo and setViewColor. QiYiEvent messages from EventBus switch
 * between the two colour themes. Playlist rows are the titles in columnNameList; playMedia maps a
 * tapped row back to ColumnEntity or Media objects by title and hands the new list to
 * PlayControllManager.setPlayInfo. Tapping the bar opens LiveChatActivity or PlayProgramActivity,
 * chosen by the current media's type.
 */
package com.eltevik.ddfm.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.PlayProgramActivity;
import com.eltevik.ddfm.adapter.PlayListAdapter;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.events.QiYiEvent;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.IAudioPlayer;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.utils.MediaUtils;
import com.eltevik.ddfm.utils.TIMUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.DateUtil;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.Util;
import com.pansoft.dingdongfm3.R;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class PlayControllerFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, IAudioPlayer {
    public String mParam1;
    public String mParam2;
    public View view;
    public LinearLayout llBottom;
    public TextView tvTitle;
    public TextView tvDesc;
    public ImageView ivLive;
    public ImageView ivPlaySwit;
    public ImageView ivPlayList;
    // 0：列表循环 1：单曲循环 2：随机播放 3：循环播放
    public int playType = PlayControllManager.getInstance().getPlayType();
    public LinearLayout llPlayInfo;
    public Dialog playListDialog;
    public ImageView loopType;
    public ImageView ivSort;
    public TextView tvLoopTitle;
    public TextView tvSortTitle;
    public ListView lvList;
    /**
     * Titles of the current media list in display order, rebuilt by getUpColumnNamelist; playlist
     * row positions index this list, and playMedia relies on that.
     */
    public ArrayList<String> columnNameList = new ArrayList<String>();
    /**
     * Starts from the manager's isPlayRiseOrder; the sort click flips it, reverses columnNameList
     * in place and stores the new order with setPlayOrder.
     */
    public boolean uporderFlag = PlayControllManager.getInstance().isPlayRiseOrder();
    public PlayListAdapter mPlayListAdapter;
    /**
     * Row of the playlist that matches programTitle; it stays at its old value when no title
     * matches.
     */
    public int mInPos = 0;
    public List<ColumnEntity> columnBeans = new ArrayList<>();
    /**
     * Set by setBottomInfo from the bar's current or live media, and matched by exact string
     * equality against columnNameList entries.
     */
    public String programTitle;
    /**
     * Station name copied onto every Media that playMedia builds from columns; taken from the
     * current media when the playlist opens.
     */
    public String belongContent;
    public List<ColumnEntity> columns;

    /**
     * Rebuilt on every playMedia call, so that its index i lines up with row i of columnNameList
     * when every title finds a column.
     */
    public List<ColumnEntity> mColumnsBeenList;
    //是否点击底部播放列表，再选择播放的歌单
    public boolean isPlayItemSelected;
    public int statusType;  //0:白天  1：晚上
    /**
     * Index into mColumnsBeenList whose time window contains the moment of the last playMedia
     * scan, or -1.
     */
    public int liveIndex;
    public String mLiveUrl;
    public PlayListAdapter.ItemDelListener delListener = pos -> {};

    public PansoftAudioServiceController audioServiceController;
    /**
     * Same singleton that the field initialisers above read, kept so that later methods do not
     * look it up again.
     */
    public final PlayControllManager controllManager = PlayControllManager.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString("param1");
            mParam2 = getArguments().getString("param2");
        }
        // Registration is paired with removeAudioPlayer in onDestroy, so the controller stops
        // calling this fragment once it is gone.
        audioServiceController=PansoftAudioServiceController.getInstance();

        audioServiceController.addAudioPlayer(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_play_controller, container, false);
        // onCreateView can run again for the same fragment after its view is destroyed, while
        // unregistering happens only in onDestroy; the check avoids registering twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        return view;
    }

    public final void initView() {
        llBottom = view.findViewById(R.id.ll_bottom);
        ivLive = view.findViewById(R.id.iv_live);
        tvTitle = view.findViewById(R.id.tv_title);
        tvDesc = view.findViewById(R.id.tv_desc);
        ivPlaySwit = view.findViewById(R.id.iv_play_swit);
        ivPlayList = view.findViewById(R.id.iv_play_list);
        llPlayInfo = view.findViewById(R.id.ll_play_info);

        ivPlaySwit.setOnClickListener(this);
        ivPlayList.setOnClickListener(this);
        ivLive.setOnClickListener(this);
        llPlayInfo.setOnClickListener(this);

        // Runs last because setBottomInfo and setBottomView return early while the bar's views are
        // still null.
        updateUI();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the dialog means a later updateUI will not reach a dialog that belonged to the
        // destroyed view.
        playListDialog = null;
    }

    public final void goToPlay() {
        // Reads the media before the list check, so it is still marked as type 2 below when any
        // item in the list has type 2.
        Media playMedia = controllManager.getCurrentPlayMedia();

        List<Media> mediaList = PansoftAudioServiceController.getInstance().getCurrentMediaList();
        if (mediaList == null) {
            return;
        }
        boolean isContainLive = false;
        for (int i = 0; i < mediaList.size(); i++) {
            if (mediaList.get(i).getType() == 2) {
                isContainLive = true;
                break;
            }
        }
        // setType changes the shared Media object held by the manager, not a copy, so later
        // readers of getCurrentPlayMedia also see type 2.
        if (isContainLive && playMedia != null) {
            playMedia.setType(2);
        }
        if (playMedia == null) {
            return;
        }
        int type = playMedia.getType();
        int position = PansoftAudioServiceController.getInstance().getCurrentPlayPosition();
        // Type 2 opens LiveChatActivity, type 1 opens PlayProgramActivity marked "from_sound" with
        // a list passed through MediaUtils.checkDownloadSoundMedia, and every other type opens it
        // with the raw list.
        if (2 == type) {
            String loginUser = V2TIMManager.getInstance().getLoginUser();
            // An empty login user means no IM session exists yet, so it logs in first and opens
            // the chat only in onSuccess; on error nothing is opened.
            if (TextUtils.isEmpty(loginUser)) {
                TIMUtils.timLogin(new V2TIMCallback() {
                    @Override
                    public void onSuccess() {
                        openLivechat(playMedia);
                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
            } else {
                openLivechat(playMedia);
            }

        } else if (1 == type) {
            PlayProgramActivity.open("from_sound", MediaUtils.checkDownloadSoundMedia((ArrayList<Media>) mediaList), position);
        } else {
            PlayProgramActivity.open(null, mediaList, position);
        }
    }

    public final void openLivechat(Media playMedia) {
        if (null == playMedia) {
            return;
        }
        TreeMap<String, String> chatRoomIdMap = PansoftAudioServiceController.getInstance().getChatRoomIdMap();
        String groupId = playMedia.getADYVideoId();
        // The room id comes from the media itself; only when that is null or empty is it looked up
        // in the controller's map by album id, and it stays null or empty if neither source has
        // one.
        boolean liveMedia = null == groupId || "".equals(groupId);
        if (liveMedia && null != chatRoomIdMap) {
            String programId = playMedia.getAlbumId();
            if (programId != null) {
                groupId = chatRoomIdMap.get(programId);
            }
        }

        // Closes any LiveChatActivity already open before starting a new one, so only one chat
        // screen is on the stack.
        ActivityUtils.finishActivity(LiveChatActivity.class);
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), LiveChatActivity.class);
        intent.putExtra("room_id", groupId);
        intent.putExtra("media_id", playMedia.getAlbumId());
        intent.putExtra("live_url", playMedia.getADYVideoIsLive());
        intent.putExtra("source", "play_controller");
        // Started from the host activity, so that activity, not this fragment, receives the result
        // for request code 20.
        getActivity().startActivityForResult(intent, 20);
    }

    @Override
    public void update() {
        // Of the IAudioPlayer callbacks, only update and programChange redraw the bar; the buffer,
        // progress and playing callbacks are left empty.
        updateControllerUi();
    }

    @Override
    public void updateBuffer(int bufferSecond) {

    }

    @Override
    public void updateProgress() {

    }

    @Override
    public void BufferUpdateStart() {

    }

    @Override
    public void BufferUpdateEnd() {

    }

    @Override
    public void playing(String s) {

    }

    //白天黑夜皮肤切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getQiYiStatus(QiYiEvent qiYiEvent) {
        // The theme type is stored before the call, because setBottomView picks its icons from the
        // field statusType and not from its argument.
        this.statusType = qiYiEvent.qiyiType;
        setViewColor(statusType);

    }

    public void showPlaylist() {
        // The dialog is shown before its views are looked up, and the title list is rebuilt first
        // so the adapter below gets the current titles.
        playListDialog = DialogUtil.customDialogWithLayout(getActivity(), R.layout.fragment_play_controller_play_list_dialog, Gravity.BOTTOM, true);
        playListDialog.show();
        getUpColumnNamelist();
        if (playListDialog != null) {
            //循环图标
            loopType = playListDialog.findViewById(R.id.iv_loop_type);
            //顺序逆序图标
            ivSort = playListDialog.findViewById(R.id.iv_sort);
            tvLoopTitle = playListDialog.findViewById(R.id.tv_loop_type);
            playListDialog.findViewById(R.id.tv_cancle).setOnClickListener(this);
            tvSortTitle = playListDialog.findViewById(R.id.tv_cancle);
            TextView tvClose = playListDialog.findViewById(R.id.tv_close);
            lvList = playListDialog.findViewById(R.id.lv_list);
            showPlayOrderAndLoopType();

            // Without a break, the last row whose title equals programTitle wins; updateUI stops
            // at the first match instead.
            for (int i = 0; i < columnNameList.size(); i++) {
                if (programTitle != null) {
                    if (programTitle.equals(columnNameList.get(i))) {
                        mInPos = i;
                    }
                }
            }
            // The adapter gets the current play state so it can show the highlighted row as
            // playing or paused, and it shares columnNameList, so later in-place reversals show up
            // after notifyData.
            mPlayListAdapter = new PlayListAdapter(columnNameList, mInPos, audioServiceController.isPlaying(), delListener);
            lvList.setAdapter(mPlayListAdapter);
            lvList.setSelection(mInPos);
            loopType.setOnClickListener(this);
            ivSort.setOnClickListener(this);
            tvClose.setOnClickListener(this);
            lvList.setOnItemClickListener(this);

        }

        // On a first play there is no current media to read, so belongContent keeps its previous
        // value.
        if (!controllManager.isFirstPlay()) {
            belongContent = controllManager.getCurrentPlayMedia().getMediaFM();
        }

    }

    public final void showPlayOrderAndLoopType() {
        int sortImgId;
        int sortTxt;
        int loopImgId;
        int loopTxt;
        // uporderFlag true means ascending text with the up arrow, false means descending text
        // with the down arrow.
        if (uporderFlag) {
            sortTxt = R.string.play_order_asc;
            sortImgId = R.mipmap.home_playlist_up;
        } else {
            sortTxt = R.string.play_order_desc;
            sortImgId = R.mipmap.home_playlist_down;
        }
        tvSortTitle.setText(sortTxt);
        ivSort.setImageResource(sortImgId);
        // A stored type outside 0 to 3 reaches the default and passes -1 to setText and
        // setImageResource.
        switch (playType) {
            case 0://列表循环
                loopTxt = R.string.play_loop_list;
                loopImgId = R.mipmap.home_playlist_loop;
                break;
            case 1://单曲循环
                loopTxt = R.string.play_loop_single;
                loopImgId = R.mipmap.home_playlist_one;
                break;
            case 2://随机播放
                loopTxt = R.string.play_loop_random;
                loopImgId = R.mipmap.home_playlist_rand;
                break;
            case 3:
                loopTxt = R.string.play_loop_order;
                loopImgId = R.mipmap.home_playlist_loop;
                break;
            default:
                loopTxt = -1;
                loopImgId = -1;
                break;
        }
        tvLoopTitle.setText(loopTxt);
        loopType.setImageResource(loopImgId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_loop_type:
                int iconId;
                int typeTxt;
                boolean playOrder;
                // Cycles 0 or 3 to 1, 1 to 2, and 2 to 0; for example, a stored 3 becomes 1 on the
                // first tap, then 2, then 0, and never returns to 3.
                switch (playType) {
                    case 0://列表循环
                    case 3:
                        this.playType = 1;
                        typeTxt = R.string.play_loop_single;
                        iconId = R.mipmap.home_playlist_one;
                        break;
                    case 1://单曲循环
                        this.playType = 2;
                        iconId = R.mipmap.home_playlist_rand;
                        typeTxt = R.string.play_loop_random;

                        break;
                    case 2://随机播放
                        this.playType = 0;
                        iconId = R.mipmap.home_playlist_loop;
                        typeTxt = R.string.play_loop_list;
                        break;
                    default:
                        typeTxt = -1;
                        iconId = -1;
                        break;
                }
                tvLoopTitle.setText(typeTxt);
                loopType.setImageResource(iconId);
                PlayControllManager.getInstance().setPlayType(playType);
                break;
            //顺序、逆序播放
            case R.id.iv_sort:
            case R.id.tv_cancle:
                // Flips the order flag and saves it in the manager, then reverses the shared title
                // list so the open dialog shows the new order without being rebuilt.
                if (uporderFlag) {
                    typeTxt = R.string.play_order_desc;
                    iconId = R.mipmap.home_playlist_down;
                    this.uporderFlag = false;
                    playOrder = false;
                } else {
                    typeTxt = R.string.play_order_asc;
                    iconId = R.mipmap.home_playlist_up;
                    this.uporderFlag = true;
                    playOrder = true;
                }
                controllManager.setPlayOrder(playOrder);
                tvSortTitle.setText(typeTxt);
                ivSort.setImageResource(iconId);
                // After the reversal the current title sits at size - 1 - old index; for example,
                // row 1 of 5 moves to row 3, so mInPos is searched for again.
                Collections.reverse(columnNameList);
                for (int i = 0; i < columnNameList.size(); i++) {
                    if (programTitle != null) {
                        if (programTitle.equals(columnNameList.get(i))) {
                            mInPos = i;
                            break;
                        }
                    }
                }
                // Tells the adapter the new highlighted row and scrolls the list to it.
                mPlayListAdapter.notifyData(mInPos);
                lvList.setSelection(mInPos);
                break;
            case R.id.tv_close:
                // Checks isShowing so a second tap on a dialog that is already closed does
                // nothing; the field is cleared so updateUI will not touch it.
                if (playListDialog != null && playListDialog.isShowing()) {
                    playListDialog.cancel();
                    playListDialog = null;
                }
                break;
            case R.id.iv_play_swit:
                Media currentMedia = audioServiceController.getCurrentMedia();

                // With no current media, the manager is handed its own stored list, item position
                // and channel position again instead of toggling play or pause.
                if (currentMedia == null) {
                    //当前无播放媒体时
                    List<Media> currentMediaList = audioServiceController.getCurrentMediaList();
                    int currentPostion = controllManager.getCurrentPostion();
                    int channelPostion = controllManager.getChannelPostion();
                    controllManager.setPlayInfo(currentMediaList, currentPostion, channelPostion);
                } else {
                    // A non-type-2 media with no location borrows the first non-null location
                    // found in the list, as both its location and its other live URL, before play
                    // or pause is toggled.
                    if (currentMedia.getLocation() == null && 2 != currentMedia.getType()) {
                        for (int i = 0; i < audioServiceController.getCurrentMediaList().size(); i++) {
                            String location = audioServiceController.getCurrentMediaList().get(i).getLocation();
                            Log.d("PlayControllerFragment", "onViewClicked: " + location);
                            if (location != null) {
                                audioServiceController.getCurrentMedia().setLocation(location);
                                audioServiceController.getCurrentMedia().setFOtherAudioLiveUrl(location);
                                break;
                            }
                        }
                    }

                    controllManager.onPlayOrPauseViewClick();
                }
                break;
            case R.id.iv_play_list:
                showPlaylist();
                break;
            case R.id.iv_live:
            case R.id.ll_play_info:
                // goToPlay runs only when Util.isFastClick() returns true for this tap.
                if (Util.isFastClick()) {
                    goToPlay();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (playListDialog != null && playListDialog.isShowing()) {
            playListDialog.cancel();
        }
        // Marks that the next track came from the bottom playlist and not from elsewhere.
        isPlayItemSelected = true;
        Log.d("PlayControllerFragment", "onItemClick: 底部列表切换播放，历史播放记录");
        playMedia(position);
    }

    public final void playMedia(int position) {
        // Program id of what is playing now, used below to spot a tap on the current row; it stays
        // null when nothing is playing.
        String id = null;
        Media currentMedia = audioServiceController.getCurrentMedia();
        if (currentMedia != null) {
            id = currentMedia.getCurrentProgramId();
        }
        List<Media> mediaList = new ArrayList<>();
        mColumnsBeenList = new ArrayList<>();

        List<Media> mediaBeanList = new ArrayList<Media>();
        // For each title row, the first column with that name and the first media whose title, or
        // current program when the title is empty, equals it are collected; a row with no match
        // adds nothing, which shifts later indexes.
        for (int i = 0; i < columnNameList.size(); i++) {
            if (columns != null) {
                for (int j = 0; j < columns.size(); j++) {
                    ColumnEntity columnEntity = columns.get(j);
                    if (columnNameList.get(i).equals(columnEntity.getFName())) {
                        mColumnsBeenList.add(columnEntity);
                        break;
                    }
                }
            }

            List<Media> currentMediaList = controllManager.getCurrentMediaList();
            for (int j = 0; j < currentMediaList.size(); j++) {
                Media media = currentMediaList.get(j);
                String title = media.getTitle();
                if (title == null || title.length() <= 0) {
                    title = media.getCurrentProgram();
                }
                if (columnNameList.get(i).equals(title)) {
                    mediaBeanList.add(media);
                    break;
                }
            }
        }

        // A tapped row that is already the current program, by column id or by media program id,
        // only resumes playback when paused and does not rebuild the queue.
        if (currentMedia != null && position < mColumnsBeenList.size()
                && mColumnsBeenList.get(position).getFColumnId().equals(id)
                || position < mediaBeanList.size() && mediaBeanList.get(position).getCurrentProgramId().equals(id)) {
            if (!audioServiceController.isPlaying()) {
                controllManager.onPlayOrPauseViewClick();
            }
            return;
        }

        if (position < mColumnsBeenList.size()) {

            //判断直播数据在播放列表的哪一条
            liveIndex = -1;
            // Each column's start and end are "HH:mm" strings joined to the date from DateUtil and
            // parsed as "yyyy-MM-dd HH:mm"; for example, 08:00 to 09:00 with the clock at 08:30
            // makes that column live, while 08:00 exactly does not.
            for (int i = 0; i < mColumnsBeenList.size(); i++) {
                ColumnEntity entity = mColumnsBeenList.get(i);
                String startTime = entity.getfStartTime();
                String endTime = entity.getfEndTime();
                String startDateTime = DateUtil.getSpecifiedDayBefore(0) + " " + startTime;
                String endDateTime = DateUtil.getSpecifiedDayBefore(0) + " " + endTime;
                // A new SimpleDateFormat per column; a time that fails to parse only prints the
                // stack trace and leaves that column out of the live check.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                try {
                    Date startDate = sdf.parse(startDateTime);
                    Date endDate = sdf.parse(endDateTime);
                    Date date = new Date();
                    if (startDate.getTime() < date.getTime() && date.getTime() < endDate.getTime()) {
                        // The last matching column wins. liveIndex is reset to -1 before the scan,
                        // so with no match no column is treated as live.
                        liveIndex = i;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            //有录播地址，可以不限制点击（前提是有回放地址），没有回放地址只能点击当前直播节目
            ColumnEntity selectedColumn = mColumnsBeenList.get(position);
            // A column can be played if it has a replay URL or it is the live one; otherwise the
            // user gets a message and the queue is not changed.
            if (selectedColumn.getfReplayUrl() != null || position == liveIndex) {
                // Every column becomes a type 3 Media, except the one at liveIndex, which becomes
                // type 2 with mLiveUrl and its own album id.
                for (int i = 0; i < mColumnsBeenList.size(); i++) {
                    ColumnEntity columnEntity = mColumnsBeenList.get(i);
                    Media media = Media.fromColumnBean(columnEntity);
                    media.setMediaFM(belongContent);
                    media.setType(3);
                    if (i == liveIndex) {
                        media.setFOtherAudioLiveUrl(mLiveUrl);
                        media.setType(2);
                        media.setAlbumId(mColumnsBeenList.get(i).getAlbumId());
                    }
                    mediaList.add(media);
                }

                int channelPostion = controllManager.getChannelPostion();
                controllManager.setPlayInfo(mediaList, position, channelPostion);
            } else {
                String showMessage;
                // Rows after the live one are treated as not yet started and earlier rows as
                // having no replay; for example, with liveIndex 3, row 5 gets program_not_started
                // and row 1 program_no_replay, and with liveIndex -1 every row gets
                // program_not_started.
                if (position > liveIndex) {
                    showMessage = getString(R.string.program_not_started);
                } else {
                    showMessage = getString(R.string.program_no_replay);
                }
                DialogUtil.showDialogNoCancel(getActivity(), null, showMessage, getString(R.string.got_it));
            }
        }
        // This check runs separately from the column block above, queuing every matched Media in
        // row order and starting at the tapped position.
        if (position < mediaBeanList.size()) {

            for (int i = 0; i < mediaBeanList.size(); i++) {
                mediaList.add(mediaBeanList.get(i));
            }
            // When lastCompareWithFirstOrder returns false, the current rise-order setting is
            // stored as the first play order before the new queue is set.
            boolean lastCompareWithFirstOrder = controllManager.lastCompareWithFirstOrder();
            if (!lastCompareWithFirstOrder) {
                boolean playRiseOrder = controllManager.isPlayRiseOrder();
                controllManager.setFirstPlayOrder(playRiseOrder);
            }

            int channelPostion = controllManager.getChannelPostion();
            controllManager.setPlayInfo(mediaList, position, channelPostion);
        }
    }

    public void updateUI() {
        updateControllerUi();
        getUpColumnNamelist();
        // Stops at the first title that matches; when programTitle is null or not found, mInPos
        // keeps its old value.
        for (int i = 0; i < columnNameList.size(); i++) {
            if (programTitle != null) {
                if (programTitle.equals(columnNameList.get(i))) {
                    mInPos = i;
                    break;
                }
            }
        }
        // The adapter exists only after the playlist has been opened once; lvList is set at the
        // same time, so both can be used here.
        if (mPlayListAdapter != null) {
            mPlayListAdapter.notifyData(mInPos);
            lvList.setSelection(mInPos);
        }
    }

    /**
     * The list is cleared before the null check, so a missing media list leaves the playlist empty
     * and not stale.
     */
    public final void getUpColumnNamelist() {
        List<Media> currentMediaList = PansoftAudioServiceController.getInstance().getCurrentMediaList();
        columnNameList.clear();
        if (currentMediaList == null) {
            return;
        }
        for (Media media : currentMediaList) {
            String title = media.getTitle();
            if (TextUtils.isEmpty(title)) {
                title = media.getCurrentProgram();
            }
            columnNameList.add(title);
        }

        // When lastCompareWithFirstOrder returns false, the titles are reversed; for example, [A,
        // B, C] is shown as [C, B, A].
        boolean sort = controllManager.lastCompareWithFirstOrder();
        if (!sort) {
            Collections.reverse(columnNameList);
        }
    }

    public void updateControllerUi() {
        Media currentMedia = PansoftAudioServiceController.getInstance().getCurrentMedia();
        if (currentMedia == null) {
            return;
        }

        // For a non-type-1 media in a list that holds any type-2 item, the bar shows the first
        // item that reports isNowLiving; if none does, the bar text is left as it was.
        if (currentMedia.getType() != 1) {
            List<Media> currentMediaList = controllManager.getCurrentMediaList();
            if (currentMediaList == null) {
                return;
            }
            boolean isContainLive = false;
            for (int i = 0; i < currentMediaList.size(); i++) {
                if (currentMediaList.get(i).getType() == 2) {
                    isContainLive = true;
                    break;
                }
            }
            if (isContainLive) {
                for (int i = 0; i < currentMediaList.size(); i++) {
                    // An exception from one item's isNowLiving is printed and the scan moves on to
                    // the next item.
                    try {
                        if (currentMediaList.get(i).isNowLiving()) {
                            setBottomInfo(currentMediaList.get(i));
                            break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else {
                setBottomInfo(currentMedia);
            }

        } else {
            setBottomInfo(currentMedia);
        }

        // The play or pause icon is set after setBottomInfo, which may already have replaced it
        // through setBottomView.
        if (PansoftAudioServiceController.getInstance().isPlaying()) {
            setPlaing();
        } else {
            setPause();
        }
    }

    public final void setBottomInfo(Media currentMedia) {
        if (currentMedia != null) {
            // Prefers the current program name and falls back to the media title; this is set
            // before the view check, so playlist matching stays current even with no view.
            programTitle = currentMedia.getCurrentProgram();
            if (TextUtils.isEmpty(programTitle)) {
                programTitle = currentMedia.getTitle();
            }
            String mediaFM = currentMedia.getMediaFM();
            String logoUrl = currentMedia.getPictureUrl();
            if (tvTitle == null || tvDesc == null || ivLive == null) {
                return;
            }

            tvTitle.setText(programTitle);
            tvDesc.setText(mediaFM);
            Glide.with(JNTVApplication.getAppContext()).load(logoUrl).placeholder(R.mipmap.default_music).into(ivLive);
            // The theme is read again from the app's private preferences under "ThemeStatusType",
            // default 0, so each redraw matches the stored theme.
            SharedPreferences sharedPreferences = JNTVApplication.getAppContext().getSharedPreferences(JNTVApplication.getAppContext().getPackageName(), Context.MODE_PRIVATE);
            statusType = sharedPreferences.getInt("ThemeStatusType", 0);
            setViewColor(statusType);
        }
    }

    public void setViewColor(int themeType) {
        // Only theme 1 gets the colorQiYi background with white text; any other value gets the
        // title-bar colour with main text colour.
        if (themeType == 1) {
            setBottomView(R.color.colorQiYi, R.color.white, statusType);
        } else {
            setBottomView(R.color.titleBarColor, R.color.main_text_color, statusType);
        }
    }

    /**
     * Leaves the bar unchanged until initView has found every view it paints.
     */
    public final void setBottomView(int mainBgColor, int colorPrimaryBlue, int type) {
        if (llBottom == null || tvTitle == null || tvDesc == null || ivPlayList == null || ivPlaySwit == null) {
            return;
        }
        llBottom.setBackgroundColor(JNTVApplication.getAppContext().getResources().getColor(mainBgColor));
        tvTitle.setTextColor(JNTVApplication.getAppContext().getResources().getColor(colorPrimaryBlue));
        tvDesc.setTextColor(JNTVApplication.getAppContext().getResources().getColor(colorPrimaryBlue));
        // Theme 1 uses white drawables for the play and list buttons; any other theme uses the
        // blue mipmaps.
        if (type == 1) {
            ivPlaySwit.setImageDrawable(JNTVApplication.getAppContext().getResources().getDrawable(R.drawable.icon_pause_write));
            ivPlayList.setImageDrawable(JNTVApplication.getAppContext().getResources().getDrawable(R.drawable.icon_play_list_write));
        } else {
            ivPlaySwit.setImageResource(R.mipmap.ic_play_blue);
            ivPlayList.setImageResource(R.mipmap.tj_bfkj_5);
        }
    }

    public void setPause() {
        // The icon is chosen from the theme stored in statusType, which setBottomInfo and the
        // theme event keep up to date.
        int resId = statusType == 1 ? R.drawable.icon_pause_write : R.mipmap.ic_play_blue;
        if (ivPlaySwit != null) {
            ivPlaySwit.setImageResource(resId);
        }
    }

    public void setPlaing() {
        int resId = statusType == 1 ? R.drawable.icon_playing_write : R.mipmap.ic_pause_blue;
        if (ivPlaySwit != null) {
            ivPlaySwit.setImageResource(resId);
        }
    }

    @Override
    public void programChange() {
        updateControllerUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate and the EventBus registration in onCreateView,
        // so neither the controller nor EventBus calls this fragment after it is destroyed.
        audioServiceController.removeAudioPlayer(this);
        EventBus.getDefault().unregister(this);
    }

}
