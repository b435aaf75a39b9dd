/*
 * Bridges the app to a bound PansoftAudioService: one shared instance binds the service, registers
 * a callback stub, and forwards each service event to every registered IAudioPlayer. Playback
 * commands and queries go through remoteProcedureCall, which calls IAudioService methods by name
 * via reflection and returns a default when the binder is null or the call fails. A ticker on the
 * main looper adds one-second play-length records per album to DBPlayLengthRecord while playing.
 * The load, play, pause and hasNext methods start or stop that ticker. Commands return their
 * defaults until bindAudioService has connected.
 */
package com.eltevik.ddfm.mediaplayer;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.db.DBPlayLengthRecord;
import com.eltevik.ddfm.utils.LoginUserUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.TreeMap;
import java.util.Vector;

/**
 * 音频服务控制器
 */

public class PansoftAudioServiceController {

    /**
     * Registered listeners; addAudioPlayer keeps out duplicates and Vector synchronizes each
     * single add, remove or iteration step.
     */
    public final Vector<IAudioPlayer> mAudioPlayer = new Vector<>();
    /**
     * Static flag set from bindService's return value and cleared by unbind or disconnect; a true
     * value means binding was started, not that mAudioServiceBinder is set yet.
     */
    public static boolean mIsBound = false;
    public ServiceConnection mAudioServiceConnection;
    /**
     * Null until onServiceConnected runs, so every remoteProcedureCall made before then returns
     * its default value.
     */
    public IAudioService mAudioServiceBinder;
    public TreeMap<String, String> mChatRoomIdMap;

    /**
     * Volatile so the double-checked lock in getInstance never hands out a partly built instance.
     */
    public volatile static PansoftAudioServiceController mInstance;
    public int recordPlayTime = 0;

    /**
     * Bound to the main looper, so the ticker always runs on the UI thread whichever thread posts
     * it.
     */
    public Handler mCalHandler = new Handler(Looper.getMainLooper());
    public final Runnable mTicker = new Runnable() {
        public void run() {

            // 每隔一段时间，把流媒体播放记录缓存到客户端数据库中
            if (LoginUserUtil.getLoginUser().isNeedLogin()) {
                // While login is still required, nothing is recorded and the ticker polls again
                // every two seconds.
                mCalHandler.postDelayed(mTicker, 2000);
                return;
            }
            DBPlayLengthRecord recorder;
            if (isPlaying()) {
                recorder = DBPlayLengthRecord.getInstance(JNTVApplication.getAppContext(), LoginUserUtil.getLoginUser().getUser_id(), false);

                // Each tick during playback adds 1 to the current album's record, so the record
                // grows by one per second played.
                recorder.insert(getCurrentMedia().getAlbumId(), 1);

                // 对齐到下一个整秒再执行
                long uptime = SystemClock.uptimeMillis();
                // Rounds up to the next whole second, e.g. uptime 12345 gives 12345 % 1000 = 345,
                // 1000 - 345 = 655, next = 13000; at exactly 13000 it gives 14000, one full second
                // later.
                long next = uptime + (1000 - uptime % 1000);
                // Removing first leaves at most one pending ticker even if play or loadMedia also
                // posted one.
                mCalHandler.removeCallbacks(mTicker);
                mCalHandler.postAtTime(mTicker, next);
            } else {
                mCalHandler.removeCallbacks(mTicker);
                // Keeps checking once per second so recording resumes as soon as playback starts.
                mCalHandler.postDelayed(mTicker, 1000);
            }
        }
    };

    // 抛给后台服务的接口。有的通过mAudioPlayer遍历，之后在具体类中做实现
    public final IAudioServiceCallback mCallback = new IAudioServiceCallback.Stub() {

        @Override
        public void update() throws RemoteException {
            // Each callback method only forwards to the matching fan-out method of this
            // controller.
            updateAudioPlayer();
        }

        @Override
        public void updateProgress() throws RemoteException {
            updateProgressAudioPlayer();
        }

        @Override
        public void updateBuffer(int buffering) throws RemoteException {
            updateClientBuffer(buffering);
        }

        @Override
        public void programChange() throws RemoteException {
            programClientChange();
        }

        @Override
        public void onPlaying(String title) throws RemoteException {
            playing(title);
        }

        @Override
        public void onBufferUpdateStart() throws RemoteException {
            BufferUpdateStart();
        }

        @Override
        public void onBufferUpdateEnd() throws RemoteException {
            BufferUpdateEnd();
        }
    };

