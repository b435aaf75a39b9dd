/*
 * On create it wires each tab TextView by its NewModuleEnum id, registers with EventBus, refreshes
 * the unread dot, requests the layout and selects the current tab. Fragments are added lazily
 * under fixed tags and then only hidden and shown, so each keeps its state. mLayoutReady gates
 * fragment creation: it starts true if a home tab list is already stored, otherwise layoutReady
 * sets it after the layout request succeeds or fails. Layouts kept in mLayouts, keyed through
 * TAB_ORDER, feed tab styling and the web tabs' urls, and the activity also opens the player from
 * notifications and channel pages after live rooms.
 */
package com.eltevik.ddfm.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.base.NoTitleFragmentActivity;
import com.eltevik.ddfm.bean.LayoutsBean;
import com.eltevik.ddfm.bean.Media;
import com.eltevik.ddfm.bean.OpenInstallBean;
import com.eltevik.ddfm.common.TypeJumpUtil;
import com.eltevik.ddfm.enums.NewModuleEnum;
import com.eltevik.ddfm.events.EventString;
import com.eltevik.ddfm.events.FistClearCacheDataEvent;
import com.eltevik.ddfm.events.MainTabEvent;
import com.eltevik.ddfm.fragment.HomeFragment;
import com.eltevik.ddfm.fragment.InquiryFragment;
import com.eltevik.ddfm.fragment.MyFragment;
import com.eltevik.ddfm.fragment.NewNewsFragment;
import com.eltevik.ddfm.fragment.RadioFragment;
import com.eltevik.ddfm.liteav.play.LiveChatActivity;
import com.eltevik.ddfm.manager.PlayControllManager;
import com.eltevik.ddfm.mediaplayer.PansoftAudioServiceController;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.MediaUtils;
import com.eltevik.ddfm.utils.MessageNumUtils;
import com.eltevik.ddfm.utils.SharedPreferenceUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.GET;

/**
 * 主页面: one fragment per NewModuleEnum tab over a bottom tab bar. The server's app layout
 * (one LayoutsBean per tab, fType = the tab's position) gives the tabs' names, colours and icons,
 * the web tabs' addresses (fExtObj "url") and, as the home tab's childs, the home tab list that
 * HomeFragment reads from common_sp "home_tab_list". Until a list is stored the home tab waits
 * for the layout.
 */
public class NewMainActivity extends NoTitleFragmentActivity implements View.OnClickListener {

    /**
     * Retrofit service for the layout request; a new instance is created on each call of
     * loadAppLayouts.
     */
    interface AppLayoutApi {
        @GET("public/v1/get-app-layouts")
        Observable<CommonResonseBean<List<LayoutsBean>>> getAppLayouts();
    }

    /** The bar's order, tab0 to tab4. */
    public static final NewModuleEnum[] TAB_ORDER = {NewModuleEnum.HOME, NewModuleEnum.INQUIRY,
            NewModuleEnum.NEWS, NewModuleEnum.RADIO, NewModuleEnum.MY};

