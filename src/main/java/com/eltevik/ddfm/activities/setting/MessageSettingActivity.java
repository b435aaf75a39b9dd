/*
 * Lets the user choose which push notification categories they receive, and also controls
 * private-message alerts and the splash ad. The four category switches map to the JPush tags
 * comment, like, news and notification. getJPushTags loads their state from the server. Changes
 * collect in mAddTag and mRemoveTag, and updateJPushTag sends them three seconds after the last
 * change, or at once when the title bar back button is tapped. The private-message and ad switches
 * write straight to SharedPreferences instead.
 */
package com.eltevik.ddfm.activities.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.allen.library.SuperTextView;
import com.bigkoo.pickerview.OptionsPickerView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.BaseActivity;
import com.eltevik.ddfm.liteav.ThirdPushTokenMgr;
import com.eltevik.ddfm.manager.JPushManager;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.SharedPreferenceUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * @describe 消息设置
 */
public class MessageSettingActivity extends BaseActivity
{
    @BindView(R.id.titlebar)
    CommonTitleBar titlebar;
    @BindView(R.id.message_notifi_stv)
    SuperTextView  messageNotifiStv;
    @BindView(R.id.comment_stv)
    SuperTextView  commentStv;
    @BindView(R.id.praise_stv)
    SuperTextView  praiseStv;
    @BindView(R.id.m_news_stv)
    SuperTextView  mNewsStv;
    @BindView(R.id.system_notify_stv)
    SuperTextView  systemNotifyStv;
    @BindView(R.id.disturb_set_stv)
    SuperTextView  disturbSetStv;
    @BindView(R.id.black_list_stv)
    SuperTextView  blackListStv;
    @BindView(R.id.ad_switch)
    SuperTextView  adSwitch;
    @BindView(R.id.m_c2c_stv)
    SuperTextView  mC2cStv;

