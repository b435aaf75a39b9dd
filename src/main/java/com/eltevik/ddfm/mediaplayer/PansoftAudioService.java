/*
 * Runs a background Android service that owns one IJKMediaPlayer wrapper and exposes playback
 * control to clients through the binder stub in mInterface. Clients register IAudioServiceCallback
 * objects, and the player listeners and the handler pass events to every registered callback;
 * handler message 0 drives a one-second progress loop. Playback starts with the binder loadMedia,
 * which replaces the player instance. Later play, pause and stop calls act on that instance and
 * also handle audio focus, the notification, listen history and a stored "Play_Media" record. A
 * broadcast receiver handles notification controls, call and headset events, and per-minute time
 * ticks that re-fetch the live program list over Retrofit when the current live program has ended
 * or the list was fetched on an earlier day.
 */
package com.eltevik.ddfm.mediaplayer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.RemoteException;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.NewMainActivity;
import com.eltevik.ddfm.activities.history.ListenHistoryLab;
import com.eltevik.ddfm.bean.ColumnEntity;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.RadioEntity;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.ServiceGenerator;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.task.UpdateCountT;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.LivingNotification;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.SharePrefenceRecordPlayMessage;
import com.eltevik.ddfm.utils.SharedPreferenceUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.SPUtils;
import com.eltevik.ddfm.utils.tool.DateUtil;
import com.eltevik.ddfm.utils.tool.PreferenceUtil;
import com.tencent.ijk.media.player.IMediaPlayer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Clients reach this service by binding, which returns mInterface. onCreate must run before the
 * other methods here, because mCallback, mNetDialog and controllManager are only assigned there.
 */
public class PansoftAudioService extends Service {
    /**
     * Current player, or null until loadMedia, getCurrentMedia or the playlist callback creates
     * one. loadMedia stops the previous instance and assigns a new one on every call.
     */
    public IJKMediaPlayer mPansoftMediaPlayer = null;
    /**
     * Created in onCreate. onDestroy releases it only when isHeld() reports true.
     */
    public PowerManager.WakeLock mWakeLock;
    /**
     * Maps each client callback to the number of times it was added. addAudioCallback increments
     * the count and removeAudioCallback decrements it, dropping the entry at 1 or below, so a
     * callback added twice must be removed twice. The concurrent map set in onCreate lets handler
     * and listener loops iterate keySet while binder calls add or remove entries.
     */
    public Map<IAudioServiceCallback, Integer> mCallback;
    /**
     * Built once by initNetDialog in onCreate and shown by showNetDialog after each loadMedia.
     */
    public Dialog mNetDialog = null;
    /**
     * Allows only one radio-station request at a time: loadMediaList sets it to false before
     * enqueueing, and both the success and error callbacks set it back to true.
     */
    public boolean isTaskOver = true;
    /**
     * play() starts its timing with the current program id; pause() and the error listener end it.
     */
    public PlayingRewardProxy mPlayingRewardProxy;

    private static final String TAG = "PansoftAudioService";