    public RelativeLayout rootRl;
    public LinearLayout llMainContainer;
    public SharedPreferences mSp;
    public NewModuleEnum mCurrentModule = NewModuleEnum.HOME;
    /**
     * Filled by applyLayouts; a tab has no entry until the server's layout for its position
     * arrives.
     */
    public final Map<NewModuleEnum, LayoutsBean> mLayouts = new EnumMap<>(NewModuleEnum.class);
    //首页栏目是否已就绪
    public boolean mLayoutReady;
    //有未读消息(我的tab的红点)
    public boolean mHasNewMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        rootRl = findViewById(R.id.rootRl);
        llMainContainer = findViewById(R.id.ll_MainContainer);
        for (NewModuleEnum module : NewModuleEnum.values()) {
            // Each constant's id must name a TextView in activity_new_main; des is the label kept
            // when the layout gives no name.
            TextView tab = findViewById(module.id);
            tab.setText(module.des);
            tab.setOnClickListener(this);
        }
        mSp = getSharedPreferences("common_sp", Context.MODE_PRIVATE);
        // A sticky FistClearCacheDataEvent from the guide arrives inside register.
        EventBus.getDefault().register(this);
        // Read after register, so when the sticky clear event removed the stored list, a first
        // launch waits for the layout.
        mLayoutReady = mSp.contains("home_tab_list");
        // Direct call so the dot is computed at start, not only on the next posted event.
        onUpdateMessageNum(EventString.UPDATE_MESSAGE_NUM);
        loadAppLayouts();
        // Without a stored list this only styles the tabs; layoutReady adds the fragment later.
        setCurrentItem(mCurrentModule);
        openFromIntent(getIntent());
        OpenInstallBean openInstallBean = (OpenInstallBean) getIntent().getSerializableExtra("OPENINSTALL");
        if (openInstallBean != null && openInstallBean.getWakeId() != null && openInstallBean.getWakeType() != null) {
            try {
                // A wake type that is not a number is silently ignored.
                TypeJumpUtil.jumpTypeUseID(openInstallBean.getWakeId(), Integer.parseInt(openInstallBean.getWakeType()));
            } catch (NumberFormatException ignore) {
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so later getIntent calls see the newest intent.
        setIntent(intent);
        openFromIntent(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        for (NewModuleEnum module : NewModuleEnum.values()) {
            if (module.id == v.getId()) {
                setCurrentItem(module);
            }
        }
    }

    /**
     * 切换底部tab
     */
    public void setCurrentItem(NewModuleEnum module) {
        mCurrentModule = module;
        for (NewModuleEnum m : NewModuleEnum.values()) {
            styleTab(m);
        }
        // The tab is still restyled and remembered in mCurrentModule, so layoutReady can show it;
        // a finishing activity gets no transaction.
        if (!mLayoutReady || isFinishing()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Every other existing fragment is hidden, never removed, so switching back keeps its
        // state.
        for (NewModuleEnum m : NewModuleEnum.values()) {
            Fragment fragment = fm.findFragmentByTag(tag(m));
            if (fragment != null && m != module) {
                transaction.hide(fragment);
            }
        }
        Fragment fragment = fm.findFragmentByTag(tag(module));
        // The first selection of a tab creates its fragment; since this only runs after the layout
        // is ready, extUrl can already see the layout.
        if (fragment == null) {
            transaction.add(R.id.ll_MainContainer, newFragment(module), tag(module));
        } else {
            transaction.show(fragment);
        }
        // Allows state loss because this also runs from network and EventBus callbacks that may
        // arrive after state is saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Tags must stay distinct per tab; they are how fragments are found again, and HOME is the
     * default.
     */
    public static String tag(NewModuleEnum module) {
        switch (module) {
            case INQUIRY:
                return "InquiryFragment";
            case NEWS:
                return "NewNewsFragment";
            case RADIO:
                return "RadioFragment";
            case MY:
                return "MyFragment";
            default:
                return "HomeFragment";
        }
    }

    public final Fragment newFragment(NewModuleEnum module) {
        switch (module) {
            case INQUIRY:
                return InquiryFragment.newInstance(extUrl(module), true);
            case NEWS:
                // Without a url the fragment asks the server for the news page.
                return NewNewsFragment.newInstance(extUrl(module), true);
            case RADIO:
                return new RadioFragment();
            case MY:
                MyFragment myFragment = new MyFragment();
                // The dot state at creation is passed in; later changes reach it through
                // hasNewMessage.
                myFragment.hasNewMessage(mHasNewMessage);
                return myFragment;
            default:
                return new HomeFragment();
        }
    }

    public final String extUrl(NewModuleEnum module) {
        LayoutsBean layout = mLayouts.get(module);
        // Null when the tab has no layout or no ext object, and the fragment then gets a null url.
        if (layout == null || TextUtils.isEmpty(layout.getfExtObj())) {
            return null;
        }
        // getString returns null when the JSON has no "url" key.
        return JSON.parseObject(layout.getfExtObj()).getString("url");
    }

    /**
     * 获取底部tab与首页栏目
     */
    public final void loadAppLayouts() {
        // The request runs on the io scheduler and the result is handled on the main thread, where
        // the views are touched.
        RetrofitManager.getInstance().create(AppLayoutApi.class).getAppLayouts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<List<LayoutsBean>>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<List<LayoutsBean>> bean) {
                        if (bean.isSuccess() && bean.getData() != null) {
                            applyLayouts(bean.getData());
                        }
                        // Called whether or not data was applied, so the home tab appears even
                        // with a failed or empty response.
                        layoutReady();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        layoutReady();
                    }
                });
    }

    public final void applyLayouts(List<LayoutsBean> layouts) {
        for (LayoutsBean layout : layouts) {
            // Only fType 0 to 4 maps to a tab; for example fType 2 selects NEWS, and anything else
            // is skipped.
            if (layout.fType < 0 || layout.fType >= TAB_ORDER.length) {
                continue;
            }
            NewModuleEnum module = TAB_ORDER[layout.fType];
            mLayouts.put(module, layout);
            if (module == NewModuleEnum.HOME && layout.getChilds() != null && !layout.getChilds().isEmpty()) {
                // The default list backs "restore defaults"; a list the user arranged is kept.
                SharedPreferenceUtils.putListData(mSp, "home_tab_list_default", layout.getChilds());
                if (!mSp.contains("home_tab_list")) {
                    SharedPreferenceUtils.putListData(mSp, "home_tab_list", layout.getChilds());
                }
            }
        }
        // Restyles all tabs so the server's names, colours and icons replace the defaults.
        for (NewModuleEnum m : NewModuleEnum.values()) {
            styleTab(m);
        }
    }

    public final void layoutReady() {
        // Runs once; later calls, such as a second response, do nothing.
        if (!mLayoutReady) {
            mLayoutReady = true;
            setCurrentItem(mCurrentModule);
        }
    }

    /**
     * Name, text colour and icon of one tab from its layout, for its selected state.
     */
    public final void styleTab(NewModuleEnum module) {
        TextView tab = findViewById(module.id);
        boolean selected = module == mCurrentModule;
        tab.setSelected(selected);
        LayoutsBean layout = mLayouts.get(module);
        // Resource colour used when there is no layout or its colour string fails to parse.
        int color = getResources().getColor(selected ? R.color.start_tab_text_selected : R.color.start_tab_text);
        if (layout == null) {
            tab.setTextColor(color);
            return;
        }
        // An empty server name keeps the enum's label.
        if (!TextUtils.isEmpty(layout.getfName())) {
            tab.setText(layout.getfName());
        }
        try {
            // A bad or missing colour string throws, and the catch keeps the resource colour.
            color = Color.parseColor(selected ? layout.getfTextColorOn() : layout.getfTextColorOff());
        } catch (RuntimeException ignore) {
        }
        tab.setTextColor(color);
        String icon = selected ? layout.getfIconOn() : layout.getfIconOff();
        if (!TextUtils.isEmpty(icon)) {
            int size = getResources().getDimensionPixelSize(R.dimen.start_tab_icon);
            // The icon loads asynchronously, and every restyle starts a new load for every tab
            // that has an icon.
            Glide.with(this).load(icon).into(new CustomTarget<Drawable>(size, size) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // setCompoundDrawables draws with the drawable's own bounds, so they must be
                    // set first.
                    resource.setBounds(0, 0, size, size);
                    tab.setCompoundDrawables(null, resource, null, null);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainTabEvent(MainTabEvent event) {
        if (event.mNewModuleEnum != null) {
            setCurrentItem(event.mNewModuleEnum);
        }
    }

    /**
     * 未读消息数变化 (a push, a message screen read): the Me tab's dot shows while the message
     * centre's stored counts or the IM's conversations hold unread messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMessageNum(String event) {
        // EventBus delivers every posted String here, so other strings are ignored.
        if (!EventString.UPDATE_MESSAGE_NUM.equals(event)) {
            return;
        }
        // Only the first 100 conversations from offset 0 are counted.
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                // Stored message-centre counts plus IM unread counts: for example 0 plus 2 and 1
                // is 3, so the dot shows.
                long unread = MessageNumUtils.getAllMessageNum();
                for (V2TIMConversation conversation : result.getConversationList()) {
                    unread += conversation.getUnreadCount();
                }
                hasNewMessage(unread > 0);
            }

            @Override
            public void onError(int code, String desc) {
                // If the IM call fails, only the stored counts decide the dot.
                hasNewMessage(MessageNumUtils.getAllMessageNum() > 0);
            }
        });
    }

    public final void hasNewMessage(boolean hasNewMessage) {
        mHasNewMessage = hasNewMessage;
        // Until MyFragment exists, only the field is set, and newFragment passes it on when the
        // fragment is created.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag(NewModuleEnum.MY));
        if (fragment != null) {
            ((MyFragment) fragment).hasNewMessage(hasNewMessage);
        }
    }

    /**
     * 首次进入时清除缓存的首页栏目, so the list comes fresh from the server's layout.
     */
    @Subscribe(sticky = true)
    public void onFistClearCacheDataEvent(FistClearCacheDataEvent event) {
        // Removed so the sticky event is not delivered again to later registrations.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.isClearCacheData) {
            mSp.edit().remove("home_tab_list").apply();
        }
    }

    /**
     * 点击播放通知栏进入: opens the player for what is playing, the live room for a live program.
     */
    public final void openFromIntent(Intent intent) {
        if (intent == null || !intent.getBooleanExtra("from_notification", false)) {
            return;
        }
        // Removes the flag so the same intent, still returned by getIntent, does not open the
        // player again.
        intent.removeExtra("from_notification");
        Media media = PlayControllManager.getInstance().getCurrentPlayMedia();
        List<Media> mediaList = PansoftAudioServiceController.getInstance().getCurrentMediaList();
        // Nothing happens unless something is playing and the play list is non-empty.
        if (media == null || mediaList == null || mediaList.isEmpty()) {
            return;
        }
        String programType = intent.getStringExtra("program_type");
        int position = PansoftAudioServiceController.getInstance().getCurrentPlayPosition();
        if ("type_live".equals(programType)) {
            String roomId = media.getADYVideoId();
            Map<String, String> chatRoomIdMap = PansoftAudioServiceController.getInstance().getChatRoomIdMap();
            if (TextUtils.isEmpty(roomId) && chatRoomIdMap != null && media.getAlbumId() != null) {
                // Without a video room id, the room is looked up by album id in the controller's
                // chat room map.
                roomId = chatRoomIdMap.get(media.getAlbumId());
            }
            // Any open live room is finished first, so only one stays on the stack.
            ActivityUtils.finishActivity(LiveChatActivity.class);
            Intent liveIntent = new Intent(this, LiveChatActivity.class);
            liveIntent.putExtra("room_id", roomId);
            liveIntent.putExtra("media_id", media.getAlbumId());
            liveIntent.putExtra("live_url", media.getADYVideoIsLive());
            liveIntent.putExtra("source", "play_controller");
            // Request code 20 marks a notification launch for onActivityResult.
            startActivityForResult(liveIntent, 20);
        } else if ("type_review".equals(programType)) {
            PlayProgramActivity.open(null, mediaList, position);
        } else if (media.getType() == 1) {
            // Type 1 media opens in "from_sound" mode with the list passed through
            // checkDownloadSoundMedia as a copy.
            PlayProgramActivity.open("from_sound", MediaUtils.checkDownloadSoundMedia(new ArrayList<>(mediaList)), position);
        } else {
            PlayProgramActivity.open(null, mediaList, position);
        }
    }

    /**
     * Back from a live room opened here (8: radio list card, 20: notification) with a media id:
     * the channel page of that media.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs RESULT_OK, request code 8 or 20, and a non-empty media id; anything else is
        // ignored.
        if (resultCode == RESULT_OK && (requestCode == 8 || requestCode == 20) && data != null
                && !TextUtils.isEmpty(data.getStringExtra("media_id"))) {
            ChannelActivity.open(data.getStringExtra("media_id"));
        }
    }
}
