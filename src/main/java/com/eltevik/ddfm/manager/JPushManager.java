/*
 * Wraps the JPush SDK. initJPush sets up the SDK. Alias and tag requests go through
 * setAliasAndTags, which stamps each request with an incremented static sequence number, caches
 * the bean under that number and calls the JPushInterface method that matches its action code.
 * setAlias and deleteAlias fill the one shared tagAliasBean through setTagAliasBean before sending
 * it. setJPushSetting picks the alias from the logged-in user id or a device id, and
 * delaySendHandler replays a bean sent as message what=1 through the same path using the stored
 * context.
 */
package com.eltevik.ddfm.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.utils.DeviceUtil;
import com.eltevik.ddfm.utils.LogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.Utils;
import com.blankj.utilcode.util.SPUtils;

import java.util.Set;

public class JPushManager {
    public static JPushManager mInstance;
    public Context context;
    /**
     * Shared request object for setAlias and deleteAlias; setTagAliasBean overwrites it in place,
     * so every cache entry those two methods add refers to this one instance.
     */
    public TagAliasBean tagAliasBean = new TagAliasBean();
    /**
     * Request id passed to every JPushInterface call; it is incremented before each dispatch, so
     * the first request sent uses 2.
     */
    public static int sequence = 1;//tag/alias 标签
    /**
     * Maps each request sequence to the bean sent with it; entries are only added here, never
     * removed.
     */
    public SparseArray<TagAliasBean> tagAliasActionCache = new SparseArray<>();

