/*
 * Shows and sends the chat of one group room through the Tencent IM SDK inside a fragment. The
 * arguments give the room ID, the media ID and a cap on displayed rows. Setup fetches the group
 * conversation, then pages of history, and looks up each sender's profile to turn every message
 * into a PersonLetter row. Own sends, live messages and history rows are first staged in
 * tempsLetters and then merged into the shared messages list, where index 0 is the newest row at
 * the bottom of a reversed RecyclerView. EventBus events drive drafts, gifts, text size and header
 * clicks, and every outgoing text, @-text, image, sound or gift message goes through sendLetter.
 */
package com.eltevik.ddfm.activities.message;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.activities.gifts.GetGiftDataEvent;
import com.eltevik.ddfm.activities.gifts.GiftHostEvent;
import com.eltevik.ddfm.activities.gifts.SendGiftBean;
import com.eltevik.ddfm.activities.gifts.SendGiftDataEvent;
import com.eltevik.ddfm.activities.gifts.TIMCustomMsgBean;
import com.eltevik.ddfm.adapter.C2cAdapter;
import com.eltevik.ddfm.bean.CopyTextHolder;
import com.eltevik.ddfm.bean.HeadViewClick;
import com.eltevik.ddfm.bean.ImageSoundViewClick;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.PersonLetter;
import com.eltevik.ddfm.bean.ReportTextHolder;
import com.eltevik.ddfm.bean.RevokeMessageTextHolder;
import com.eltevik.ddfm.bean.SystemMsgBean;
import com.eltevik.ddfm.bean.UserHostBean;
import com.eltevik.ddfm.emoji.widget.SmileUtils;
import com.eltevik.ddfm.events.BigTextEvent;
import com.eltevik.ddfm.events.EventString;
import com.eltevik.ddfm.events.NoSendChatMessageEvent;
import com.eltevik.ddfm.fragment.TitleBarNewFragment;
import com.eltevik.ddfm.imagepicker.ImagePickerConfig;
import com.eltevik.ddfm.imagepicker.WeChatPresenter;
import com.eltevik.ddfm.listener.RecordTouchListener;
import com.eltevik.ddfm.observable.MessageEvent;
import com.eltevik.ddfm.utils.ChatMessageInfoUtil;
import com.eltevik.ddfm.utils.DialogUtils;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.MediaUtils;
import com.eltevik.ddfm.utils.PerLetterUtils;
import com.eltevik.ddfm.utils.RecordSettings;
import com.eltevik.ddfm.utils.TIMUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.blankj.FileUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.utils.tool.LoginUtils;
import com.eltevik.ddfm.utils.tool.Util;
import com.eltevik.ddfm.view.CleanEditDialogFragment;
import com.eltevik.ddfm.view.LoadingPager;
import com.eltevik.ddfm.view.WrapContentLinearLayoutManager;
import com.eltevik.ddfm.view.chatview.C2cGiftItemView;
import com.eltevik.ddfm.view.chatview.C2cImageItemView;
import com.eltevik.ddfm.view.chatview.C2cTextItemView;
import com.eltevik.ddfm.view.chatview.ChatSoundItemView;
import com.eltevik.ddfm.view.chatview.OtherItemView;
import com.eltevik.ddfm.view.chatview.RevokeMessageItemView;
import com.eltevik.ddfm.view.chatview.SysItemView;
import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 群消息
 */
public class GroupMsgFragment extends TitleBarNewFragment implements OnRefreshListener, MultiItemTypeAdapter.OnItemClickListener, Observer, View.OnClickListener {
    /**
     * Number of messages requested per history page, both on entry and on each pull-down load.
     */
    public static int GET_RECORD_MESSAGE_NUM = 10;
    /**
     * Cap on the rows kept in messages. It is overwritten from the "chat_num" argument and reduced
     * by onRefresh, and because it is static it is shared by every instance of this fragment.
     */
    public static int SHOW_MESSAGE_NUM = 10;
    /**
     * Rows drawn by the adapter, newest at index 0. It is static and is replaced in initView by a
     * new synchronized list, which the adapter and every item delegate receive.
     */
    public static List<PersonLetter> messages;
    public RecyclerView rlv_c2c_fragment;
    public ImageView ivLiveEmot;
    public TextView ivLiveInput;
    public ImageView ivLiveGift;
    public TextView tvSendSound;
    public ImageView ivChangeSoundInput;
    /**
     * True while the hold-to-record button replaces the text input button.
     */
    public boolean sendSound = false;
    public SmartRefreshLayout refreshLayout;
    public V2TIMConversation groupCon;
    public ArrayList<String> groupList = new ArrayList<>();
    /**
     * Incoming rows that arrived while the user was scrolled away from the newest row; its size
     * feeds the new-message tip.
     */
    public ArrayList<PersonLetter> unReads = new ArrayList<>();
    public TextView tv_live_news;
    /**
     * True while the newest row is visible, so incoming messages scroll the list to the bottom
     * instead of raising the tip.
     */
    public boolean autoRefreshToDown = true;
    /**
     * Last message of the latest history page, passed as the anchor when a pull-down asks for
     * older messages.
     */
    public V2TIMMessage laterMsg;
    /**
     * Set after a send fails with code 80001, so that the next editor opening uses the kept draft
     * once and then clears it.
     */
    public boolean hasBadMessage = false;
    public RelativeLayout rlMsgFragment;
    public boolean fromLoginActivity = false;
    /**
     * Staging list: rows are added here first, then moved into messages by showMessages,
     * setMessageCount or the 100016 handler case, and then cleared.
     */
    public List<PersonLetter> tempsLetters;
    /**
     * Text of the last draft or attempted send, offered again as the editor's starting text until
     * a send succeeds.
     */
    public String oldMessage;
    public String roomid;
    public LoginUserEntity loginUser;
    /**
     * Set by onRefresh so that the next history merge keeps the scroll position instead of jumping
     * to the newest row.
     */
    public boolean mDropDown = false;
    public List<UserHostBean> userHostBeanList;
    public LinearLayout llLiveBottom;
    public List<V2TIMUserFullInfo> mTimUserProfileList;
    /**
     * Role of the logged-in user in this group, read from the profile attached to the user's own
     * message; it stays -1 until one is seen.
     */
    public static int mSelfRole = -1;
    /**
     * Group admins fetched by getAdminList and passed to PerLetterUtils for every row built; it is
     * null until that request returns.
     */
    public List<V2TIMGroupMemberFullInfo> v2TIMGroupMemberFullInfoList;
    public View inflate;
    // 当前播放的媒体id
    public String mediaID;
    public boolean isAllNoSendMsg;
    public SysItemView sysItemView;
    public C2cImageItemView imageItemView;
    public RevokeMessageItemView revokeItemView;
    public ChatSoundItemView chatSoundItemView;
    public C2cGiftItemView giftItemView;
    /**
     * ID of the last received message, used to drop an immediate repeat delivery.
     */
    public String oldMsgId;
    /**
     * Message already resent once after error 115099, so a second failure with that code stops
     * retrying.
     */
    private V2TIMMessage mRetriedMessage;
    /**
     * Size of the latest non-empty history page.
     */
    public int mMessageRecordSize;

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public View setLayoutView() {
        inflate = View.inflate(mActivity, R.layout.activityconversation, null);
        rlv_c2c_fragment = inflate.findViewById(R.id.rlv_c2c_fragment);
        ivLiveEmot = inflate.findViewById(R.id.iv_live_emot);
        ivLiveEmot.setOnClickListener(this);
        ivLiveInput = inflate.findViewById(R.id.iv_live_input);
        ivLiveInput.setOnClickListener(this);
        ivLiveGift = inflate.findViewById(R.id.iv_live_gift);
        ivLiveGift.setOnClickListener(this);
        ivChangeSoundInput = inflate.findViewById(R.id.iv_change_sound_input);
        ivChangeSoundInput.setOnClickListener(this);
        tvSendSound = inflate.findViewById(R.id.tv_send_sound);
        // Holding this button records audio. When the listener reports a finished file and its
        // duration, a sound message is built from that path and sent to the room like any other
        // message.
        tvSendSound.setOnTouchListener(new RecordTouchListener(getActivity(), new RecordTouchListener.RecordFinishListener() {
            @Override
            @SuppressLint("ClickableViewAccessibility")
            public void finish(String path, int duration) {
                Log.d("RecordTouchListener", "finish: " + "获取到的录音路径：" + path);
                V2TIMMessage audioMessage = V2TIMManager.getMessageManager().createSoundMessage(path, duration);
                sendLetter(audioMessage);
            }
        }));
        refreshLayout = inflate.findViewById(R.id.refresh_layout);
        tv_live_news = inflate.findViewById(R.id.tv_live_news);
        tv_live_news.setOnClickListener(this);
        rlMsgFragment = inflate.findViewById(R.id.rl_msg_fragment);
        llLiveBottom = inflate.findViewById(R.id.ll_live_bottom);
        return inflate;
    }