    /**
     * Captured in onCreate and sent as the user in updateJPushTags. The registration id is read
     * fresh for each update, while mJPushRegistrationID is used only for the first tag fetch.
     */
    public String mUserID;
    public String mJPushRegistrationID;
    public SharedPreferences mConveFsationPreferences;
    /**
     * Holds the tags currently switched on. A successful getJPushTags replaces it with the
     * server's set, and setSwitchChanageData then keeps it in step with the switches.
     */
    public Set<String>       mStrings;
    /**
     * Holds changes that have not been sent yet. A tag sits in at most one of mAddTag and
     * mRemoveTag, because each change adds it to one set and removes it from the other. Both sets
     * are cleared only after a successful update, and being TreeSets they iterate in sorted order.
     */
    public Set<String>       mAddTag;
    public Set<String>       mRemoveTag;
    /**
     * Hour labels for the no-disturb picker, filled on first use by initOptionData.
     */
    public List              options1Items;
    public List              options2Items;
    public boolean           mMIsReceiveC2CMessages;
    /**
     * Runs updateJPushTag when message 10001 arrives; setSwitchChanageData schedules that message.
     */
    public Handler           mHandler          = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 10001) {
                updateJPushTag();
            }
            return false;
        }
    });
    public boolean           mIsClikeSwichButton;
    /**
     * Becomes true after the first successful tag update and is never reset here; onBackPressed
     * checks it.
     */
    public boolean            mHasUpdateTag     = false;
    public Set<String>        mTagResult;

    @Override
    public void loadData(boolean refresh) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_activity_setting);
        ButterKnife.bind(this);
        setTitleBar(titlebar, "消息设置");

        mIsClikeSwichButton = false;
        mUserID = LoginUserUtil.getLoginUser().getUser_id();
        mJPushRegistrationID = JPushInterface.getRegistrationID(this);
        Log.d(TAG, "onCreate: " + mJPushRegistrationID);
        mStrings = new HashSet<>();
        mAddTag = new TreeSet<>();
        mRemoveTag = new TreeSet<>();
        // A per-user preferences file, named by the user id plus "C2C_TIM". The private-message
        // switch defaults to on when the key is absent.
        mConveFsationPreferences = getSharedPreferences(LoginUserUtil.getLoginUser().getUser_id() + "C2C_TIM", Context.MODE_PRIVATE);
        mMIsReceiveC2CMessages = (boolean) SharedPreferenceUtils.getData(mConveFsationPreferences,
                "IS_RECEIVE_C2C_MESSAGE",true);
        if (mMIsReceiveC2CMessages) {
            mC2cStv.setSwitchIsChecked(true);
        } else {
            mC2cStv.setSwitchIsChecked(false);
        }
        // The splash-ad flag lives in the package-named preferences and also defaults to on.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        boolean openAd = (boolean) SharedPreferenceUtils.getData(sharedPreferences, "IS_OPEN_SPLASH_AD", true);
        adSwitch.setSwitchIsChecked(openAd);
        // The fetch result arrives later on the main thread and can only turn switches on.
        getJPushTags();
        // Each checked change installs a click listener on the switch that calls
        // setSwitchChanageData with the value from that change. A CompoundButton toggles before it
        // runs its click listener, so a user tap that turns the comment switch on ends in
        // setSwitchChanageData("comment", true). Changes made from code install the listener but
        // record nothing until a click.
        commentStv.setSwitchCheckedChangeListener((buttonView, isChecked) -> buttonView.setOnClickListener((view) -> {
            setSwitchChanageData("comment", isChecked);
        }));
        praiseStv.setSwitchCheckedChangeListener((buttonView, isChecked) -> buttonView.setOnClickListener((view) -> {
            setSwitchChanageData("like", isChecked);
        }));
        mNewsStv.setSwitchCheckedChangeListener((buttonView, isChecked) -> buttonView.setOnClickListener((view) -> {
            setSwitchChanageData("news", isChecked);
        }));
        systemNotifyStv.setSwitchCheckedChangeListener((buttonView, isChecked) -> buttonView.setOnClickListener((view) -> {
            setSwitchChanageData("notification", isChecked);
        }));


        // This switch acts on every checked change and stores the value right away. The value set
        // from code above comes before this listener, so it stores nothing.
        mC2cStv.setSwitchCheckedChangeListener((button, isCheck) -> {
            Log.d(TAG, "onCreate: 允许私信提醒："+isCheck);
            if (isCheck) {
                SharedPreferenceUtils.putData(mConveFsationPreferences, "IS_RECEIVE_C2C_MESSAGE", true);
                ThirdPushTokenMgr.getInstance().prepareThirdPushToken(this);
                enableTIMOffline(true);
            } else {
                SharedPreferenceUtils.putData(mConveFsationPreferences, "IS_RECEIVE_C2C_MESSAGE", false);
                enableTIMOffline(false);
            }
        });

        // Stores the new ad choice on every change and makes no server call.
        adSwitch.setSwitchCheckedChangeListener((buttonView, isChecked) ->
        {
            SharedPreferenceUtils.putData(sharedPreferences, "IS_OPEN_SPLASH_AD", isChecked);
        });
        // The title bar back button sends pending tag changes at once instead of waiting for the
        // delayed message, then closes the screen.
        titlebar.getLeftImageButton().setOnClickListener((button) -> {
            Log.d(TAG, "onCreate: 点击了返回");
            updateJPushTag();
            finish();
        });
    }

    /**
     * Asks the server for this user's tags on this device and turns on the switch for each known
     * tag; it does nothing when either id is null. Tags are split on commas and "JPushSwicthkey"
     * is dropped, so a response of "comment,JPushSwicthkey,news" leaves mStrings as {comment,
     * news} and turns on the comment and news switches.
     */
    public final void getJPushTags() {
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        if (user_id != null && mJPushRegistrationID != null) {
            RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getJPushTags(user_id, mJPushRegistrationID)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean<String>>() {
                        @Override
                        public void onSuccess(CommonResonseBean<String> tagBean) {
                            Log.d(TAG, "onSuccess:JPUSH: " + tagBean.getData());
                            mTagResult = new HashSet<>();
                            mIsClikeSwichButton = false;
                            // A null data field leaves mStrings and the switches as they were.
                            if (tagBean.getData() != null) {
                                String tags = tagBean.getData();
                                String[] tagsArr = tags.split(",");
                                for (int i = 0; i < tagsArr.length; i++) {
                                    String trim = tagsArr[i];
                                    if (!trim.equals("JPushSwicthkey")) {
                                        mTagResult.add(trim);
                                    }
                                }
                                mStrings = mTagResult;

                                if (mStrings != null) {
                                    for (String s : mStrings) {
                                        switch (s) {
                                            case "comment":
                                                commentStv.setSwitchIsChecked(true);
                                                break;
                                            case "like":
                                                praiseStv.setSwitchIsChecked(true);
                                                break;
                                            case "news":
                                                mNewsStv.setSwitchIsChecked(true);
                                                break;
                                            case "notification":
                                                systemNotifyStv.setSwitchIsChecked(true);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Sends the pending additions and removals as comma-joined strings. The alias is set to the
     * user id on every call, but the request goes out only when at least one of the strings is
     * non-empty. Success clears both pending sets and sets mHasUpdateTag; failure keeps them, so
     * the next call sends them again.
     */
    public final void updateJPushTag() {
        String addTagStr = "";
        // The size checks matter because the join helpers need a non-empty set.
        if (mAddTag.size() > 0) {
            addTagStr = getAddTagStr();
        }

        String deleteTagStr = "";
        if (mRemoveTag.size() > 0) {
            deleteTagStr = getRemoveTag();
        }

        String loginUser = LoginUserUtil.getLoginUser().getUser_id();
        String registrationID = JPushInterface.getRegistrationID(this);
        JPushManager.getInstance().setAlias(this, loginUser);
        Log.d(TAG, "handleMessage:增加删除标签： " + addTagStr + "\n" + deleteTagStr);
        if ((addTagStr != null && !addTagStr.equals("")) || (deleteTagStr != null && !deleteTagStr.equals(""))) {
            RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).updateJPushTags(mUserID, registrationID, addTagStr, deleteTagStr, "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonObserver<CommonResonseBean<String>>() {
                        @Override
                        public void onSuccess(CommonResonseBean<String> bean) {
                            Log.d(TAG, "onSuccess:add " + bean);
                            mAddTag.clear();
                            mRemoveTag.clear();
                            mHasUpdateTag = true;
                        }

                        @Override
                        public boolean onFailure(Throwable e) {
                            Log.d(TAG, "onFailure: "+e);
                            return super.onFailure(e);
                        }
                    });

        }
    }

    /**
     * Joins mRemoveTag with commas and cuts the trailing comma; for {like, news} it builds
     * "like,news," and returns "like,news". An empty set would make the end index -1, so callers
     * check the size first.
     */
    public final String getRemoveTag() {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = mRemoveTag.iterator();
        while (iterator.hasNext()) {
            String next = (String) iterator.next();
            builder.append(next + ",");
        }
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * Does the same join for mAddTag, and TreeSet order makes the result sorted: adding news and
     * then comment gives "comment,news".
     */
    public final String getAddTagStr() {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = mAddTag.iterator();
        while (iterator.hasNext()) {
            String next = (String) iterator.next();
            builder.append(next + ",");
        }
        return builder.substring(0, builder.length() - 1);
    }

    /**
     * Records one switch change. The tag moves into mAddTag or mRemoveTag and out of the other,
     * mStrings follows the switch, and any pending 10001 message is replaced by one three seconds
     * out. Quick toggles therefore collapse into one update: turning like on and then off within
     * three seconds leaves like only in mRemoveTag and sends a single removal.
     */
    public final void setSwitchChanageData(String tag, boolean isChecked) {
        if (isChecked) {
            Log.d(TAG, "setSwitchChanageData:添加： " + tag + "::::::::::::::" + mStrings.toString());
            mStrings.add(tag);
            mAddTag.add(tag);
            mRemoveTag.remove(tag);
            mHandler.removeMessages(10001);
            mHandler.sendEmptyMessageDelayed(10001, 3000);
        } else {
            Log.d(TAG, "setSwitchChanageData:删除： " + mStrings.toString());
            mStrings.remove(tag);
            mAddTag.remove(tag);
            mRemoveTag.add(tag);
            mHandler.removeMessages(10001);
            mHandler.sendEmptyMessageDelayed(10001, 3000);
        }
        Log.d(TAG, "setSwitchChanageData: "+mStrings);
    }

    public static void open()
    {
        Bundle bundle = new Bundle();
        ActivityUtils.startActivity(bundle, MessageSettingActivity.class);
    }

    /**
     * Only the no-disturb and blacklist rows act on a click; taps on the switch rows are recorded
     * by the listeners set in onCreate.
     */
    @OnClick({R.id.disturb_set_stv, R.id.comment_stv, R.id.praise_stv, R.id.black_list_stv, R.id.m_news_stv, R.id.system_notify_stv})
    public void onViewClicked(View view)
    {
        switch (view.getId()) {
            case R.id.system_notify_stv:
                break;
            case R.id.m_news_stv:
                break;
            case R.id.disturb_set_stv:
                disturbSetting();
                break;
            case R.id.comment_stv:
                Log.d(TAG, "onViewClicked: ");
                if (commentStv.getSwitchIsChecked()) {
                    Log.d(TAG, "onViewClicked: 选择了");
                } else {
                    Log.d(TAG, "onViewClicked: 没选择");
                }

                break;
            case R.id.black_list_stv:
                BlacKListActivity.open();
                break;
            case R.id.praise_stv:

                break;
            default:
                break;
        }
    }

    /**
     * Builds the hour lists if needed and shows them in a two-column picker, passing null for the
     * third column.
     */
    public final void disturbSetting()
    {
        initOptionData();
        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(MessageSettingActivity.this, (options1, option2, options3, v) -> {

        }).build();
        pvNoLinkOptions.setNPicker(options1Items, options2Items, null);
        pvNoLinkOptions.show();
    }

    public final void initOptionData()
    {
        // The lists are built once per activity, and later calls reuse them. i runs from 1 to 24,
        // so the first column reads "1:00" to "24:00" and the second reads "1小时" to "24小时".
        if (options1Items == null) {
            options1Items = new ArrayList<>();
            options2Items = new ArrayList<>();
            for (int i = 1; i <= 24; i++) {

                options1Items.add(i + ":00");
                options2Items.add(i + "小时");
            }
        }
    }

    /**
     * Unlike the title bar button, system back sends pending tags only if an earlier update on
     * this screen succeeded, and it does so after super.onBackPressed has started finishing the
     * activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mHasUpdateTag) {
            updateJPushTag();
        }
    }

    public final void enableTIMOffline(boolean enable) {
    }

}