    /**
     * Created lazily on the first changeAudioFocus call and then reused, so abandonAudioFocus is
     * passed the same listener that requestAudioFocus used.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener;

    public PlayControllManager controllManager;

    public static boolean mNowInLivingRoom;

    /**
     * Set when the phone rings or goes off-hook. Auto-resume after a call needs both this flag and
     * mPauseAudio.
     */
    public boolean mHavePlaying = false;
    /**
     * Set by the focus listener only when a focus loss paused audio that was actually playing, so
     * a track the user had paused before the call is not resumed when the call ends.
     */
    public boolean mPauseAudio;
    /**
     * Registered by getTelephonyService. Example: audio is playing and a call rings, so
     * mHavePlaying becomes true; the focus loss pauses playback and sets mPauseAudio; at hang-up
     * IDLE arrives, play() resumes, and both flags reset so the next idle event does nothing.
     */
    public PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            Log.d(TAG, "电话状态： " + state);
            switch (state) {
                //电话等待接听
                case TelephonyManager.CALL_STATE_RINGING:
                    //电话接听
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // RINGING falls through to this case, so a ringing call and an answered call
                    // both mark a call in progress.
                    mHavePlaying = true;
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    //当前电话挂断
                    if (mHavePlaying && mPauseAudio) {
                        play();
                        mPauseAudio = false;
                        mHavePlaying = false;
                    }
                    break;
            }
        }
    };

    /**
     * A live item (type 2, the case logged as live) is reloaded through rePlay when its stream
     * ends instead of being treated as finished. Any other item records its full length as played
     * in the history, sets mPlayFinish, and then either clears the one-shot "select_timelength"
     * flag or calls notifyPlayFinish on the controller.
     */
    public IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            LogUtils.e("播放完成");
            if (mPansoftMediaPlayer != null) {
                if (mPansoftMediaPlayer.getCurrentMedia() != null) {
                    if (mPansoftMediaPlayer.getCurrentMedia().getType() == 2) {
                        LogUtils.e("PansoftAudioService", "直播");
                        rePlay();
                    } else {
                        long length = mPansoftMediaPlayer.getLength();
                        String user_id = LoginUserUtil.getLoginUser().getUser_id();
                        // Passing the length as both total and played position stores the item as
                        // fully listened.
                        ListenHistoryLab.getListenHistoryLab(JNTVApplication.getAppContext(), user_id, false).updateHistoryMedia(length, length);
                        // With mPlayFinish set, the next play() reloads through rePlay instead of
                        // calling asyncplay on the finished player.
                        mPlayFinish = true;
                        SharedPreferences preferences = getApplicationContext().getSharedPreferences("clockalarm", Context.MODE_PRIVATE);
                        boolean timelength = preferences.getBoolean("select_timelength", false);
                        // When the "select_timelength" flag in the "clockalarm" preferences is
                        // set, it is cleared and notifyPlayFinish is skipped for this completion
                        // only.
                        if (timelength) {
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putBoolean("select_timelength", false);
                            editor.apply();
                        } else {
                            //音乐播放完成后的操作
                            controllManager.notifyPlayFinish();
                        }
                        executeUpdate();

                    }
                }
            }
        }
    };
    /**
     * All work that must run through the handler (progress ticks, toasts, buffer percent, program
     * change) is posted here by what code.
     */
    public final Handler mHandler = new AudioServiceHandler(this);

    /**
     * Holds the service through WeakHandler and returns early when getOwner() gives null. Message
     * codes: 0 is the progress tick, 1 is a toast whose text is in the bundle, 2 is the buffer
     * percent, and 4 is a program-change notice.
     */
    public class AudioServiceHandler extends WeakHandler<PansoftAudioService> {

        public AudioServiceHandler(PansoftAudioService owner) {
            super(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            PansoftAudioService service = getOwner();
            if (service == null)
                return;
            switch (msg.what) {
                case 0:
                    // Progress loop: while at least one callback is registered, it pushes progress
                    // and reschedules itself in 1000 ms. When the map empties, the loop stops
                    // until addAudioCallback, play() or onPrepared sends 0 again.
                    if (service.mCallback.size() > 0) {
                        // Removing pending 0 messages first keeps a single chain running. For
                        // example, if play() and onPrepared each send 0, there would otherwise be
                        // two chains, and progress would be pushed twice per second.
                        removeMessages(0);
                        service.executeUpdateProgress();
                        sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
                case 1:
                    String text = msg.getData().getString("text");

                    Toast.makeText(JNTVApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    int progress = msg.getData().getInt("progress");
                    // Buffer percentages that arrive while no client is registered are dropped.
                    if (service.mCallback.size() > 0) {
                        service.executeUpdateSecondProgress(progress);
                    }
                    break;
                case 4:
                    service.executeProgramChange();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set by the error listener; cleared by the binder loadMedia and the binder pause. While it is
     * true, play() rebuilds the player through rePlay.
     */
    public boolean mPlayError = false;
    public boolean mPlayFinish;
    /**
     * Updated by updateLiveProgram on each time tick; the playlist callback rebuilds the live list
     * only when it equals 2.
     */
    public int mPlayType;

    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void onCreate() {
        // Setup order: callback map, wake lock, broadcast receiver, phone listener, reward proxy,
        // data-usage dialog, then the controller. The receiver is live before controllManager is
        // assigned, which is why updateLiveProgram checks it for null.
        super.onCreate();
        mCallback = new ConcurrentHashMap<IAudioServiceCallback, Integer>();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
        // Listen for broadcast intents (fired by the notification service
        // controls)
        IntentFilter commandFilter = new IntentFilter();
        // Maximum priority for this filter, so among ordered broadcast receivers this one ranks
        // highest.
        commandFilter.setPriority(Integer.MAX_VALUE);
        commandFilter.addAction("org.pansoft.remote.Backward");
        commandFilter.addAction("org.pansoft.remote.PlayPause");
        commandFilter.addAction("org.pansoft.remote.Play");
        commandFilter.addAction("org.pansoft.remote.Pause");
        commandFilter.addAction("org.pansoft.remote.Stop");
        commandFilter.addAction("org.pansoft.remote.PauseRemoveNotification");
        commandFilter.addAction("org.pansoft.remote.Forward");
        commandFilter.addAction("org.pansoft.remote.LastPlaylist");
        commandFilter.addAction("org.pansoft.widget.INIT");
        commandFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        commandFilter.addAction(android.bluetooth.BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        commandFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        commandFilter.addAction("org.videolan.vlc.SleepIntent");
        commandFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
        commandFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        commandFilter.addAction(Intent.ACTION_TIME_TICK);

        // From API 31 the receiver is registered with RECEIVER_NOT_EXPORTED, so other apps cannot
        // deliver the custom control actions to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            registerReceiver(serviceReceiver, commandFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(serviceReceiver, commandFilter);
        }

        //检查电话
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            getTelephonyService();
        } else {
            if (ContextCompat.checkSelfPermission(JNTVApplication.getAppContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                getTelephonyService();
            }
        }

        mPlayingRewardProxy = new PlayingRewardProxy(this);
        initNetDialog();
        controllManager = PlayControllManager.getInstance();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
            if (checkTelephonyService())
                return;
        } else {
            if (ContextCompat.checkSelfPermission(JNTVApplication.getAppContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && checkTelephonyService()) {
                return;
            }
        }
    }

    public final void getTelephonyService() {
        // Asks TelephonyManager for call-state changes only; the listener is delivered to
        // phoneStateListener.
        TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        telManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    /**
     * Runs once the player has prepared the source asynchronously. shouldPlay(true) may show the
     * mobile-data dialog and return false; the player is then left prepared but not started.
     * Otherwise it starts playback, starts the progress loop, takes audio focus, shows the
     * notification, informs clients, and records counts and history.
     */
    public IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            if (shouldPlay(true)) {
                iMediaPlayer.start();
                mHandler.sendEmptyMessage(0);
                changeAudioFocus(true);
                showNotification(getCurrentMedia());
                executeUpdate();
                Media currentMedia = mPansoftMediaPlayer.getCurrentMedia();
                if (currentMedia != null) {
                    // Audio items (type 1) resume from the stop time saved on the media and report
                    // their audio id. Other types start at the stream's own position and report
                    // the media id.
                    if (1 == currentMedia.getType()) {
                        // 如果是音频，从上次记录的播放位置继续
                        iMediaPlayer.seekTo(currentMedia.getmStopTime());
                        executePlaying(currentMedia.getAudioId());
                    } else {
                        executePlaying(currentMedia.getMediaId());
                    }
                }
                updatePlayTimesAndLocalRecords();
            }
        }
    };
    /**
     * Matches info and error codes by numeric value; the log text names each one. Only these cases
     * act: code 1 pauses; -110 and 200 pause if playing; -1007, -1010 and -1004 stop; and 701 and
     * 702 send buffer start and buffer end to clients. All other codes are only logged. Every code
     * returns true, marking it handled.
     */
    public IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            switch (what) {
                case 1:
                    LogUtils.e(TAG, "MEDIA_ERROR_UNKNOWN");
                    pause();
                    break;
                case 901:
                    LogUtils.e(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");

                    break;
                case 902:
                    LogUtils.e(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
                case 10001:
                    LogUtils.e(TAG, "MEDIA_INFO_VIDEO_ROTATION_CHANGED");
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    LogUtils.e(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;

                case 3:
                    LogUtils.e(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                    break;

                case 701:
                    LogUtils.e(TAG, "MEDIA_INFO_BUFFERING_START:");
                    executeBufferUpdateStart();
                    break;

                case 702:
                    LogUtils.e(TAG, "MEDIA_INFO_BUFFERING_END:");
                    executeBufferUpdateEnd();
                    break;

                case 703:
                    LogUtils.e(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                    break;
                case 800:
                    LogUtils.e(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case 801:
                    LogUtils.e(TAG, "MEDIA_INFO_NOT_SEEKABLE:");

                    break;
                case 802:
                    LogUtils.e(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case 700:
                    LogUtils.e(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");

                    break;
                case -110:
                    LogUtils.e(TAG, "MEDIA_ERROR_TIMED_OUT");
                    if (isPlaying())
                        pause();
                    break;
                case 200:
                    LogUtils.e(TAG, "EDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
                    if (isPlaying())
                        pause();
                    break;
                case -1007:
                    LogUtils.e(TAG, "MEDIA_ERROR_MALFORMED");
                    stop();
                    break;
                case -1010:
                    LogUtils.e(TAG, "MEDIA_ERROR_UNSUPPORTED");
                    stop();
                    break;
                case -1004:
                    LogUtils.e(TAG, "MEDIA_ERROR_IO");
                    stop();
                    break;
                default:
                    break;
            }

            return true;
        }
    };

    /**
     * 播放失败错误计数
     */
    public int mPlayErrCount = 0;
    /**
     * 播放错误时间
     */
    public long mPlayErrTime = 0;
    /**
     * The only error what value that triggers an explicit pause before the retry logic below runs.
     */
    public int errorCode = -10000;
    /**
     * Marks the error, informs clients, ends reward timing, then retries through rePlay. The retry
     * window is fixed rather than sliding. Example: the first error after more than 5 s sets the
     * count to 0, stamps the time and retries. Errors inside that 5 s window raise the count to 1,
     * 2 and so on. The 11th error in the window has count 10, so instead of retrying it shows the
     * network toast and resets both fields; the next error then starts a new window and retries
     * again.
     */
    public IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            LogUtils.e(TAG, "Error: " + what + "," + extra);
            Log.e(TAG, "onError: " + what);

            if (what == errorCode) {
                if (isPlaying())
                    pause();
            }
            mPlayError = true;
            executeUpdate();
            if (mPlayingRewardProxy != null)
                mPlayingRewardProxy.endTiming();
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - mPlayErrTime > 5000) {
                mPlayErrCount = 0;
                mPlayErrTime = System.currentTimeMillis();
            } else
                ++mPlayErrCount;

            if (mPlayErrCount < 10)
                rePlay();
            else {
                mPlayErrCount = 0;
                mPlayErrTime = 0;
                ToastUtils.showShort("网络连接异常，请稍后重试~");
            }
            return true;
        }
    };
    /**
     * The buffer percent is posted as handler message 2, and the handler forwards it to clients.
     */
    public IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            LogUtils.e(TAG, "percent:" + percent);
            showSecondProgress(percent);
        }
    };

    /**
     * Retries by sending the current list and index back through the binder loadMedia. That builds
     * a new player instance and repeats loadMedia's record, date and dialog steps, rather than
     * restarting the old player. Any exception, such as an index outside the list, is printed and
     * swallowed.
     */
    public void rePlay() {
        Log.d(TAG, "rePlay: ");
        if (mPansoftMediaPlayer != null) {

            try {
                mInterface.loadMedia(mPansoftMediaPlayer.getMediaList(), mPansoftMediaPlayer.getCurrentMediaIndex(), true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final boolean isPlaying() {
        if (mPansoftMediaPlayer == null)
            return false;
        else
            return mPansoftMediaPlayer.isPlaying();
    }

    /**
     * 后台执行方法启动
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Shutdown stops playback and removes the notification, releases the wake lock if held,
        // and unregisters the receiver that onCreate registered.
        super.onDestroy();
        // Stop the player completely and hide the notification
        stop();
        // Free the wake lock if we own it
        if (mWakeLock.isHeld())
            mWakeLock.release();
        unregisterReceiver(serviceReceiver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mInterface;
    }

    /**
     * Binder interface returned by onBind. Calls from other processes run on binder threads, so
     * these methods can run at the same time as player listeners and handler messages. Only the
     * two callback-registration methods are synchronized.
     */
    public final IAudioService.Stub mInterface = new IAudioService.Stub() {

        @Override
        public boolean isPlaying() throws RemoteException {
            return PansoftAudioService.this.isPlaying();
        }


        @Override
        public boolean hasMedia() throws RemoteException {
            return PansoftAudioService.this.hasCurrentMedia();
        }

        // Like getArtist and getTitle below, gives null when no current media exists and otherwise
        // reads the field from the current Media.
        @Override
        public String getAlbum() throws RemoteException {
            String album = null;
            if (PansoftAudioService.this.hasCurrentMedia())
                album = getCurrentMedia().getAlbum();
            return album;
        }

        @Override
        public Bitmap getCoverNext() throws RemoteException {
            return null;
        }

        @Override
        public Bitmap getCoverPrev() throws RemoteException {
            return null;
        }

        @Override
        public String getArtist() throws RemoteException {
            String artist = null;
            if (PansoftAudioService.this.hasCurrentMedia())
                artist = getCurrentMedia().getArtist();
            return artist;
        }

        @Override
        public String getArtistNext() throws RemoteException {
            return null;
        }

        @Override
        public String getArtistPrev() throws RemoteException {
            return null;
        }

        @Override
        public String getTitle() throws RemoteException {
            String title = null;
            if (PansoftAudioService.this.hasCurrentMedia())
                title = getCurrentMedia().getTitle();
            return title;
        }

        @Override
        public String getTitleNext() throws RemoteException {
            return null;
        }

        @Override
        public String getTitlePrev() throws RemoteException {
            return null;
        }

        @Override
        public Bitmap getCover() {
            if (PansoftAudioService.this.hasCurrentMedia())
                return PansoftAudioService.this.getCover();
            else
                return null;
        }

        // Reference-counted registration. Example: adding A twice stores 2; one removal leaves 1;
        // a second removal deletes A. If media is already loaded, it also starts the progress loop
        // so the new client gets updates at once.
        @Override
        public synchronized void addAudioCallback(IAudioServiceCallback callback) throws RemoteException {
            Integer count = mCallback.get(callback);
            if (count == null)
                count = 0;
            mCallback.put(callback, ++count);

            if (PansoftAudioService.this.hasCurrentMedia())
                mHandler.sendEmptyMessage(0);
        }

        @Override
        public synchronized void removeAudioCallback(IAudioServiceCallback callback) throws RemoteException {
            // A callback that was never added reads as count 0 and falls to remove(), which leaves
            // the map unchanged.
            Integer count = mCallback.get(callback);
            if (count == null)
                count = 0;
            if (count > 1)
                mCallback.put(callback, --count);
            else
                mCallback.remove(callback);
        }

        @Override
        public int getTime() throws RemoteException {
            // Reports a position only while the player is playing; a paused or absent player gives
            // 0. getLength below follows the same rule.
            if (mPansoftMediaPlayer != null && mPansoftMediaPlayer.isPlaying()) {
                return mPansoftMediaPlayer.getTime();
            } else {
                return 0;
            }
        }

        @Override
        public int getLength() throws RemoteException {
            if (mPansoftMediaPlayer != null && mPansoftMediaPlayer.isPlaying())
                return mPansoftMediaPlayer.getLength();
            else
                return 0;
        }

        @Override
        public void load(List<String> mediaPathList, int position,
                         boolean startFromBeginning) throws RemoteException {
            PansoftAudioService.this.load();
        }

        @Override
        public void loadMedia(List<Media> mediaList, int position,
                              boolean startFromBeginning) throws RemoteException {
            // Main entry for starting playback. position must be a valid index into mediaList, or
            // mediaList.get throws to the caller.
            LogUtils.d(TAG, "loadMedia:测试暂停播放： " + (mPansoftMediaPlayer != null) + " " + (mPansoftMediaPlayer != null && mPansoftMediaPlayer.isPlaying()));
            Media tempMedia = null;
            // When something is already playing, the stored record is only read for logging.
            // Otherwise the record is cleared first. In both cases the new item then replaces it.
            if (mPansoftMediaPlayer != null && mPansoftMediaPlayer.isPlaying()) {
                tempMedia = (Media) SharePrefenceRecordPlayMessage.getSerializableEntity("Play_Media");
                if (tempMedia != null)
                    LogUtils.d(TAG, "loadMedia: 测试暂停播放：存储的播放信息：" + tempMedia.toString());
            } else {
                SharePrefenceRecordPlayMessage.clearData("Play_Media");
            }
            LogUtils.d(TAG, "loadMedia: 测试暂停播放：" + mediaList.get(position).toString());
            SharePrefenceRecordPlayMessage.saveSerializableEntity("Play_Media", mediaList.get(position));
            mMediaBeginPlayTime = System.currentTimeMillis();

            // 清除播放失败的状态
            mPlayError = false;
            mPlayFinish = false;
            Media oldMedia = null;
            if (mPansoftMediaPlayer != null)
                oldMedia = mPansoftMediaPlayer.getCurrentMedia();
            if (mPansoftMediaPlayer != null) {
                mPansoftMediaPlayer.stop();
            }
            // Each load builds a fresh player wired to this service's five listeners. asyncplay
            // prepares it, and mPreparedListener starts playback once preparation ends.
            mPansoftMediaPlayer = new IJKMediaPlayer(PansoftAudioService.this,
                    mPreparedListener, mCompletionListener, mErrorListener, mInfoListener, mBufferingUpdateListener);
            mPansoftMediaPlayer.setMediaList(mediaList);
            mPansoftMediaPlayer.setMediaIndex(position);
            mPansoftMediaPlayer.asyncplay();
            Media currentMedia = mediaList.get(position);
            // Loading a live item stamps today's date as the last program-list update, so
            // updateLiveProgram does not fetch again until the date changes or the live program
            // ends.
            if (2 == currentMedia.getType()) {
                // 更新最后更新节目表的时间
                SharedPreferenceUtils.putData(getSharedPreferences("common_sp", Context.MODE_PRIVATE), "last_column_update_date", DateUtil.getCurrentDate());
            }
            // Resets the begin time for live items; see the service-level loadMedia below.
            PansoftAudioService.this.loadMedia(oldMedia, currentMedia);
            // 显示流量播放提示框
            showNetDialog();
        }

        @Override
        public void playIndex(int position) throws RemoteException {
            PansoftAudioService.this.playIndex(position);
        }

        @Override
        public void next() throws RemoteException {
            PansoftAudioService.this.next();
        }

        @Override
        public void remove(int position) {
        }

        @Override
        public void removeLocation(String location) {
        }

        @Override
        public Media getCurrentMedia() throws RemoteException, NullPointerException {
            return PansoftAudioService.this.getCurrentMedia();
        }

        @Override
        public String getCurrentMediaLocation() throws RemoteException {
            // Uses the stub's getCurrentMedia, which creates an empty player if none exists;
            // without media it gives an empty string rather than null.
            Media media = getCurrentMedia();
            if (media == null)
                return "";
            return media.getLocation();
        }

        @Override
        public void previous() throws RemoteException {
            PansoftAudioService.this.previous();
        }

        @Override
        public void setTime(long time) throws RemoteException {
            // Truncates the long to int, so values beyond Integer.MAX_VALUE wrap.
            seekTo((int) time);
        }

        @Override
        public ArrayList<Media> getMediaList() throws RemoteException {
            return PansoftAudioService.this.getMediaList();
        }

        @Override
        public void append(List<String> mediaPathList) throws RemoteException {

        }

        @Override
        public void appendMedia(List<Media> mediaList) throws RemoteException {

        }

        @Override
        public void moveItem(int positionStart, int positionEnd)
                throws RemoteException {
        }

        @Override
        public int getCurrentPlayPosition() throws RemoteException {
            return PansoftAudioService.this.getCurrentPlayPosition();
        }

        @Override
        public void stop() throws RemoteException {
            PansoftAudioService.this.stop();
        }

        @Override
        public void showWithoutParse(int index) throws RemoteException {
        }

        @Override
        public boolean hasNext() throws RemoteException {
            return PansoftAudioService.this.hasNext();
        }

        @Override
        public boolean hasPrevious() throws RemoteException {
            return PansoftAudioService.this.hasPrevious();
        }

        @Override
        public void pause() throws RemoteException {
            // Clearing the error flag before pausing means that resuming a non-live item calls
            // asyncplay on the same player instead of rebuilding it.
            mPlayError = false;
            Log.d(TAG, "pause: ____________");
            PansoftAudioService.this.pause();
        }

        @Override
        public void play() throws RemoteException {
            PansoftAudioService.this.play();
        }

        @Override
        public void refreshNotification() throws RemoteException {
            showNotification(getCurrentMedia());
        }

        @Override
        public void shuffle() throws RemoteException {

        }

        @Override
        public boolean isShuffling() {
            return false;
        }

        @Override
        public List<String> getMediaLocations() {
            return null;
        }

        @Override
        public int getRepeatType() {
            return 0;
        }

        @Override
        public void setRepeatType(int repeatType) throws RemoteException {

        }

        @Override
        public void setVolume(float volume) throws RemoteException {
            Log.d(TAG, "setVolume: &&&&&&&&&&&&&&&&&");
            PansoftAudioService.this.setVolume(volume);
        }

        @Override
        public void detectHeadset(boolean enable) throws RemoteException {

        }

        @Override
        public float getRate() throws RemoteException {
            return 0;
        }
    };

    /**
     * Handles the radio-station list that loadMediaList requested. It finds the station whose id
     * matches the current media's album id. When the service is on a live item (mPlayType 2), it
     * rebuilds the playlist from that station's columns. Every path resets isTaskOver first, so
     * the next request is allowed.
     */
    public PansoftRetrofitCallback mediaListGsonCallback = new PansoftRetrofitCallback() {
        @Override
        public void onSucc(Object o) {
            isTaskOver = true;
            // An empty response triggers an immediate new request. This is allowed because
            // isTaskOver was reset just above.
            if (o != null && TextUtils.isEmpty(o.toString())) {
                loadMediaList();
                return;
            }
            if (mPansoftMediaPlayer == null) {
                mPansoftMediaPlayer = new IJKMediaPlayer(PansoftAudioService.this,
                        mPreparedListener, mCompletionListener, mErrorListener, mInfoListener, mBufferingUpdateListener);
            }
            Media media = mPansoftMediaPlayer.getCurrentMedia();
            // With no current media there is nothing to match a station against, so the response
            // is ignored.
            if (media == null) return;
            boolean playing = isPlaying();
            int position = mPansoftMediaPlayer.getCurrentMediaIndex();
            // tempPos starts at the controller's channel position and is replaced by the index of
            // the matching station if one is found.
            int tempPos = controllManager.getChannelPostion();
            Type type = new TypeToken<List<RadioEntity.DataBean>>() {
            }.getType();
            List<RadioEntity.DataBean> dataBeans = new Gson().fromJson(o.toString(), type);
            RadioEntity.DataBean found = null;
            for (int i = 0; i < dataBeans.size(); i++) {
                if (dataBeans.get(i).getFId().equals(media.getAlbumId())) {
                    found = dataBeans.get(i);
                    tempPos = i;
                    break;
                }
            }
            if (found == null) return;
            List<ColumnEntity> columns = found.getColumns();
            // Example: columns [A ended, B living, C upcoming] give [A type 3, B type 2, C type 3]
            // with livePosition 1. The living column gets the station id, name, alternate live URL
            // and the current video id. Other columns with an empty FM name become type 3 entries
            // with the column's replay URL. If no column is living, livePosition stays 0.
            if (2 == mPlayType) { // 正在播放直播时刷新节目单
                List<Media> mediaList = new ArrayList<>();
                int livePosition = 0;
                for (int i = 0; columns != null && i < columns.size(); i++) {
                    ColumnEntity columnEntity = columns.get(i);
                    Media currentMedia = Media.fromColumnBean(columns.get(i));
                    if (columnEntity.isLiving()) {
                        livePosition = i;
                        currentMedia.setAlbumId(found.getFId());
                        currentMedia.setMediaFM(found.getFName());
                        currentMedia.setFOtherAudioLiveUrl(found.getFOtherAudioLiveUrl());
                        currentMedia.setType(2);
                        currentMedia.setADYVideoId(media.getADYVideoId());
                    } else {
                        if (TextUtils.isEmpty(currentMedia.getMediaFM())) {
                            currentMedia.setType(3);
                            currentMedia.setMediaFM(found.getFName());
                            currentMedia.setAlbumId(found.getFId());
                            currentMedia.setFReplayUrl(columns.get(i).getfReplayUrl());
                        }
                    }
                    mediaList.add(currentMedia);
                }
                showNotification(mediaList.get(livePosition));
                // While playing, the running player is left alone and the new list, live index and
                // station index go to the controller. When idle, the list and live index go
                // directly into the player, so the next play starts at the live entry, and today's
                // date is stored as the last update.
                if (playing) {
                    executeUpdate();
                    controllManager.setPlayInfo(mediaList, livePosition, tempPos);
                } else {
                    mPansoftMediaPlayer.setMediaList(mediaList);
                    mPansoftMediaPlayer.setMediaIndex(livePosition);
                    // 更新最后获取直播节目单时间
                    SharedPreferenceUtils.putData(getSharedPreferences("common_sp", Context.MODE_PRIVATE), "last_column_update_date", DateUtil.getCurrentDate());
                }
            }
            // Clients get the program-change notice through handler message 4 whenever a matching
            // station was found, even when no live list was rebuilt.
            showProgramChange();
        }

        @Override
        public void onError(String error) {
            // A failed request only frees the guard, so the next time tick can try again.
            isTaskOver = true;

        }
    };


    /**
     * 音频聚焦管理器
     */
    public final void changeAudioFocus(boolean acquire) {
        // The listener is built once. Permanent loss pauses, and marks mPauseAudio only if audio
        // was playing. Gain reloads through rePlay and restores full volume. Transient gains
        // restore volume only. Transient loss pauses and sets volume to 0.36. Duckable loss only
        // lowers volume to 0.36.
        if (audioFocusListener == null) {
            audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    Log.d(TAG, "音频管理器状态: " + focusChange);
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_LOSS:
                            if (isPlaying())
                                mPauseAudio = true;
                            pause();
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN:
                            // Regaining permanent focus rebuilds the player from the current list
                            // and index rather than resuming the paused instance.
                            rePlay();
                            setVolume(1);
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                            setVolume(1);
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            if (isPlaying())
                                mPauseAudio = true;
                            pause();
                            setVolume((float) 0.36);
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            setVolume((float) 0.36);
                            break;
                        default:
                            break;
                    }
                }
            };
        }

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // Focus is requested as AUDIOFOCUS_GAIN_TRANSIENT on the music stream, and is released
        // with the same listener instance.
        if (acquire)
            am.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        else
            am.abandonAudioFocus(audioFocusListener);
    }

    /**
     * Updates the service callback
     */
    public final void executeUpdate() {
        // Each client's RemoteException is caught separately, so one client that has died does not
        // stop the others from being updated; its entry stays in mCallback.
        for (IAudioServiceCallback callback : mCallback.keySet()) {
            try {
                callback.update();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public final void executeUpdateProgress() {
        // Called every second by the handler loop and once more by stop() so that clients see the
        // final position.
        for (IAudioServiceCallback callback : mCallback.keySet()) {
            try {
                callback.updateProgress();
            } catch (DeadObjectException e) {
                e.printStackTrace();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public final void executeUpdateSecondProgress(int percent) {
        for (IAudioServiceCallback callback : mCallback.keySet()) {
            try {
                callback.updateBuffer(percent);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public final void executeProgramChange() {
        // Runs from handler message 4, which showProgramChange posts after a playlist refresh.
        for (IAudioServiceCallback callback : mCallback.keySet()) {
            try {
                callback.programChange();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public final void executePlaying(String audioId) {
        // Sends the id chosen in onPrepared: the audio id for audio items, otherwise the media id.
        for (IAudioServiceCallback callback : mCallback.keySet()) {
            try {
                callback.onPlaying(audioId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public final void executeBufferUpdateStart() {
        for (IAudioServiceCallback callback : mCallback.keySet()) {
            try {
                callback.onBufferUpdateStart();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public final void executeBufferUpdateEnd() {
        for (IAudioServiceCallback callback : mCallback.keySet()) {
            try {
                callback.onBufferUpdateEnd();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public final Media getCurrentMedia() {
        // Creates an empty player when none exists, so callers never hit a null player here. The
        // returned media can still be null when no list has been loaded.
        if (mPansoftMediaPlayer == null) {
            if (mPansoftMediaPlayer != null) {
                mPansoftMediaPlayer.stop();
                mPansoftMediaPlayer = null;
            }

            mPansoftMediaPlayer = new IJKMediaPlayer(PansoftAudioService.this,
                    mPreparedListener, mCompletionListener, mErrorListener, mInfoListener, mBufferingUpdateListener);
        }
        return mPansoftMediaPlayer.getCurrentMedia();
    }

    public final boolean hasCurrentMedia() {
        if (mPansoftMediaPlayer == null)
            return false;
        else
            return mPansoftMediaPlayer.hasCurrentMedia();
    }

    public final void hideNotification() {
        hideNotification(true);
    }

    public final void hideNotification(boolean removeNotification) {
        // stopForeground(true) also removes the service's notification; false would keep it
        // visible.
        stopForeground(removeNotification);
    }

    /**
     * Static start time for the current listening session. It is set to now by the binder
     * loadMedia and by play(), set again for live items in the service-level loadMedia, and zeroed
     * by pause().
     */
    public static long mMediaBeginPlayTime;

    /**
     * 播放时更新播放次数和本地历史记录
     */
    public void updatePlayTimesAndLocalRecords() {
        // Audio items (type 1) increment PlayTimes on D_Audio, live items (type 2) increment
        // NumberOfListener on D_Media, and other types add no count. A history entry is written
        // only when the login user does not need to log in.
        if (mPansoftMediaPlayer == null) return;
        Media currentMedia = mPansoftMediaPlayer.getCurrentMedia();
        if (currentMedia == null) return;
        int mediaType = currentMedia.getType();
        LoginUserUtil.getLoginUser(PansoftAudioService.this);
        if (1 == mediaType) {
            new UpdateCountT(PansoftAudioService.this).execute("D_Audio", currentMedia.getAudioId(), "PlayTimes");
        } else if (2 == mediaType) {
            new UpdateCountT(PansoftAudioService.this).execute("D_Media", currentMedia.getMediaId(), "NumberOfListener");
        }
        LogUtils.e(TAG, "添加历史记录：" + currentMedia.toString());
        if (!LoginUserUtil.getLoginUser().isNeedLogin()) {
            String user_id = LoginUserUtil.getLoginUser().getUser_id();
            ListenHistoryLab.getListenHistoryLab(JNTVApplication.getAppContext(), user_id, false).addListenHistory(currentMedia);
        }
    }

    // 当前播放列表的副本
    public final ArrayList<Media> getMediaList() {
        // Returns a new list, so callers can change it without touching the player's list; it is
        // empty when there is no player or list.
        ArrayList<Media> list = new ArrayList<Media>();
        if (mPansoftMediaPlayer != null && mPansoftMediaPlayer.getCurrentMediaList() != null && mPansoftMediaPlayer.getCurrentMediaList().size() > 0)
            list.addAll(mPansoftMediaPlayer.getCurrentMediaList());
        return list;

    }

    public final void play() {
        // The record and begin time are stored before shouldPlay runs, so they are updated even
        // when playback is then refused.
        SharePrefenceRecordPlayMessage.saveSerializableEntity("Play_Media", getCurrentMedia());
        mMediaBeginPlayTime = System.currentTimeMillis();
        if (shouldPlay(true)) {
            changeAudioFocus(true);

            Media currentMedia = getCurrentMedia();
            int mediaType = 0;
            if (currentMedia != null) {
                mediaType = currentMedia.getType();
            }
            // A plain resume through asyncplay happens only after no error, no completion, and for
            // a non-live item. Live items, failed items and finished items are always rebuilt
            // through rePlay. Example: resuming a paused live stream reloads it instead of
            // continuing the buffered one.
            if (!mPlayError&&!mPlayFinish&&2 != mediaType) {
                if (mPansoftMediaPlayer != null) {
                    mPansoftMediaPlayer.asyncplay();
                }
            } else {
                rePlay();
            }
            executeUpdate();
            showNotification(getCurrentMedia());
            mHandler.sendEmptyMessage(0);

            // Reward timing starts with the current program id even when the player is still
            // preparing.
            if (currentMedia != null) {
                String audioId = currentMedia.getCurrentProgramId();
                mPlayingRewardProxy.startTiming(audioId);
            }
        }

    }

    public final void seekTo(int time) {
        if (mPansoftMediaPlayer != null)
            mPansoftMediaPlayer.seekTo(time);
    }

    public final void playIndex(int position) {
        Log.v(TAG, "playIndex");
        if (mPansoftMediaPlayer != null)
            mPansoftMediaPlayer.playIndex(position);
    }

    public final int getCurrentPlayPosition() {
        // -1 means no player exists; callers must not use it as an index.
        if (mPansoftMediaPlayer == null) {
            return -1;
        } else {
            return mPansoftMediaPlayer.getCurrentMediaIndex();
        }
    }

    public final boolean checkTelephonyService() {
        // True while a call is ringing or off-hook. onCreate and the receiver use it to ignore
        // events during a call.
        TelephonyManager telManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if (telManager != null && telManager.getCallState() != TelephonyManager.CALL_STATE_IDLE)
            return true;
        else
            return false;

    }

    public final void next() {
        Log.v(TAG, "next");
        // At the end of the list, a toast is posted through the handler instead of advancing;
        // previous() does the same at the start.
        if (mPansoftMediaPlayer != null) {
            if (mPansoftMediaPlayer.hasNext()) {
                mPansoftMediaPlayer.next();
            } else {
                showToast("已是最后一首", Toast.LENGTH_SHORT);
            }
        }
    }

    public final void previous() {
        if (mPansoftMediaPlayer != null) {
            if (mPansoftMediaPlayer.hasPrevious()) {

                mPansoftMediaPlayer.previous();
            } else {
                showToast("已是第一首", Toast.LENGTH_SHORT);
            }
        }
    }

    public boolean hasNext() {
        if (mPansoftMediaPlayer == null) {
            return false;
        } else {
            return mPansoftMediaPlayer.hasNext();
        }
    }

    public boolean hasPrevious() {
        if (mPansoftMediaPlayer == null) {
            return false;
        } else {
            return mPansoftMediaPlayer.hasPrevious();
        }
    }


    public void setVolume(float x) {
        if (mPansoftMediaPlayer != null) {
            mPansoftMediaPlayer.setVolume(x);
        }
    }

    public final void pause() {
        Log.d(TAG, "pause: ");
        // Clears the begin time, the stored record and audio focus even when there is no player,
        // so a paused session is not counted as active.
        mMediaBeginPlayTime = 0;
        SharePrefenceRecordPlayMessage.clearData("Play_Media");
        changeAudioFocus(false);
        if (mPansoftMediaPlayer != null) {
            // The current position is saved to the history before pausing, so a later audio load
            // can resume from it.
            long totalTime = mPansoftMediaPlayer.getLength();
            long playTime = mPansoftMediaPlayer.getTime();
            String user_id = LoginUserUtil.getLoginUser().getUser_id();
            ListenHistoryLab.getListenHistoryLab(JNTVApplication.getAppContext(), user_id, false).updateHistoryMedia(totalTime, playTime);

            mPansoftMediaPlayer.pause();
            // Removing message 0 ends the one-second progress loop until play() or a new client
            // starts it again.
            mHandler.removeMessages(0);
            executeUpdate();
            // Shows the notification again for the current media so it reflects the paused state.
            LivingNotification livingNotification = new LivingNotification(this, getCurrentMedia());
            livingNotification.showNotification();
        }
        if (mPlayingRewardProxy != null) {
            mPlayingRewardProxy.endTiming();
        }
    }

    public final void showNotification(Media media) {
        Log.d(TAG, "showNotification: 弹出通知栏，当前播放是否为NULL：" + (media == null));
        // A null media shows nothing and leaves any existing notification as it is.
        if (media != null) {
            LivingNotification livingNotification = new LivingNotification(this, media);
            livingNotification.showNotification();
        }
    }

    public final void stop() {
        Log.d(TAG, "stop: 停止播放了");
        // While playing, the stored record is only read for logging; stopping does not change it.
        if (mPansoftMediaPlayer != null) {
            if (mPansoftMediaPlayer.isPlaying()) {
                Media tempMedia = (Media) SharePrefenceRecordPlayMessage.getSerializableEntity("Play_Media");
                if (tempMedia != null)
                    LogUtils.d(TAG, "loadMedia: 测试暂停播放：存储的播放信息：" + tempMedia.toString());

            }
        }

        // The player is paused and then stopped but kept, so later calls can still reach it; only
        // loadMedia replaces it.
        if (mPansoftMediaPlayer != null) {
            mPansoftMediaPlayer.pause();
            mPansoftMediaPlayer.stop();
        }
        mHandler.removeMessages(0);
        hideNotification();
        executeUpdate();
        executeUpdateProgress();
        changeAudioFocus(false);

    }

    public final void load() {
        Log.d(TAG, "load: 加载播放");
    }

    /**
     * @param indirect 为true时弹出流量或网络提示
     * @return 是否可以播放
     */
    public boolean shouldPlay(boolean indirect) {
        // A per-session "this time allow mobile play" preference, together with any active
        // network, allows playback at once.
        boolean playThisTime = PreferenceUtil.getBoolean("this time allow mobile play");
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (playThisTime && activeNetworkInfo != null) {
            return true;
        }
        boolean isLocalMedia = mPansoftMediaPlayer != null && mPansoftMediaPlayer.getCurrentMedia() != null && !TextUtils.isEmpty(mPansoftMediaPlayer.getCurrentMedia().getLocation()) && !mPansoftMediaPlayer.getCurrentMedia().getLocation().startsWith("http://") && !mPansoftMediaPlayer.getCurrentMedia().getLocation().startsWith("https://");
        AtomicBoolean playable = new AtomicBoolean(true);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cm.getActiveNetworkInfo();
        // Example outcomes: on Wi-Fi or any other non-mobile network, the result is true. On
        // mobile data with "useMobileDataPlay" false (a missing key reads as true) and a remote
        // URL, an indirect call shows the dialog, pauses and returns false, while a direct call
        // returns true. With no network, the result is true only for a downloaded item; otherwise
        // it is false, with a toast if indirect.
        if (info != null) {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                if (!SPUtils.getInstance().getBoolean("useMobileDataPlay", true) && !isLocalMedia) {
                    if (indirect) {
                        playable.set(false);
                        // Choosing "always allow" stores the preference and calls play() again,
                        // which now passes the mobile check; cancelling pauses.
                        DialogUtils.mobileDataTips("流量提醒", "当前处于非wifi网络，是否允许使用流量播放", "取消", "总是允许", isConfirm -> {
                            if (isConfirm) {
                                SPUtils.getInstance().put("useMobileDataPlay", true);
                                play();
                            } else {
                                pause();
                            }
                        });
                        // Playback is paused right away while the dialog waits for a choice.
                        pause();
                    }
                }
            }
        } else {
            if (mPansoftMediaPlayer != null && mPansoftMediaPlayer.getCurrentMedia() != null && mPansoftMediaPlayer.getCurrentMedia().isDownloaded())
                playable.set(true);
            else {
                if (indirect)
                    Toast.makeText(PansoftAudioService.this, "请检查网络设置，稍后重试~", Toast.LENGTH_LONG).show();
                playable.set(false);
            }
        }
        return isLocalMedia || playable.get();
    }

    public void showNetDialog() {
        ConnectivityManager cm = (ConnectivityManager) JNTVApplication.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Here a missing "useMobileDataPlay" key reads as false (the SPUtils default), while
        // shouldPlay reads a missing key as true. The dialog is shown only on mobile data and only
        // when it is not already showing.
        if (!SPUtils.getInstance().getBoolean("useMobileDataPlay"))
            if (!mNetDialog.isShowing()) {
                if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                    mNetDialog.show();
                }
            }
    }

    public void initNetDialog() {
        // Built on the application context, because a service has no activity window. Its window
        // type is set to an overlay type so it can appear over other apps, which on Android O and
        // later needs the overlay permission. Only the positive button stores the preference;
        // cancel just closes the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.getApplicationContext());
        alertDialog.setTitle("温馨提示");
        alertDialog.setMessage("亲，当前为非WIFI网络，继续播放会消耗手机流量哦！");
        alertDialog.setPositiveButton("继续播放", (dialog, which) -> SPUtils.getInstance().put("useMobileDataPlay", true));
        alertDialog.setNegativeButton("取消", (dialog, which) -> {

        });
        mNetDialog = alertDialog.create();
        mNetDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : 2003);
    }

    public final BroadcastReceiver serviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every action, including time ticks, is ignored while a call is ringing or active,
            // provided the call state can be read on this API level.
            String action = intent.getAction();
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) {
                if (checkTelephonyService())
                    return;
            } else {
                if (ContextCompat.checkSelfPermission(JNTVApplication.getAppContext(), Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED && checkTelephonyService()) {
                    return;
                }
            }
            // 没有可播放内容时，通知栏操作打开主界面
            if (action.startsWith("org.pansoft.remote")&&!isPlaying()&&!hasCurrentMedia()) {
                Intent activityIntent = new Intent(context, NewMainActivity.class);

                activityIntent.putExtra("from_notification", true);
                activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                context.startActivity(activityIntent);
            }

            // TIME_TICK arrives once a minute and drives the live program check.
            if (action.equalsIgnoreCase(Intent.ACTION_TIME_TICK)) {
               Log.d(TAG, "onReceive: 更新直播节目");
               updateLiveProgram();
            }
            // Reached only when the early call-state check did not return. An outgoing call or a
            // phone-state broadcast then pauses any active playback.
            if (action.equalsIgnoreCase(Intent.ACTION_NEW_OUTGOING_CALL) || action.equalsIgnoreCase(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
                if (isPlaying() && hasCurrentMedia()) {
                    pause();
                }
            } else if (action.equalsIgnoreCase("org.pansoft.remote.PlayPause")) {
                // Toggle: pauses when playing, and plays when paused with media loaded; without
                // media it does nothing.
                if (isPlaying() && hasCurrentMedia())
                    pause();
                else if (!isPlaying() && hasCurrentMedia())
                    play();
            } else if (action.equalsIgnoreCase("org.pansoft.remote.Play")) {
                if (!isPlaying() && hasCurrentMedia())
                    play();
            } else if (action.equalsIgnoreCase("org.pansoft.remote.Pause")) {
                if(isPlaying()&&hasCurrentMedia()){
                    pause();
                }
            } else if (action.equalsIgnoreCase("org.pansoft.remote.Backward")) {
                previous();
            } else if (action.equalsIgnoreCase("org.pansoft.remote.Stop")) {
                stop();
            } else if (action
                    .equalsIgnoreCase("org.pansoft.remote.PauseRemoveNotification")) {
                // Pauses and then removes the notification; a plain Pause keeps it showing.
                pause();
                hideNotification();
            } else if (action.equalsIgnoreCase("org.pansoft.remote.Forward")) {
                next();
            } else if (action.equalsIgnoreCase("org.pansoft.remote.LastPlaylist")) {
            } else if (action.equalsIgnoreCase("org.pansoft.widget.INIT")) {

            }
            // Checked separately from the chain above, so the sleep action always stops playback.
            if(action.equalsIgnoreCase("org.videolan.vlc.SleepIntent")){
                stop();
            }
        }
    };

    public void updateLiveProgram() {
        // Runs every minute from TIME_TICK. mPlayType is taken from the controller's current
        // media, and any non-audio item is raised to 2 when the controller list holds a live
        // entry. For live playback, the list is re-fetched when the live program's end time has
        // passed or the last update was on an earlier date. loadMediaList's guard keeps ticks from
        // stacking requests.
        Media currentMedia = null;
        if(controllManager!=null){
            currentMedia = controllManager.getCurrentPlayMedia();
        }
        if (currentMedia != null) {
            mPlayType = currentMedia.getType();
            if (1 != mPlayType) {
                if (controllManager != null && controllManager.getCurrentMediaList() != null && controllManager.getCurrentMediaList().size() > 0) {
                    List<Media> currentMediaList = controllManager.getCurrentMediaList();
                    for (int j = 0; j < currentMediaList.size(); j++) {
                        if (currentMediaList.get(j) != null) {
                            if (currentMediaList.get(j).getType() == 2) {
                                mPlayType = 2;
                                break;
                            }
                        }
                    }
                }
            }
            if (2 != mPlayType) return;
            String end_time = currentMedia.getmEndTime();
            String end_time_short = "";
            // Keeps only the first five characters of the end time, its HH:mm part, to compare
            // with the current time. A null or empty end time compares as an empty string.
            if (!TextUtils.isEmpty(end_time)) {
                end_time_short = end_time.substring(0, 5);
            }

            String currentTime = DateUtil.getCurrentTime();
            int result = DateUtil.compare_date(end_time_short, currentTime);
            // Example: an end time of "10:30:00" at current time 10:31 gives a negative result,
            // which the code treats as the program having ended. "update_program_list" is then set
            // to false before fetching; the date-based refresh below sets it to true.
            if (result < 0) {  // 直播结束，获取新的节目列表
                SharedPreferenceUtils.putData(getSharedPreferences("common_sp", Context.MODE_PRIVATE), "update_program_list", false);
                loadMediaList();
            } else {
                String last_column_update_date = (String) SharedPreferenceUtils.getData(getSharedPreferences("common_sp", Context.MODE_PRIVATE), "last_column_update_date", "");
                String currentDate = DateUtil.getCurrentDate();
                int compareDateYMD = DateUtil.compareDateYMD(last_column_update_date, currentDate);


                if (compareDateYMD < 0) {  //更新节目列表
                    SharedPreferenceUtils.putData(getSharedPreferences("common_sp", Context.MODE_PRIVATE), "update_program_list", true);

                    loadMediaList();
                }
            }
        }
    }

    public final Bitmap getCover() {
        return null;
    }

    public final void showToast(String text, int duration) {

        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        bundle.putInt("duration", duration);
        msg.setData(bundle);
        msg.what = 1;
        mHandler.sendMessage(msg);
    }

    public final void showSecondProgress(int percent) {
        // The buffer percent goes through handler message 2 so that forwarding it to clients runs
        // on the handler's thread.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putInt("progress", percent);
        msg.setData(bundle);
        msg.what = 2;
        mHandler.sendMessage(msg);
    }

    public final void showProgramChange() {
        Message msg = new Message();
        msg.what = 4;
        mHandler.sendMessage(msg);
    }


    public final void loadMedia(Media oldMedia, Media newMedia) {
        // Only live items get a new begin time here; for other types this does nothing.
        if (newMedia != null && newMedia.getType() == 2) {
            mMediaBeginPlayTime = System.currentTimeMillis();
        }
    }

    public final void loadMediaList() {
        // Does nothing while a request is in flight. Otherwise it creates the service with the
        // login user's access token and enqueues QueryRadioStation asynchronously; the result
        // reaches mediaListGsonCallback.
        Log.d(TAG, "loadMediaList: isTaskOver:" + isTaskOver);
        if (!isTaskOver) return;
        isTaskOver = false;
        PansoftRetrofitInterface radioStationService = ServiceGenerator.createService(PansoftRetrofitInterface.class, LoginUserUtil.getLoginUser(PansoftAudioService.this).getAccess_token());
        radioStationService.QueryRadioStation().enqueue(mediaListGsonCallback);
    }

}