    @Override
    public void findViewInThisFunction(View layout_view) {
        // Without arguments the room ID is unknown, so neither the list nor the IM connection is
        // set up and the fragment stays empty.
        if (getArguments() == null) {
            return;
        }
        roomid = getArguments().getString("roomid");
        mediaID = getArguments().getString("CURRENT_MEDIA_ID");
        // Overwrites the static cap, for every instance, with this room's value.
        SHOW_MESSAGE_NUM = getArguments().getInt("chat_num");
        isAllNoSendMsg = getArguments().getBoolean("AllUserNoSendMsg");
        // initView must run before initTIM, because the IM callbacks write into messages,
        // tempsLetters and the adapter that initView creates.
        initView();
        initTIM();
    }

    public GiftImageClickInterface giftImageClickInterface;

    public interface GiftImageClickInterface {
        void clickGiftImage(View v);
    }

    public void setOnGiftImageClick(GiftImageClickInterface giftImageClickInterface) {
        this.giftImageClickInterface = giftImageClickInterface;
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // Switches between text input and hold-to-record. The icon shows the mode the next tap
        // will switch to: in sound mode it shows the text icon.
        if (id == R.id.iv_change_sound_input) {
            if (LoginUserUtil.getLoginUser().isNeedLogin()) {
                ToastUtils.showCustomeShortToast("请先登录");
                LoginActivity.open();
            }
            sendSound = !sendSound;
            if (sendSound) {
                tvSendSound.setVisibility(View.VISIBLE);
                ivLiveInput.setVisibility(View.GONE);
                ivChangeSoundInput.setImageResource(R.mipmap.icon_send_text);
            } else {
                tvSendSound.setVisibility(View.GONE);
                ivLiveInput.setVisibility(View.VISIBLE);
                ivChangeSoundInput.setImageResource(R.mipmap.icon_send_sound);
            }

        } else if (id == R.id.iv_live_gift) {
            // Gift taps need a logged-in user. They are forwarded to the host's
            // GiftImageClickInterface, which must have been set through setOnGiftImageClick.
            if (LoginUserUtil.getLoginUser().isNeedLogin()) {
                ToastUtils.showCustomeShortToast("请先登录");
                LoginActivity.open();
                return;
            }
            giftImageClickInterface.clickGiftImage(view);

        } else if (id == R.id.iv_live_emot) { // 发图片
            // LoginUtils.loginToDo decides whether the user may pick a photo or write text; when
            // it returns false nothing more happens here.
            if (LoginUtils.loginToDo(view.getContext(), true)) {
                pickPhoto();
            } else {
                return;
            }

        } else if (id == R.id.iv_live_input) {// 发送文本消息
            if (LoginUtils.loginToDo(view.getContext(), true)) {
                writeLetter(true, "");
            } else {
                return;
            }

        } else if (id == R.id.tv_live_news) {// 有新消息
            // Reading the new messages resets the unread count and resumes auto-scrolling.
            // Position 0 is the newest row, drawn at the bottom because the layout is reversed.
            unReads.clear();
            autoRefreshToDown = true;
            tv_live_news.setVisibility(View.GONE);
            ((LinearLayoutManager) rlv_c2c_fragment.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * Because the subscription is sticky, a draft posted before this fragment registered is still
     * delivered. The draft becomes oldMessage and prefills the next editor, and removing the
     * sticky event stops it from being delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void noSendChatMessageEvent(NoSendChatMessageEvent event) {
        // 处理接收到的粘性事件
        oldMessage = event.chatString;
        EventBus.getDefault().removeStickyEvent(event); // 处理事件后移除粘性事件
    }

    /**
     * Gift sends chosen elsewhere arrive as events and go out as a custom IM message through the
     * same send path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendGiftToTIM(SendGiftDataEvent dataEvent) {
        // 构建数据并发送云通讯数据
        sendLetter(ChatMessageInfoUtil.buildCustomMessage(dataEvent.sendGiftBean));
    }

    /**
     * Switches the new-message tip between text size 20 and 14 and rebinds all rows so they
     * redraw.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBigTextEvent(BigTextEvent event) {
        // 处理接收到的粘性事件
        if (event.isBigText) {
            tv_live_news.setTextSize(20);
            c2cAdapter.notifyDataSetChanged();
        } else {
            tv_live_news.setTextSize(14);
            c2cAdapter.notifyDataSetChanged();
        }
        EventBus.getDefault().removeStickyEvent(event); // 处理事件后移除粘性事件
    }

    /**
     * Editor dialog opened by writeLetter; it is dismissed when a send completes, whether it
     * succeeds or fails.
     */
    public CleanEditDialogFragment mEditDialogFragment;

    /**
     * Sends to the room given by roomid at default priority, and ignores null input. Both outcomes
     * call parseMsg with isMyselfSendMessage set to true, so the message is placed as the newest
     * row whether or not it was delivered.
     */
    public final void sendLetter(V2TIMMessage timMessage) {
        if (timMessage == null) {
            return;
        }
        V2TIMManager.getMessageManager().sendMessage(
                timMessage,
                null, roomid, V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
                false, null,
                new V2TIMSendCallback<V2TIMMessage>() {

                    @Override
                    public void onProgress(int progress) {
                        Log.d("RecordTouchListener", "onProgress: " + progress);
                    }

                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        Log.d("GroupMsgFragment", "onSuccess: 发送云通讯消息成功！" + message.toString());
                        if (mEditDialogFragment != null) {
                            mEditDialogFragment.dismiss();
                        }
                        // Clearing oldMessage after delivery stops the editor from offering sent
                        // text again. Emptying tempsLetters makes the own-message path in
                        // showMessages insert only this row.
                        oldMessage = null;
                        hasBadMessage = false;
                        tempsLetters.clear();
                        parseMsg(timMessage, true, false);

                        // A compressed image copy is needed only until its send completes, so this
                        // message's copy is removed on success and on most failures.
                        TIMUtils.deleteCompressedPic(timMessage);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        // This code sends the same message object once more before it is shown
                        // locally.
                        if (code == 115099 && timMessage != mRetriedMessage) {
                            mRetriedMessage = timMessage;
                            sendLetter(timMessage);
                            return;
                        }
                        parseMsg(timMessage, true, false);
                        Log.d("消息", "send message failed. code: " + code + " errmsg: " + desc);
                        // On 10007 the code tries to join the room and returns before the error
                        // dialog, without dismissing the editor or deleting a compressed image.
                        if (code == 10007) {
                            V2TIMManager.getInstance().joinGroup(roomid, "", new V2TIMCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onError(int code, String desc) {

                                }
                            });
                            return;
                        } else if (code == 115099) {
                            // A second failure of the same message continues to the error dialog
                            // below.
                        } else if (code == 6004) {
                        } else if (code == 80001) {
                            // Keeps the draft so that the next writeLetter call offers it once and
                            // then forgets it.
                            hasBadMessage = true;
                        } else if (code == 10017 || code == 10016) {
                            // On 10016 or 10017 the failed message is removed from local storage,
                            // and the flow still falls through to the error dialog.
                            V2TIMManager.getMessageManager().deleteMessageFromLocalStorage(timMessage, new V2TIMCallback() {
                                @Override
                                public void onSuccess() {
                                    Log.d("GroupMsgFragment", "onSuccess: 删除禁言消息成功");
                                }

                                @Override
                                public void onError(int code, String desc) {
                                    Log.d("GroupMsgFragment", "onError: " + desc);
                                }
                            });
                        }

                        // TIMUtils may map the code to its own text; when it returns empty, the
                        // SDK description is shown instead.
                        String sendLetterErrorMsg = TIMUtils.getSendLetterErrorMsg(code);
                        if (!TextUtils.isEmpty(sendLetterErrorMsg)) {
                            desc = sendLetterErrorMsg;
                        }
                        // A NullPointerException while building the dialog is only logged, so the
                        // rest of this callback still runs: the editor is dismissed and the
                        // compressed image deleted.
                        try {
                            sendLetterError(desc);
                        } catch (NullPointerException nullPointerException) {
                            nullPointerException.printStackTrace();
                        }
                        if (mEditDialogFragment != null) {
                            mEditDialogFragment.dismiss();
                        }
                        TIMUtils.deleteCompressedPic(timMessage);
                    }
                });
    }


    /**
     * 发送私信失败时,提示用户错误信息
     */
    public final void sendLetterError(String errorMsg) {
        // The dialog cannot be cancelled. Confirming it also leaves the screen through
        // onBackPressed when TIMUtils.isIsFinish() is true.
        DialogUtil.showDialogNoCancel(getActivity(), (dialog, which) -> {
            if (TIMUtils.isIsFinish()) {
                getActivity().onBackPressed();
            }
            dialog.dismiss();
        }, errorMsg, "我知道啦");
    }

    public LinearLayoutManager linearLayoutManager;

    /**
     * Creates the list objects that IM callbacks and handler cases write into, so it must run
     * before any message arrives.
     */
    public final void initView() {
        mTimUserProfileList = new ArrayList<>();
        getmTitleBar().setVisibility(View.GONE);
        // The synchronized wrapper is the instance handed to the adapter and the delegates, so
        // later additions from IM callbacks and the handler change what they draw.
        messages = new ArrayList<>();
        messages = Collections.synchronizedList(messages);
        tempsLetters = new ArrayList<>();
        linearLayoutManager = new WrapContentLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // The reverse layout puts index 0 at the bottom, so prepending to messages adds a row at
        // the bottom and appending history adds rows at the top.
        linearLayoutManager.setReverseLayout(true);
        linearLayoutManager.setStackFromEnd(true);
        // 设置布局管理器
        rlv_c2c_fragment.setLayoutManager(linearLayoutManager);
        // Every delegate receives the same messages list, and the adapter picks one delegate per
        // row, so a new message kind needs its delegate registered here.
        c2cAdapter = new C2cAdapter(mActivity, messages);
        textItemView = new C2cTextItemView(getActivity(), messages);
        c2cAdapter.addItemViewDelegate(textItemView);
        sysItemView = new SysItemView(getActivity(), messages);
        c2cAdapter.addItemViewDelegate(sysItemView);
        imageItemView = new C2cImageItemView(getActivity(), messages);
        c2cAdapter.addItemViewDelegate(imageItemView);

        // 撤回消息
        revokeItemView = new RevokeMessageItemView();
        c2cAdapter.addItemViewDelegate(revokeItemView);
        // 礼物消息
        giftItemView = new C2cGiftItemView(getActivity(), messages);
        c2cAdapter.addItemViewDelegate(giftItemView);
        // 音频消息
        chatSoundItemView = new ChatSoundItemView(getActivity(), messages);
        c2cAdapter.addItemViewDelegate(chatSoundItemView);
        OtherItemView otherItemView = new OtherItemView(getActivity(), messages);
        c2cAdapter.addItemViewDelegate(otherItemView);
        rlv_c2c_fragment.setAdapter(c2cAdapter);
        c2cAdapter.setOnItemClickListener(this);
        ((SimpleItemAnimator) rlv_c2c_fragment.getItemAnimator()).setSupportsChangeAnimations(false);
        // Only pull-down refresh is used, to fetch older history; load-more at the bottom is
        // turned off.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        loginUser = LoginUserUtil.getLoginUser();
        rlv_c2c_fragment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
                if (mLayoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManger = (LinearLayoutManager) mLayoutManager;
                    int lastVisibleItemPosition = linearLayoutManger.findLastVisibleItemPosition();
                    int firstVisibleItemPosition = linearLayoutManger.findFirstVisibleItemPosition();
                    // A first visible position of 0 means the newest row is on screen, so new
                    // messages may scroll to it and the unread tip goes away.
                    if (firstVisibleItemPosition == 0) {
                        autoRefreshToDown = true;
                        unReads.clear();
                        tv_live_news.setVisibility(View.GONE);
                    } else {
                        autoRefreshToDown = false;
                    }
                    // Pull-down is allowed only when the oldest row, the last index, is visible,
                    // that is when the user has scrolled to the top.
                    refreshLayout.setEnabled(lastVisibleItemPosition == messages.size() - 1);
                }

            }
        });

    }

    public final void writeLetter(boolean isNormalText, String prestr) {
        if (hasBadMessage) {
            // After an 80001 failure the draft is offered this once, and then both the draft and
            // the flag are cleared.
            mEditDialogFragment = CleanEditDialogFragment.newInstance(1, prestr, oldMessage);
            hasBadMessage = false;
            oldMessage = null;
        } else {
            mEditDialogFragment = CleanEditDialogFragment.newInstance(1, prestr, oldMessage);
        }
        mEditDialogFragment.setEditDialogListener(text -> {
            oldMessage = text;
            if (isNormalText) {
                sendLetter(ChatMessageInfoUtil.buildTextMessage(text));
            } else { // @某人消息发送
                sendLetter(ChatMessageInfoUtil.buildTextAtMessage(text));
            }
            if (mEditDialogFragment != null) {
                mEditDialogFragment.dismiss();
            }
        });
        mEditDialogFragment.show(getChildFragmentManager(), "cleanEditDialog");
    }

    public C2cTextItemView textItemView;
    public C2cAdapter c2cAdapter;

    /**
     * Fetches up to count group messages older than msg, or the latest ones when msg is null, and
     * turns them into rows. It does nothing until getCon has stored the conversation.
     */
    public final void getMessageRecord(int count, V2TIMMessage msg) {
        if (msg == null) {
            mFirstInChatRoom = true;
        }
        if (groupCon == null) {
            return;
        }
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(roomid, count, msg,

                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                        //成功
                        if (v2TIMMessages != null && v2TIMMessages.size() > 0) {
                            Log.d("GroupMsgFragment", "onSuccess: " + v2TIMMessages.toString());

                            // The last entry of the page becomes the anchor for the next, older
                            // page.
                            laterMsg = v2TIMMessages.get(v2TIMMessages.size() - 1);
                            mMessageRecordSize = v2TIMMessages.size();
                            List<String> userIds = new ArrayList<>();
                            for (V2TIMMessage v2TIMMessage : v2TIMMessages) {
                                // A null entry or a message from another group aborts the whole
                                // page: no rows are built, no profiles are looked up and no
                                // listener is registered.
                                if (v2TIMMessage == null) {
                                    return;
                                }
                                if (!roomid.equals(v2TIMMessage.getGroupID())) {
                                    return;
                                }
                                userIds.add(v2TIMMessage.getSender());
                            }
                            // All senders' profiles are looked up in one call. Each returned
                            // profile is matched against every message from that sender, so one
                            // row is built per message, not per profile.
                            V2TIMManager.getInstance().getUsersInfo(userIds, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                                @RequiresApi(api = Build.VERSION_CODES.N)
                                @Override
                                public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                                    Log.d("GroupMsgFragment", "onSuccess: 用户资料：v2TIMUserFullInfos");
                                    if (v2TIMUserFullInfos.size() > 0) {
                                        List<PersonLetter> personLetters = new ArrayList<>();
                                        for (int i = 0; i < v2TIMUserFullInfos.size(); i++) {
                                            V2TIMUserFullInfo v2TIMUserFullInfo = v2TIMUserFullInfos.get(i);
                                            String sender = v2TIMUserFullInfo.getUserID();
                                            for (int j = 0; j < v2TIMMessages.size(); j++) {
                                                V2TIMMessage v2TIMMessage = v2TIMMessages.get(j);
                                                if (sender.equals(v2TIMMessage.getSender())) {
                                                    if (v2TIMMessage.isSelf()) {
                                                        // The role is read here only when the message is the
                                                        // user's own.
                                                        mSelfRole = v2TIMUserFullInfo.getRole();
                                                    }
                                                    int level = v2TIMUserFullInfo.getLevel();
                                                    // Levels below 1 are shown as 1; for example, 0 or
                                                    // -3 become 1.
                                                    if (level < 1) level = 1;
                                                    PersonLetter personLetter = PerLetterUtils.getDefault().getPersonLetter(
                                                            v2TIMUserFullInfo, v2TIMGroupMemberFullInfoList, v2TIMMessage, mediaID);
                                                    if (personLetter != null) {
                                                        personLetter.setUserLevel(level);
                                                        Map<String, byte[]> customInfo = v2TIMUserFullInfo.getCustomInfo();
                                                        if (customInfo != null) {
                                                            // The badge is stored in the profile's custom info
                                                            // under the key for this media ID and is decoded as
                                                            // UTF-8. A missing or empty value leaves the badge
                                                            // unset.
                                                            byte[] mediaBadge = customInfo.get(MediaUtils.getMediaAbbreviations(mediaID));
                                                            try {
                                                                if (Util.notEmpty(mediaBadge)) {
                                                                    String badge = new String(mediaBadge, "utf-8");
                                                                    personLetter.setBadge(badge);
                                                                }
                                                            } catch (UnsupportedEncodingException e) {
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                        personLetters.add(personLetter);
                                                    }
                                                }
                                            }
                                        }
                                        // 将聊天信息按照时间排序
                                        personLetters.sort(Comparator.comparing(PersonLetter::getTime));
                                        if (tempsLetters != null) {
                                            tempsLetters.addAll(personLetters);
                                            // Merging is posted to mHandler, so messages and the
                                            // adapter are changed on the handler's thread rather
                                            // than inside the SDK callback.
                                            mHandler.sendEmptyMessage(100016);
                                        }
                                    }
                                }

                                @RequiresApi(api = Build.VERSION_CODES.N)
                                @Override
                                public void onError(int code, String desc) {
                                    // Without profiles, rows are built from the messages alone. A
                                    // null row stops the loop, and nothing from this page is
                                    // shown.
                                    List<PersonLetter> personLetters = new ArrayList<>();
                                    for (int i = 0; i < v2TIMMessages.size(); i++) {
                                        PersonLetter personLetter = PerLetterUtils.getDefault().getPersonLetter(
                                                null, v2TIMGroupMemberFullInfoList, v2TIMMessages.get(i), mediaID);
                                        if (personLetter == null) {
                                            return;
                                        }
                                        personLetters.add(personLetter);
                                    }
                                    // 将聊天信息按照时间排序
                                    personLetters.sort(Comparator.comparing(PersonLetter::getTime));
                                    if (tempsLetters != null) {
                                        tempsLetters.addAll(personLetters);
                                        mHandler.sendEmptyMessage(100016);
                                    }
                                }
                            });
                            // Live messages are listened for only once a non-empty page has
                            // arrived, and this call is repeated for each such page.
                            addMesgListenter();

                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        //失败
                        Log.d("GroupMsgFragment", "onError: " + code + "  " + desc);
                        // Each failure reruns getCon, which fetches the conversation and the
                        // latest page again. The counter allows three retries: counts 1, 2 and 3
                        // retry, and the fourth failure shows a toast.
                        if (++getMessageRecordTimes <= 3) {
                            getCon();
                        } else {
                            ToastUtils.showShort("获取消息内容失败！");
                        }
                    }
                });
    }

    /**
     * 初始化云通讯
     */
    public final void initTIM() {
        // Runs from findViewInThisFunction and again on each TIM_LOGIN event. Each run fetches the
        // conversation, the history and the admins again.
        Log.d("GroupMsgFragment", "initTIM: 初始化云通讯");
        getCon();

        // 获得当前直播间的管理员列表
        getAdminList();

        // 设置各种监听
        TIMUtils.setIMSDKListener();

        // Afterwards groupList holds exactly this room's ID.
        groupList.clear();
        groupList.add(roomid);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens in onStart but unregistration only in onDestroy, so events keep
        // arriving while the fragment is stopped. The check avoids registering twice, which
        // EventBus rejects, when the fragment restarts.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setHostListMessage(GiftHostEvent hostEvent) {
        userHostBeanList = hostEvent.hostBeanList;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkMsgState(String state) {
        // Only the TIM_LOGIN string triggers a refresh; fromLoginActivity records that setup came
        // after a login.
        if (EventString.TIM_LOGIN.equals(state)) {
            loginUser = LoginUserUtil.getLoginUser();
            fromLoginActivity = true;
            initTIM();
        }
    }

    public void addMesgListenter() {
        // Registers the shared listener object with the SDK message manager; onDestroyView removes
        // it.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(v2TIMAdvancedMsgListener);
    }

    public void handleIMSystemMsg(SystemMsgBean systemMsgBean) {
        String sysType = systemMsgBean.getMsgType();
        if (sysType == null) {
            return;
        }
        // Only system messages of type "1" are shown, as incoming new rows rather than own rows.
        if (sysType.equals("1")) {
            PersonLetter personLetter = PerLetterUtils.getDefault().getPersonLetter(systemMsgBean);
            showMessages(personLetter, false, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickImageSoundEvent(ImageSoundViewClick click) {
        if (click != null) {
            // Opens the same action menu as onItemLongClick for the row position carried by the
            // event.
            revokeMessage(click.getPosition());
        }
    }

    // 长按头像@该用户，单击进入用户主页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickEvent(HeadViewClick click) {
        if (click != null) {
            if (click.isLongClick()) {
                if (LoginUtils.loginToDo(getActivity(), true)) {
                    writeLetter(false, "@" + click.getName() + " ");
                }
            } else {
                UserHomePageActivity.open(click.getId());
            }
        }
    }

    public V2TIMAdvancedMsgListener v2TIMAdvancedMsgListener = new V2TIMAdvancedMsgListener() {

        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            Log.d("GroupMsgFragment", "onRecvNewMessage: 收到新消息" + msg.getTextElem());
            // Skips a message whose ID equals that of the previous received message.
            if (oldMsgId != null && oldMsgId.equals(msg.getMsgID())) {
                return;
            }
            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_SOUND) { // 音频消息
                // 获取消息内容
                V2TIMSoundElem elem = msg.getSoundElem();
                String uuid = elem.getUUID();
                // Sound files are cached in im/sound/ under the app's external files folder, each
                // named by its element's UUID.
                String absolutePath = JNTVApplication.getAppContext().getExternalFilesDir("").getAbsolutePath() + "/im/sound/";

                // When the folder grows beyond 1 MiB (1048576 bytes), the whole folder is deleted
                // before the download; for example, a 1.2 MB folder is emptied and then refilled.
                long dirLength = FileUtils.getDirLength(FileUtils.getFileByPath(absolutePath));

                // 如果大于1MB,删除录音文件夹
                if (dirLength > 1024 * 1024) {
                    FileUtils.deleteDir(absolutePath);
                }
                Log.d("GroupMsgFragment", "onRecvNewMessage: " + dirLength);
                // 录音文件名称
                String afterRecordSoundPath = absolutePath + uuid;

                // A file already present for this UUID is not downloaded again. A failed download
                // is only logged, and the row is still shown.
                if (!new File(afterRecordSoundPath).exists()) {
                    // 下载录音
                    elem.downloadSound(afterRecordSoundPath, new V2TIMDownloadCallback() {
                        @Override
                        public void onProgress(V2TIMElem.V2ProgressInfo v2ProgressInfo) {
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Log.d("GroupMsgFragment", "onError: 下载失败");
                        }

                        @Override
                        public void onSuccess() {
                            Log.d("GroupMsgFragment", "onSuccess: 下载成功");
                        }
                    });
                }
            }
            // The ID is stored before parsing, so a repeat delivery is dropped even while the
            // profile lookup is still pending.
            oldMsgId = msg.getMsgID();
            parseMsg(msg, false, true);
            // Any received message switches the loading page to its success state.
            getLoadingPager().loadDataRefreshPager(LoadingPager.PagerStatus.STATE_SUCCESS);
        }

        @Override
        public void onRecvMessageRevoked(String msgID) {
            super.onRecvMessageRevoked(msgID);
            // 遍历当前消息，标记被撤回的消息
            Iterator<PersonLetter> iterator = messages.iterator();
            // Marks every row that carries the revoked ID and redraws the list; the rows stay in
            // the list.
            while (iterator.hasNext()) {
                PersonLetter letter = iterator.next();
                if (letter.getMessageID() != null && letter.getMessageID().equals(msgID)) {
                    letter.setHasRevoke(true);
                    c2cAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    public final void getAdminList() {
        // Requests group members filtered to admins, starting from sequence 0; only the page
        // returned by this one call is stored.
        V2TIMManager.getGroupManager().getGroupMemberList(roomid, V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ADMIN,
                0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                        v2TIMGroupMemberFullInfoList = v2TIMGroupMemberInfoResult.getMemberInfoList();

                    }

                    @Override
                    public void onError(int code, String desc) {
                        Log.d("GroupMsgFragment", "onError: " + code + " " + desc);
                    }
                });
    }

    /**
     * Count of failed history requests over the fragment's whole life; it is never reset.
     */
    public int getMessageRecordTimes = 0;

    public final void getCon() {
        // Group conversation IDs are "group_" followed by the room ID; for example, room 123 gives
        // group_123.
        final String conversationId = String.format("group_%s", roomid);
        V2TIMManager.getConversationManager().getConversation(conversationId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                groupCon = v2TIMConversation;
                // History loading starts only once the conversation is known, because
                // getMessageRecord returns early while groupCon is null.
                getMessageRecord(GET_RECORD_MESSAGE_NUM, null);
            }

            @Override
            public void onError(int code, String desc) {
                Log.d("GroupMsgFragment", "onError: " + code + "  " + desc);
            }
        });
        // Adds this fragment as an observer of MessageEvent each time getCon runs; onDestroy
        // removes it.
        MessageEvent.getInstance().addObserver(this);
    }


    /**
     * Turns one live or sent message into a row; null messages and messages from other groups are
     * dropped.
     */
    public final void parseMsg(V2TIMMessage timMessage, boolean isMyselfSendMessage, boolean isNewMessage) {
        if (timMessage == null) {
            return;
        }
        if (!roomid.equals(timMessage.getGroupID())) {
            return;
        }
        List<String> ids = new ArrayList<>();
        ids.add(timMessage.getSender());

        // Uses the sender's cached profile when there is one. For example, with cached profiles
        // [A, B] and sender C, index 1 is the last and triggers a fetch, while sender A matches at
        // index 0 and stops the loop.
        if (mTimUserProfileList.size() > 0) {

            for (int i = 0; i < mTimUserProfileList.size(); i++) {
                V2TIMUserFullInfo v2TIMUserFullInfo = mTimUserProfileList.get(i);
                if (v2TIMUserFullInfo.getUserID().equals(timMessage.getSender())) {
                    setPerLetter(v2TIMUserFullInfo, timMessage, isMyselfSendMessage, isNewMessage);
                    break;
                } else {
                    // 判断循环到最后一个还是没有找到匹配的用户数据
                    if (i == mTimUserProfileList.size() - 1) {

                        getUserInfo(timMessage, isMyselfSendMessage, isNewMessage, ids);
                    }
                }
            }

        } else {
            getUserInfo(timMessage, isMyselfSendMessage, isNewMessage, ids);
        }


    }

    /**
     * 获取用户信息
     */
    public final void getUserInfo(V2TIMMessage timMessage, boolean isMyselfSendMessage, boolean isNewMessage, List<String> ids) {
        // Fetches the sender's profile, caches the first profile returned for later messages and
        // builds the row. On failure the row is built without a profile.
        Log.d("GroupMsgFragment", "getUserInfo: 用户资料：" + timMessage.getPriority());
        V2TIMManager.getInstance().getUsersInfo(ids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                Log.d("GroupMsgFragment", "onSuccess: 用户资料：v2TIMUserFullInfos");
                if (v2TIMUserFullInfos.size() > 0) {
                    V2TIMUserFullInfo v2TIMUserFullInfo = v2TIMUserFullInfos.get(0);
                    mTimUserProfileList.add(v2TIMUserFullInfo);
                    // The row is built only if the returned profile belongs to the sender, but the
                    // adapter is redrawn in either case.
                    if (v2TIMUserFullInfo.getUserID().equals(timMessage.getSender())) {

                        setPerLetter(v2TIMUserFullInfo, timMessage, isMyselfSendMessage, isNewMessage);
                    }
                    c2cAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String desc) {
                setPerLetter(null, timMessage, isMyselfSendMessage, isNewMessage);
            }
        });
    }

    /**
     * 设置用户会话信息
     */
    public final void setPerLetter(V2TIMUserFullInfo v2TIMUserFullInfo, V2TIMMessage timMessage, boolean isMyselfSendMessage, boolean isNewMessage) {

        // The role is updated only from the user's own messages that have a profile.
        if (timMessage.isSelf()) {
            if (v2TIMUserFullInfo != null) {
                mSelfRole = v2TIMUserFullInfo.getRole();
            }
        }
        PersonLetter personLetter = PerLetterUtils.getDefault()
                .getPersonLetter(v2TIMUserFullInfo, v2TIMGroupMemberFullInfoList, timMessage, mediaID);
        if (null == personLetter) {
            return;
        }

        // Without a profile, the level defaults to 1 and no badge is set.
        int userLevel = 1;
        if (v2TIMUserFullInfo != null) {
            userLevel = v2TIMUserFullInfo.getLevel();
            if (userLevel < 1) userLevel = 1;
            Map<String, byte[]> customInfo = v2TIMUserFullInfo.getCustomInfo();
            if (customInfo != null) {
                byte[] mediaBadge = customInfo.get(MediaUtils.getMediaAbbreviations(this.mediaID));
                try {
                    if (Util.notEmpty(mediaBadge)) {
                        String badge = new String(mediaBadge, "utf-8");
                        personLetter.setBadge(badge);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }
        // 设置用户等级
        personLetter.setUserLevel(userLevel);
        showMessages(personLetter, isMyselfSendMessage, isNewMessage);
        // Any unread message marks the whole group as read, with no callback.
        if (!timMessage.isRead()) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(roomid, null);
        }
    }

    public boolean mFirstInChatRoom;
    /**
     * Bound to the looper of the thread that constructs the fragment. History merges and other
     * list updates posted from IM callbacks run here.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Inserts the staged rows at the bottom with animation and jumps to the newest
                // row.
                case 10001:
                    rlv_c2c_fragment.setItemAnimator(new DefaultItemAnimator());
                    c2cAdapter.notifyItemRangeInserted(0, tempsLetters.size());
                    ((LinearLayoutManager) rlv_c2c_fragment.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                    tv_live_news.setVisibility(View.GONE);
                    break;
                case 100010:
                    addMesgListenter();
                    break;
                case 100011:
                    List<String> userIds = new ArrayList<>();
                    userIds.add(LoginUserUtil.getLoginUser().getUser_id());
                    break;
                // Merges staged history rows: they are sorted by their natural order, appended
                // after the existing rows so they appear above them, and announced as a range at
                // the end. For example, with 10 rows and 5 staged, the count after adding is 15,
                // so the range starts at 15 - 5 = 10.
                case 100016:
                    if (tempsLetters.size() > 0) {
                        // 将聊天信息按照时间排序
                        Collections.sort(tempsLetters);
                        messages.addAll(tempsLetters);
                        c2cAdapter.notifyItemRangeInserted(c2cAdapter.getItemCount() - tempsLetters.size(), tempsLetters.size());
                        Log.d("GroupMsgFragment", "handleMessage: 下拉加载更多");
                        // A pull-down merge keeps the user's position and resets the flag; any
                        // other merge scrolls to the newest row.
                        if (mDropDown) {
                            mDropDown = false;
                        } else {
                            // 滚动到底部
                            if (messages.size() > 0 && rlv_c2c_fragment != null) {
                                rlv_c2c_fragment.scrollToPosition(0);
                            }
                        }
                        tempsLetters.clear();

                    }
                    // While the user's own role is still unknown, code 100011 is posted.
                    if (mSelfRole < 0) {
                        mHandler.sendEmptyMessage(100011);
                    }

                    break;
            }

            return false;
        }
    });

    public final void setCustomGift() {
        // Callers stage at least one row first. When the first staged row carries a gift payload,
        // its data is posted again as a GetGiftDataEvent with an empty anchor ID.
        if (tempsLetters.get(0).getCustomMsgBean() != null) {
            TIMCustomMsgBean customMsgBean = tempsLetters.get(0).getCustomMsgBean();
            SendGiftBean sendGiftBean = new SendGiftBean();
            sendGiftBean.setCount(customMsgBean.getSendCount());
            sendGiftBean.setAnchorID("");
            sendGiftBean.setAnchorName(customMsgBean.getHostName());
            sendGiftBean.setGiftID(customMsgBean.getGiftId());
            sendGiftBean.setGiftName(customMsgBean.getGiftName());
            sendGiftBean.setGiftImageUrl(customMsgBean.getGiftIcon());
            sendGiftBean.setSendUserName(customMsgBean.getUserName());
            sendGiftBean.setGiftUserImagUrl(customMsgBean.getUserIcon());
            GetGiftDataEvent giftDataEvent = new GetGiftDataEvent(sendGiftBean);
            EventBus.getDefault().post(giftDataEvent);
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onRefresh(RefreshLayout layout) {
        // The refresh indicator closes at once; the new page arrives later through the handler.
        refreshLayout.finishRefresh();
        Log.d("GroupMsgFragment", "onRefresh: 下拉加载历史记录");
        tempsLetters.clear();
        // Keeps the scroll position for the merge that follows.
        mDropDown = true;
        if (this.messages != null) {
            // Older history is fetched only while 10 or fewer rows exist and the remaining cap
            // stays positive. For example, a cap of 30 with 8 rows becomes 22, so a page older
            // than laterMsg is requested; the reduced cap is kept.
            if (this.messages.size() <= 10) {
                SHOW_MESSAGE_NUM = SHOW_MESSAGE_NUM - this.messages.size();
                if (SHOW_MESSAGE_NUM > 0) {
                    getMessageRecord(GET_RECORD_MESSAGE_NUM, laterMsg);
                }
            }
        }

    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Opens the action menu and consumes the long press.
        revokeMessage(position);
        return true;
    }

    /**
     * 撤回消息
     */
    public final void revokeMessage(int position) {
        // Builds a bottom menu of actions for the row at position; a logged-out user is sent to
        // login instead.
        if (!LoginUtils.loginToDo(getActivity(), true)) {
            return;
        }
        PersonLetter personLetter = c2cAdapter.getDatas().get(position);
        if (personLetter == null) {
            return;
        }
        V2TIMMessage mV2TIMMessage = personLetter.getTIMMessage();
        List holders = new ArrayList<>();
        // Revoke is offered only for own messages not yet revoked locally and less than 120
        // seconds old. For example, a message sent at 1000 s gives 119 at 1119 s and is allowed,
        // but gives 120 at 1120 s and is not.
        if (mV2TIMMessage.getStatus() != V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED && mV2TIMMessage.isSelf()) { // 6 为已撤回状态
            long seconds = mV2TIMMessage.getTimestamp(); //获取消息时间戳（单位：秒）
            long currentTimeSeconds = System.currentTimeMillis() / 1000;
            long different_second = (currentTimeSeconds - seconds);
            if (different_second < 120) {
                // After a successful revoke the row is marked and the list redrawn.
                holders.add(new RevokeMessageTextHolder(mV2TIMMessage, () -> {
                    personLetter.setHasRevoke(true);
                    c2cAdapter.notifyDataSetChanged();
                }));
            }
        }
        // Rows of type 1 get a copy entry, with emoji codes turned into images.
        if (personLetter.getType() == 1) {
            holders.add(new CopyTextHolder(SmileUtils.getSmiledText(personLetter.getContent())));
        }
        // Images are reported by the URL of the first entry in the image list.
        if (mV2TIMMessage.getImageElem() != null && mV2TIMMessage.getImageElem().getImageList() != null) {
            String url = mV2TIMMessage.getImageElem().getImageList().get(0).getUrl();
            holders.add(new ReportTextHolder("举报", null, url, mV2TIMMessage.getSender()));
        }
        if (mV2TIMMessage.getTextElem() != null) {
            holders.add(new ReportTextHolder("举报", mV2TIMMessage.getTextElem().getText(), null, mV2TIMMessage.getSender()));
        }
        if (mV2TIMMessage.getSoundElem() != null) {
            // The SDK returns the sound URL asynchronously, and the report entry is appended in
            // that callback.
            mV2TIMMessage.getSoundElem().getUrl(new V2TIMValueCallback<String>() {
                @Override
                public void onSuccess(String url) {
                    holders.add(new ReportTextHolder(url, mV2TIMMessage.getSoundElem().getDuration(), mV2TIMMessage.getSender()));
                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        }

        DialogUtils.showBottomListDialog(holders, Gravity.CENTER).show();
    }

    /**
     * 选择图片
     */
    public void pickPhoto() {
        // Allows one image in a four-column grid with camera and preview, and the original-image
        // option starts off. A cancel shows no toast.
        ImagePicker.withMulti(new WeChatPresenter())//指定presenter
                .setMaxCount(1)//设置选择的最大数
                .setColumnCount(4)//设置列数
                .setOriginal(true)
                .mimeTypes(ImagePickerConfig.getMimeTypes())//设置要加载的文件类型，可指定单一类型
                .setSelectMode(0)//设置选取模式
                .setDefaultOriginal(false)
                .showCamera(true)//显示拍照
                .setPreview(true)//显示预览
                .pick(getActivity(), new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError error) {
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            ToastUtils.showShort(error.getMessage());
                        }
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        if (items == null || items.size() <= 0) {
                            return;
                        }
                        ImageItem item = items.get(0);
                        handlerSelectPicture(item);
                    }
                });
    }

    public final void showMessages(PersonLetter personLetter, boolean isMyselfSendMessage, boolean isNewMessage) {
        // Stages the row, then takes one of three paths. Own sends go in at once and jump to the
        // newest row. New incoming rows are merged at once and either followed or counted as
        // unread. Anything else stays staged for the 100016 handler case.
        if (personLetter == null) {
            return;
        }
        if (tempsLetters == null) {
            return;
        }
        tempsLetters.add(personLetter);
        if (isMyselfSendMessage) {
            if (rlv_c2c_fragment.getItemAnimator() == null) {
                rlv_c2c_fragment.setItemAnimator(new DefaultItemAnimator());
            }
            // setMessageCount moves the staged row into messages before tempsLetters is cleared;
            // clearing first would drop the row.
            setMessageCount();
            tempsLetters.clear();
            c2cAdapter.notifyItemInserted(0);
            tv_live_news.setVisibility(View.GONE);
            unReads.clear();
            autoRefreshToDown = true;
            ((LinearLayoutManager) rlv_c2c_fragment.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        } else {
            if (isNewMessage) {
                if (tempsLetters != null && tempsLetters.size() > 0) {
                    // A gift in the first staged row is posted again before the merge.
                    setCustomGift();
                    setMessageCount();
                    if (autoRefreshToDown) {
                        if (rlv_c2c_fragment != null) {
                            if (rlv_c2c_fragment.getItemAnimator() == null) {
                                rlv_c2c_fragment.setItemAnimator(new DefaultItemAnimator());
                            }
                            c2cAdapter.notifyItemInserted(0);
                            ((LinearLayoutManager) rlv_c2c_fragment.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                            tv_live_news.setVisibility(View.GONE);
                        }
                    } else {
                        if (rlv_c2c_fragment != null) {
                            // While the user is away from the newest row, inserts happen without
                            // animation.
                            rlv_c2c_fragment.setItemAnimator(null);
                            c2cAdapter.notifyItemRangeInserted(0, tempsLetters.size());
                        }

                        // Unread rows go into the tip count, which shows up to 99 and then 99+;
                        // for example, 100 unread rows give 99+.
                        unReads.addAll(tempsLetters);
                        if (tv_live_news != null) {
                            if (unReads.size() > 99) {
                                tv_live_news.setText("99+条新消息");
                            } else {
                                tv_live_news.setText(unReads.size() + "条新消息");
                            }
                            tv_live_news.setVisibility(View.VISIBLE);
                        }
                    }
                    tempsLetters.clear();
                }
            } else {
                // History-style rows are merged later by the handler.
                mHandler.sendEmptyMessage(100016);
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public final void setMessageCount() {

        // Keeps the list near SHOW_MESSAGE_NUM by dropping the oldest row, the last index, before
        // prepending the staged rows. For example, a cap of 10 with 10 rows drops one and adds
        // one, staying at 10. Only one row is dropped per call, so two staged rows give 11.
        if (messages.size() >= SHOW_MESSAGE_NUM) {
            messages.remove(messages.size() - 1);
        }
        messages.addAll(0, tempsLetters);
        // A full redraw follows because rows change at both ends of the list.
        c2cAdapter.notifyDataSetChanged();
    }

    public final String getPath() {
        // Creates the compression folder when it is missing; the same path is returned either way.
        String path = RecordSettings.COMPRESS_PIC_STORAGE_DIR;
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public final void handlerSelectPicture(ImageItem item) {
        // Picks that are not originals are compressed with Luban into the compression folder.
        // Files under 200 KB are skipped through ignoreBy, and GIFs and empty paths are excluded
        // by the filter.
        if (!item.isOriginalImage) {
            Luban.with(getActivity())
                    .load(item.getPath())
                    .ignoreBy(200)
                    .setTargetDir(getPath())
                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // The compressed file is what gets sent to the room.
                            sendLetter(ChatMessageInfoUtil.buildImageMessage(file.getAbsolutePath()));
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showCustomeShortToast("图片发送失败，请重试");
                        }
                    }).launch();
        } else {
            // Original images are sent from the picked path without compression.
            sendLetter(ChatMessageInfoUtil.buildImageMessage(item.getPath()));
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops sound playback when the fragment leaves the foreground.
        if (chatSoundItemView != null) {
            chatSoundItemView.stopPlayer();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the player and detaches the message listener before the views are destroyed, so
        // that new messages no longer reach parseMsg.
        if (chatSoundItemView != null) {
            chatSoundItemView.releasePlayer();
        }
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(v2TIMAdvancedMsgListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The EventBus and MessageEvent registrations end here, pairing with onStart and getCon.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        MessageEvent.getInstance().deleteObserver(this);
        super.onDestroy();
    }

    @Override
    public void update(Observable observable, Object o) {
    }
}