    // 单例模式
    public static PansoftAudioServiceController getInstance() {
        // First check skips the lock once the instance exists; the second, inside the lock, stops
        // two threads from both constructing it.
        if(mInstance == null) {
            synchronized(PansoftAudioServiceController.class) {
                if(mInstance == null) {
                    mInstance = new PansoftAudioServiceController();
                }
            }
        }
        return mInstance;
    }

    public PansoftAudioServiceController() {

    }

    // 设置聊天室ID表
    public void setChatRoomId(TreeMap<String, String> chatRoomIdMap) {
        mChatRoomIdMap = chatRoomIdMap;
    }

    // 获取聊天室ID表
    public TreeMap<String, String> getChatRoomIdMap() {
        return mChatRoomIdMap;
    }

    /**
     * Told once per bind call whether the callback registration succeeded.
     */
    public interface AudioServiceConnectionListener {
        void onConnectionSuccess();
        void onConnectionFailed();
    }

    /**
     * Binds without a listener, so no success or failure is reported.
     */
    public void bindAudioService(Context context) {
        bindAudioService(context, null);
    }

    /**
     * 绑定音频服务，本地版本
     *
     * @param context 上下文
     */
    public void bindAudioService(Context context, final AudioServiceConnectionListener listener) {
        if (context == null) {
            // A null context returns without binding and without notifying any listener.
            Log.w("AudioadServiceController", "bindAudioService() with null Context. Ooops");
            return;
        }
        // The application context is used so the binding does not depend on the caller's lifetime;
        // unbindAudioService unbinds through the application context too.
        Context applicationContext = context.getApplicationContext();
        if (!mIsBound) {
            Intent intent = new Intent(applicationContext, PansoftAudioService.class);
            final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(applicationContext);
            // Headset detection setting is read once at bind time, default true, and passed to the
            // service on connect.
            final boolean enableHS = pref.getBoolean("enable_headset_detection", true);
            mIsBound = applicationContext.bindService(intent, mAudioServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    mAudioServiceBinder = null;
                    mIsBound = false;
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // If unbindAudioService ran before the connection arrived, the flag is false
                    // and the binder is not kept.
                    if (!mIsBound)
                        return;
                    mAudioServiceBinder = IAudioService.Stub.asInterface(service);

                    // 连接后台绑定播放器
                    try {
                        // The callback is registered before success is reported, so the listener
                        // can expect events from then on.
                        mAudioServiceBinder.addAudioCallback(mCallback);
                        mAudioServiceBinder.detectHeadset(enableHS);
                        if (listener != null)
                            listener.onConnectionSuccess();
                    } catch (RemoteException ignored) {
                        if (listener != null)
                            listener.onConnectionFailed();
                    }
                }
            }, Context.BIND_AUTO_CREATE);
            // bindService returned false, so onServiceConnected will not run and failure is
            // reported here.
            if (!mIsBound && listener != null)
                listener.onConnectionFailed();
        } else {
            // On this already-bound path the listener is called here; a fresh bind notifies it
            // from onServiceConnected.
            try {
                // If binding is under way but not yet connected, the binder is null, registration
                // waits for onServiceConnected, and the listener still gets onConnectionSuccess.
                if (mAudioServiceBinder != null)
                    mAudioServiceBinder.addAudioCallback(mCallback);
                if(listener != null) {
                    listener.onConnectionSuccess();
                }
            } catch (RemoteException e) {
                if(listener != null) {
                    listener.onConnectionFailed();
                }
            }
        }
    }

    public void unbindAudioService(Context context) {
        if (context == null)
            return;
        Context applicationContext = context.getApplicationContext();
        if (mIsBound) {
            // Cleared first so a connection arriving later is ignored by onServiceConnected.
            mIsBound = false;
            try {
                // A RemoteException while removing the callback is swallowed so the unbind below
                // still happens.
                if (mAudioServiceBinder != null)
                    mAudioServiceBinder.removeAudioCallback(mCallback);
            } catch (RemoteException e) {
            }
            applicationContext.unbindService(mAudioServiceConnection);
            mAudioServiceBinder = null;
            mAudioServiceConnection = null;
        }
    }

    public void addAudioPlayer(IAudioPlayer player) {
        if (!mAudioPlayer.contains(player))
            mAudioPlayer.add(player);
    }

    public void removeAudioPlayer(IAudioPlayer player) {
        // Removing an unregistered player does nothing.
        if (mAudioPlayer.contains(player))
            mAudioPlayer.remove(player);
    }

    public final void updateAudioPlayer() {
        for (IAudioPlayer player : mAudioPlayer) {
            // Null entries are skipped here.
            if(player != null) {
                player.update();
            }
        }
    }

    public final void updateProgressAudioPlayer() {
        for (IAudioPlayer player : mAudioPlayer) {
            player.updateProgress();
        }
    }

    public final void updateClientBuffer(int event) {
        for (IAudioPlayer player : mAudioPlayer) {
            player.updateBuffer(event);
        }
    }

    public final void programClientChange() {
        for (IAudioPlayer player : mAudioPlayer) {
            player.programChange();
        }
    }

    /**
     * 广播播放标题
     * @param title 标题
     */
    public final void playing(String title) {

        for (IAudioPlayer player : mAudioPlayer) {
            player.playing(title);
        }
    }

    /**
     * 开始缓冲
     */
    public void BufferUpdateStart() {
        for(IAudioPlayer player : mAudioPlayer){
            player.BufferUpdateStart();
        }
    }

    /**
     * 缓冲结束
     */
    public void BufferUpdateEnd() {
        for(IAudioPlayer player: mAudioPlayer){
            player.BufferUpdateEnd();
        }
    }

    /**
     * Looks up methodName with argsType on IAudioService (null means no parameters) and invokes it
     * on iface with args. Reflection errors and exceptions thrown by the target, wrapped in
     * InvocationTargetException, are logged and turned into defaultvalue, so callers never see a
     * RemoteException. The result is an unchecked cast to T; primitive results come back boxed and
     * callers such as isPlaying unbox them.
     */
    public final <T> T remoteProcedureCall(IAudioService iface, Class<T> type, T defaultvalue, String methodName, Class<?>[] argsType, Object[] args) {
        if (iface == null)
            return defaultvalue;

        try {
            return (T) IAudioService.class.getMethod(methodName, argsType).invoke(iface, args);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return defaultvalue;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return defaultvalue;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return defaultvalue;
        } catch (InvocationTargetException e) {
            Log.e("AudioadServiceController", "remoteProcedureCall: "+e.getCause()+"\n"+e.getTargetException()+"\n"+e.getMessage());
            e.printStackTrace();
            // A RemoteException from the service also logs the method name that failed.
            if (e.getTargetException() instanceof RemoteException) {
                e.printStackTrace();
                Log.e("AudioadServiceController", "remote procedure call failed: " + methodName + "()");
            }
            return defaultvalue;
        }
    }

    public List<Media> getCurrentMediaList() {
        // Null while unbound or if the call fails.
        return remoteProcedureCall(mAudioServiceBinder, List.class, null, "getMediaList", null, null);
    }

    /**
     * Amount that addPlayRecord writes for an album before resetting it to 0.
     */
    public int playLength = 0;
    public boolean clickPause = false;

    public void loadMedia(List<Media> list, int position) {
        // Starts from the combined hasMedia and isPlaying value; if the binder is null the
        // NullPointerException below is caught and this value stands.
        boolean isPlay = isPlaying();
        try {
            isPlay = mAudioServiceBinder.isPlaying();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // 未在播放时启动计时
        if (!isPlay && LoginUserUtil.getLoginUser().getUser_id() != null) {
            // Starts the ticker only when nothing is playing and a user id exists, and restarts
            // playLength from 0.
            mCalHandler.post(mTicker);
            playLength = 0;
        }

        // 播放之前，需要先保存上次的播放记录到数据库
        if (getCurrentMedia() != null && (getCurrentMedia().getType() == 1 || getCurrentMedia().getType() == 3)
                && !LoginUserUtil.getLoginUser().getUser_id().isEmpty()) {
            // Media of type 1 or 3 with a non-empty user id has its play length saved before the
            // new list replaces it.
            addPlayRecord();
        }

        // Calls the service's loadMedia(List, int, boolean) with true as the third argument.
        remoteProcedureCall(mAudioServiceBinder, Void.class, null, "loadMedia",
                new Class[]{List.class, int.class, boolean.class}, new Object[]{list, position, true});
    }

    public void loadMedia(List<Media> list, int position, Media current) {
        boolean isPlay = false;
        try {
            isPlay = isPlaying();
            isPlay = mAudioServiceBinder.isPlaying();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // 播放之前，更新上一个播放的媒体记录
        if (current != null && isPlay) {
            // The given item is recorded only while something plays; otherwise the ticker is
            // started instead.
            addPlayRecord(current);
        } else {
            mCalHandler.post(mTicker);
        }

        remoteProcedureCall(mAudioServiceBinder, Void.class, null, "loadMedia",
                new Class[]{List.class, int.class, boolean.class}, new Object[]{list, position, true});
    }

    public int getCurrentPlayPosition() {
        // Returns 0 while unbound or if the call fails.
        return remoteProcedureCall(mAudioServiceBinder, Integer.class, 0, "getCurrentPlayPosition", null, null);
    }

    public Media getCurrentMedia() {
        return remoteProcedureCall(mAudioServiceBinder, Media.class, null, "getCurrentMedia", null, null);
    }

    public void stop() {
        remoteProcedureCall(mAudioServiceBinder, Void.class, null, "stop", null, null);
    }

    public void playIndex(int index) {
        if (!LoginUserUtil.getLoginUser().getUser_id().isEmpty() && getCurrentMedia() != null
                && (getCurrentMedia().getType() == 1 || getCurrentMedia().getType() == 3)) {
            // Saves the outgoing item's record before the index changes, for media types 1 and 3
            // only.
            addPlayRecord(getCurrentMedia());

        }
        remoteProcedureCall(mAudioServiceBinder, Void.class, null, "playIndex", new Class[]{int.class}, new Object[]{index});
        // Listeners are refreshed right after the call, apart from any update the service sends.
        updateAudioPlayer();
    }

    /**
     * When both service length and time are positive they are copied into mediaEx, then playLength
     * is inserted for its album and reset; e.g. with playLength 0 the insert adds 0.
     */
    public final void addPlayRecord(Media mediaEx) {
        if (getLength() > 0 && getTime() > 0) {
            mediaEx.setLength(getLength());
            mediaEx.setmStopTime(getTime());
        }
        DBPlayLengthRecord recorder = DBPlayLengthRecord.getInstance(JNTVApplication.getAppContext(), LoginUserUtil.getLoginUser().getUser_id(), false);
        recorder.insert(mediaEx.getAlbumId(), playLength);
        playLength = 0;
    }

    /**
     * Same as the Media overload but re-reads getCurrentMedia from the service at each use, so the
     * current media must be non-null.
     */
    public final void addPlayRecord() {
        if (getLength() > 0 && getTime() > 0) {
            getCurrentMedia().setLength(getLength());
            getCurrentMedia().setmStopTime(getTime());
        }
        DBPlayLengthRecord recorder = DBPlayLengthRecord.getInstance(JNTVApplication.getAppContext(), LoginUserUtil.getLoginUser().getUser_id(), false);
        recorder.insert(getCurrentMedia().getAlbumId(), playLength);
        playLength = 0;
    }

    public boolean isPlaying() {
        boolean has = hasMedia();
        // True only when the service reports both having media and playing; either call failing
        // gives false.
        boolean is = remoteProcedureCall(mAudioServiceBinder, boolean.class, false, "isPlaying", null, null);
        return has && is;
    }

    public void pause() {
        clickPause = true;
        if (!LoginUserUtil.getLoginUser().getUser_id().isEmpty()) {
            // Pausing stops the ticker when the user id is non-empty, so paused time is not
            // recorded.
            mCalHandler.removeCallbacks(mTicker);
        }
        remoteProcedureCall(mAudioServiceBinder, Void.class, null, "pause", null, null);
    }

    public void play() {
        if (LoginUserUtil.getLoginUser().getUser_id() != null) {
            mCalHandler.removeCallbacks(mTicker);
            // Restarts the ticker after three seconds; from then on it realigns to whole seconds
            // while playing.
            mCalHandler.postDelayed(mTicker, 3000);
        }
        remoteProcedureCall(mAudioServiceBinder, Void.class, null, "play", null, null);
    }

    public boolean hasMedia() {
        return remoteProcedureCall(mAudioServiceBinder, boolean.class, false, "hasMedia", null, null);
    }

    public int getLength() {
        return remoteProcedureCall(mAudioServiceBinder, int.class, 0, "getLength", null, null);
    }

    public int getTime() {
        return remoteProcedureCall(mAudioServiceBinder, int.class, 0, "getTime", null, null);
    }

    public void setTime(long time) {
        remoteProcedureCall(mAudioServiceBinder, Void.class, null, "setTime", new Class[]{long.class}, new Object[]{time});
    }

    public boolean hasNext() {
        boolean hasNextMedia = remoteProcedureCall(mAudioServiceBinder, boolean.class, false, "hasNext", null, null);
        if (!LoginUserUtil.getLoginUser().getUser_id().isEmpty() && !hasNextMedia) {
            // With no next item the ticker is stopped, so recording ends with the current item.
            mCalHandler.removeCallbacks(mTicker);
        }
        return hasNextMedia;
    }

    public boolean hasPrevious() {
        return remoteProcedureCall(mAudioServiceBinder, boolean.class, false, "hasPrevious", null, null);
    }

    public void setVolume(float v) {
        remoteProcedureCall(mAudioServiceBinder, Void.class, null, "setVolume", new Class[]{float.class}, new Object[]{v});
    }

}