    public static JPushManager getInstance() {
        if (mInstance == null) {
            synchronized (JPushManager.class) {
                if (mInstance == null) {
                    mInstance = new JPushManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Keeps the application context for delaySendHandler; a null argument leaves the previously
     * stored context in place.
     */
    public final void init(Context context){
        if(context != null){
            this.context = context.getApplicationContext();
        }
    }


    /**
     * Auto wakeup is turned off before init, and privacy authorization is granted only after init;
     * the SDK crash log collection is then stopped on the application instance from Utils.
     */
    public void initJPush(Context context, boolean isDebug) {
        JCollectionAuth.enableAutoWakeup(context, false);
        /* 设置debug log开关*/
        JPushInterface.setDebugMode(isDebug);
        // 初始化 JPush
        JPushInterface.init(context);
        //同意隐私授权
        JCollectionAuth.setAuth(context, true);

        //停止极光崩溃日志收集
        JPushInterface.stopCrashHandler(Utils.getApp());
    }


    public void setAlias(Context context, String alias) {
        // The alias is sent only when the msg_notify preference is true, which is its default when
        // never written; when it is false nothing is sent at all.
        boolean flag = SPUtils.getInstance().getBoolean("msg_notify", true);
        if (flag) {
            // Action 2 on the alias branch selects JPushInterface.setAlias in setAliasAndTags.
            setTagAliasBean(2, alias, null, true);
            setAliasAndTags(context, tagAliasBean);
        }
    }

    public void deleteAlias(Context context) {
        //删除别名
        setTagAliasBean(3, null, null, true);
        // Action 3 on the alias branch selects JPushInterface.deleteAlias; unlike setAlias this
        // does not check msg_notify.
        setAliasAndTags(context, tagAliasBean);
    }


    public void put(int sequence, TagAliasBean tagAliasBean) {
        tagAliasActionCache.put(sequence, tagAliasBean);
    }

    /**
     * Also refreshes the stored context from the argument. A null bean is only logged and does not
     * consume a sequence number.
     */
    public void setAliasAndTags(Context context, TagAliasBean tagAliasBean) {
        init(context);
        if(tagAliasBean == null){
            Log.i("JPUSH-SetAliasAndTags", "setAliasAndTags\u65f6tagAliasBean\u4e3anull");
            return;
        }
        // Incrementing before put gives each request a fresh key; with sequence at 4, the bean is
        // cached under 5 and the SDK call receives 5.
        sequence++;
        put(sequence, tagAliasBean);
        // Alias codes: 2 sets, 5 queries and 3 deletes the alias; any other code only logs.
        if(tagAliasBean.isAliasAction){
            switch (tagAliasBean.action){
                case 2:
                    JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                    break;
                case 5:
                    JPushInterface.getAlias(context, sequence);
                    break;
                case 3:
                    JPushInterface.deleteAlias(context, sequence);
                    break;
                default:
                    Log.i("JPUSH-SetAliasAndTags", "unsupport alias action type");
                    break;
            }
        }else {
            // Tag codes: 1 adds, 2 replaces, 3 deletes, 4 clears all, 5 queries all, 6 checks one
            // tag's binding; any other code only logs.
            switch (tagAliasBean.action) {
                case 1:
                    JPushInterface.addTags(context, sequence, tagAliasBean.tags);
                    break;
                case 2:
                    JPushInterface.setTags(context, sequence, tagAliasBean.tags);
                    break;
                case 3:
                    JPushInterface.deleteTags(context, sequence, tagAliasBean.tags);
                    break;
                case 5:
                    JPushInterface.getAllTags(context, sequence);
                    break;
                case 4:
                    JPushInterface.cleanTags(context, sequence);
                    break;
                case 6:
                    // Only the first element the set yields is checked; an empty set throws
                    // ArrayIndexOutOfBoundsException and a null set throws NullPointerException.
                    String tags = (String) tagAliasBean.tags.toArray()[0];
                    JPushInterface.checkTagBindState(context, sequence, tags);
                    break;
                default:
                    Log.i("JPUSH-SetAliasAndTags", "unsupport tag action type");
                    break;
            }
        }
    }

    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{" +
                    "action=" + action +
                    ", tags=" + tags +
                    ", alias='" + alias + '\'' +
                    ", isAliasAction=" + isAliasAction +
                    '}';
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * first constructs the singleton. Only what=1 carrying a TagAliasBean is acted on.
     */
    public Handler delaySendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj == null || !(msg.obj instanceof TagAliasBean)) {
                        Log.i("JPUSH-SetAliasAndTags", "#unexcepted - msg obj was incorrect");
                        return;
                    }
                    Log.i("JPUSH-SetAliasAndTags", "on delay time");
                    // The bean is cached under the next sequence, then sequence is stepped back so
                    // setAliasAndTags increments to the same value and overwrites that entry with
                    // the same bean: 7 becomes 8 for the cache, goes back to 7, and is sent as 8.
                    // With a null context the entry stays cached and sequence stays advanced.
                    sequence++;
                    TagAliasBean tagAliasBean = (TagAliasBean) msg.obj;
                    tagAliasActionCache.put(sequence, tagAliasBean);
                    if (context == null) {
                        Log.i("JPUSH-SetAliasAndTags", "#unexcepted - context was null");
                        return;
                    }
                    sequence--;
                    setAliasAndTags(context, tagAliasBean);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Mutates the shared tagAliasBean instead of creating a new one.
     */
    public final void setTagAliasBean(int action, String alias, Set<String> tags, boolean isAliasAction) {
        tagAliasBean.action = action;
        tagAliasBean.alias = alias;
        tagAliasBean.tags = tags;
        tagAliasBean.isAliasAction = isAliasAction;
    }


    /**
     * 设置极光的设置
     */
    public void setJPushSetting(boolean isLogin){
        // Local notifications are cleared first. The alias defaults to the device unique id and is
        // replaced by the logged-in user's id when isLogin is true. The registration id is only
        // logged, and the alias goes through setAlias, so it depends on msg_notify.
        JPushInterface.clearLocalNotifications(JNTVApplication.getAppContext());
        String uid = DeviceUtil.getUniqueId(Utils.getApp());
        if(isLogin){
            uid = LoginUserUtil.getLoginUser().getUser_id();
        }
        String RegistrationID = JPushInterface.getRegistrationID(JNTVApplication.getAppContext());
        LogUtils.d("用户是否登录：JPUSH",""+isLogin);
        LogUtils.d("极光推送RegistrationID:JPUSH:",RegistrationID);
        LogUtils.d("JPUSH:UserID:" + uid);
        JPushManager.getInstance().setAlias(JNTVApplication.getAppContext(),uid);
    }

}
