/*
 * Shows a one-to-one chat with a single peer over the Tencent IM V2 SDK. It loads history in pages
 * of 10, receives live messages through an advanced message listener, and sends text and image
 * messages with offline push text. Every history, incoming and sent message goes through parseMsg,
 * which drops anything not from this peer and stages a PersonLetter in temps. The caller then
 * moves temps into messages and notifies the adapter. messages is kept newest-first in a reversed
 * layout, so index 0 is the bottom row. onCreate registers the SDK listener and EventBus, and
 * onDestroy removes both.
 */
package com.eltevik.ddfm.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.eltevik.ddfm.activities.UserHomePageActivity;
import com.eltevik.ddfm.activities.message.C2cSetFragment;
import com.eltevik.ddfm.adapter.C2cAdapter;
import com.eltevik.ddfm.adapter.RevokeMessageItemView;
import com.eltevik.ddfm.bean.HeadViewClick;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.bean.PersonLetter;
import com.eltevik.ddfm.events.ClearChatContentEvent;
import com.eltevik.ddfm.events.NoSendChatMessageEvent;
import com.eltevik.ddfm.imagepicker.ImagePickerConfig;
import com.eltevik.ddfm.imagepicker.WeChatPresenter;
import com.eltevik.ddfm.utils.ChatMessageInfoUtil;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.RecordSettings;
import com.eltevik.ddfm.utils.TIMUtils;
import com.eltevik.ddfm.utils.ToastUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.eltevik.ddfm.view.CleanEditDialogFragment;
import com.eltevik.ddfm.view.LoadingPager;
import com.eltevik.ddfm.view.chatview.C2cImageItemView;
import com.eltevik.ddfm.view.chatview.C2cTextItemView;
import com.pansoft.dingdongfm3.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.ypx.imagepicker.ImagePicker;
import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.PickerError;
import com.ypx.imagepicker.data.OnImagePickCompleteListener2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

//C2C聊天
public class C2cFragment extends TitleBarNewFragment implements OnRefreshListener, View.OnClickListener {

    /**
     * Root view inflated in setLayoutView; initView finds every child through it, so it must exist
     * before initView runs.
     */
    public View inflate;
    public C2cAdapter c2cAdapter;
    public V2TIMManager mTimManager;
    public V2TIMMessageManager v2TIMMessageManager;
    public LoginUserEntity loginUser;
    public boolean isPinned;
    /**
     * messages backs the adapter with the newest entry at index 0; temps is a staging buffer that
     * setPerLetter fills and each caller empties after moving its entries into messages.
     */
    public List<PersonLetter> messages, temps;
    public SmartRefreshLayout refreshLayout;
    /**
     * Last message of the most recent history page, used as the anchor for the next older page on
     * pull-to-refresh; null until a non-empty page arrives.
     */
    public V2TIMMessage laterMsg;
    public LinearLayoutManager linearLayoutManager;
    public String peer;//接收方id
    public String nickName;//接收方昵称
    public String faceUrl;//接收方头像
    public CleanEditDialogFragment fragment;
    public long mySelfLevel = 0;//我自己的等级
    /**
     * Clamped to at least 1 in onCreate and shown for the peer's messages.
     */
    public long userLevel;//对方的等级
    //重发发送没有发送出去的信息
    public String oldMessage;
    /**
     * The message last resent after error 115099, compared by reference so each message object is
     * resent at most once.
     */
    private V2TIMMessage mRetriedMessage;

    @Override
    public View setLayoutView() {
        inflate = View.inflate(mActivity, R.layout.fragment_c2c_chat, null);
        return inflate;
    }

    /**
     * initView runs first because the history callbacks started by initTIM write into messages,
     * temps and c2cAdapter, which initView creates.
     */
    @Override
    public void findViewInThisFunction(View view) {
        initView();
        initTIM();
    }

    /**
     * 进入聊天 页面
     */
    public static Fragment newInstance(String peer, V2TIMUserFullInfo v2TIMUserFullInfo) {
        // onCreate reads these two keys back; a null profile leaves nickName, faceUrl and
        // userLevel unset.
        Bundle args = new Bundle();
        args.putString("peer", peer);
        args.putSerializable("USER_PROFILE", v2TIMUserFullInfo);
        Fragment c2CChatFragment = new C2cFragment();
        c2CChatFragment.setArguments(args);
        return c2CChatFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The listener is added here and removed in onDestroy, so peer messages arrive for the
        // fragment's whole lifetime, not only while it is visible.
        super.onCreate(savedInstanceState);
        mTimManager = V2TIMManager.getInstance();
        v2TIMMessageManager = V2TIMManager.getMessageManager();
        v2TIMMessageManager.addAdvancedMsgListener(v2TIMAdvancedMsgListener);

        peer = getArguments().getString("peer");
        V2TIMUserFullInfo v2TIMUserFullInfo = (V2TIMUserFullInfo) getArguments().getSerializable("USER_PROFILE");
        if (v2TIMUserFullInfo != null) {
            nickName = v2TIMUserFullInfo.getNickName();
            faceUrl = v2TIMUserFullInfo.getFaceUrl();
            userLevel = v2TIMUserFullInfo.getLevel();
            // A missing or zero level is shown as 1.
            if (userLevel < 1) {
                userLevel = 1;
            }
        }
        //注册需要接受发送错误聊天信息
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClicked(View v, int viewId, String tag) {
        super.onClicked(v, viewId, tag);
        // Opens the settings screen with the peer ID and the pinned state that getConversation
        // fetched.
        if (viewId == 3) {//设置
            C2cSetFragment c2cSetFragment = new C2cSetFragment();
            Bundle bundle = new Bundle();
            bundle.putString("peer", peer);
            bundle.putBoolean("isPinned", isPinned);
            swichToFragment(c2cSetFragment, true, bundle);
        }
    }

    /**
     * 新消息监听器
     */
    public V2TIMAdvancedMsgListener v2TIMAdvancedMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            super.onRecvNewMessage(msg);
            // Switches the pager to the success state so the list is shown even when history was
            // empty.
            getLoadingPager().loadDataRefreshPager(LoadingPager.PagerStatus.STATE_SUCCESS);
            parseMsg(msg);//接收一条新消息
            // temps stays empty when parseMsg filtered the message out (group message or another
            // peer), so nothing is inserted.
            if (temps != null && temps.size() > 0) {
                // New messages go to index 0, which the reversed layout draws at the bottom.
                messages.addAll(0, temps);
                c2cAdapter.notifyItemRangeInserted(0, temps.size());
                temps.clear();
                //滚动到最底部
                linearLayoutManager.scrollToPositionWithOffset(0, 5);

            }
        }

        //消息被撤回
        @Override
        public void onRecvMessageRevoked(String msgID) {
            super.onRecvMessageRevoked(msgID);
            // Flags every entry whose ID matches the revoked ID and redraws the list so the item
            // can be rebound with its revoked state.
            for (PersonLetter message : messages) {
                if (message.getMessageID().equals(msgID)) {
                    message.setHasRevoke(true);
                    c2cAdapter.notifyDataSetChanged();
                }
            }
        }
    };

    //选择图片
    public final void selectPhoto() {
        // Multi-select of up to 9 images in 4 columns, with camera, preview and an original-size
        // toggle that starts off.
        ImagePicker.withMulti(new WeChatPresenter()
        )
                .setMaxCount(9)
                .setColumnCount(4)
                .setOriginal(true)
                .mimeTypes(ImagePickerConfig.getMimeTypes())
                .setSelectMode(1)
                .setDefaultOriginal(false)
                .showCamera(true)
                .setPreview(true)
                .pick(getActivity(), new OnImagePickCompleteListener2() {
                    @Override
                    public void onPickFailed(PickerError error) {
                        // A user cancel shows no toast; any other picker error is shown.
                        if (PickerError.CANCEL.getCode() != error.getCode()) {
                            ToastUtils.showShort(error.getMessage());
                        }
                    }

                    @Override
                    public void onImagePickComplete(ArrayList<ImageItem> items) {
                        handlerSelectPicture(items);
                    }
                });
    }

    //处理选择图片
    public final void handlerSelectPicture(ArrayList<ImageItem> pictureTemp) {
        // A null or empty selection sends nothing.
        if (pictureTemp == null || pictureTemp.size() <= 0) {
            return;
        }
        // The original flag is read from the first item only and decides for the whole batch:
        // compress all of them or send all of them unchanged.
        if (!pictureTemp.get(0).isOriginalImage) {
            // Luban leaves files under 200 KB uncompressed, writes output into getPath(), and its
            // filter excludes GIFs and empty paths from compression.
            final List<String> photos = new ArrayList<>();
            for (int i = 0; i < pictureTemp.size(); i++) {
                photos.add(pictureTemp.get(i).getPath());
            }
            //压缩图片
            Luban.with(getActivity())
                    .load(photos)
                    .ignoreBy(200)
                    .setTargetDir(getPath())
                    .filter(path -> !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {//上传到腾讯IM服务器
                            // onSuccess fires once per file, so each image goes out as its own
                            // message with "[图片]" as the push text.
                            sendLetter(ChatMessageInfoUtil
                                    .buildImageMessage(file.getAbsolutePath()), "[图片]");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression failure only shows a toast; nothing is sent for that
                            // file.
                            ToastUtils.showCustomeShortToast("图片发送失败，请重试");
                        }
                    }).launch();
        } else {
            // Originals are sent from their picked paths, one message per image.
            for (ImageItem imageItem : pictureTemp) {
                sendLetter(ChatMessageInfoUtil
                        .buildImageMessage(imageItem.getPath()), "[图片]");

            }
        }

    }

    /**
     * 压缩图片存放的文件夹
     */
    public final String getPath() {
        // Creates the directory on each call if it is missing and returns the same path either
        // way.
        String path = RecordSettings.COMPRESS_PIC_STORAGE_DIR;
        File file = new File(path);
        file.mkdirs();
        return path;
    }

    //写信
    public final void writeLetter(int letterType) {
        // Text from an unsent message (see noSendChatMessageEvent) prefills only this dialog;
        // clearing oldMessage makes the next dialog open empty.
        fragment = CleanEditDialogFragment.newInstance(letterType, "", oldMessage);
        oldMessage = null;
        // The listener starts the send and closes the dialog; sendLetter's callbacks also dismiss
        // it when the send finishes.
        fragment.setEditDialogListener(text -> {
            //发送信件
            sendLetter(ChatMessageInfoUtil.buildTextMessage(text), text);
            if (fragment != null) {
                fragment.dismiss();
            }
        });
        fragment.show(getChildFragmentManager(), "cleanEditDialog");
    }

    public final void initView() {
        RecyclerView recyclerView = inflate.findViewById(R.id.messageRecyclerView);
        ImageView ivPer = inflate.findViewById(R.id.iv_per);
        ivPer.setOnClickListener(this);
        ImageView ivVoice = inflate.findViewById(R.id.iv_voice);
        ivVoice.setOnClickListener(this);
        TextView tvText = inflate.findViewById(R.id.tv_text);
        tvText.setOnClickListener(this);
        refreshLayout = inflate.findViewById(R.id.refreshLayout);
        RelativeLayout rlWriteLetter = inflate.findViewById(R.id.rl_write_letter);
        // nickName comes from the profile read in onCreate and stays null if none was passed.
        getmTitleBar().getCenterTextView().setText(nickName);
        getmTitleBar().getRightTextView().setText("设置");
        ivVoice.setImageResource(R.mipmap.live_topic_expression_1);
        ivPer.setImageResource(R.mipmap.live_topic_expression_3);
        messages = new ArrayList<>();
        temps = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Reversed layout puts position 0 at the bottom: new messages are inserted at index 0, and
        // older history pages are appended at the end, which appears at the top.
        linearLayoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        c2cAdapter = new C2cAdapter(
                mActivity,
                messages);
        // One delegate per row kind: text, image and revoked message.
        c2cAdapter.addItemViewDelegate(new C2cTextItemView(getActivity(), messages));//文字
        c2cAdapter.addItemViewDelegate(new C2cImageItemView(getActivity(), messages));//图片
        c2cAdapter.addItemViewDelegate(new RevokeMessageItemView());
        recyclerView.setAdapter(c2cAdapter);
        //设置recycleview动画
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Touches reaching the write-letter container itself are consumed and do nothing.
        rlWriteLetter.setClickable(false);
        rlWriteLetter.setOnTouchListener((v, event) -> true);
        //我自己的
        loginUser = LoginUserUtil.getLoginUser();
    }

    public final void initTIM() {
        // This local holds the IM login ID and shadows the field of the same name.
        String loginUser = mTimManager.getLoginUser();
        // A null ID or the literal string "null" triggers a login first; history loads only after
        // it succeeds, so a failed login leaves the list empty.
        if (loginUser == null || loginUser.equals("null")) {
            TIMUtils.timLogin(new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    getConversation();
                    Log.d("C2cFragment", "腾讯登录成功");
                }

                @Override
                public void onError(int i, String s) {
                    Log.d("C2cFragment", "onError: 腾讯登录失败");
                }
            });
        } else {
            getConversation();
        }
        // The SDK listener is set whether or not a login was needed.
        TIMUtils.setIMSDKListener();
    }


    //发送私信
    public final void sendLetter(V2TIMMessage sendMessage, String lastMessage) {
        // Offline push shows one's own nickname as title and lastMessage as body, e.g. the typed
        // text or "[图片]" for images.
        V2TIMOfflinePushInfo offlinePushInfo = new V2TIMOfflinePushInfo();
        //自定义离线推送内容
        offlinePushInfo.setTitle(loginUser.getUser_nickname());
        offlinePushInfo.setDesc(lastMessage);

        // Sends to peer with no group ID, default priority and onlineUserOnly false, so the
        // message is stored for offline delivery.
        V2TIMManager.getMessageManager()
                .sendMessage(sendMessage, peer, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, offlinePushInfo,
                        new V2TIMSendCallback<V2TIMMessage>() {
                            @Override
                            public void onProgress(int progress) {
                                Log.d("C2cFragment", "onProgress: " + progress);
                            }

                            @Override
                            public void onError(int code, String desc) {
                                Log.d("消息", "send message failed. code: " + code
                                        + " errmsg: " + desc);
                                // Only code 115099 resends the same message with the same push
                                // text, once; a second failure and any other code go to the error
                                // dialog.
                                if (code == 115099 && sendMessage != mRetriedMessage) {
                                    mRetriedMessage = sendMessage;
                                    sendLetter(sendMessage, lastMessage);
                                    return;
                                }
                                //删除存放压缩图片的文件
                                TIMUtils.deleteCompressedPic(sendMessage);
                                // On a final failure the compose dialog is closed before the error
                                // dialog appears.
                                if (fragment != null) {
                                    fragment.dismiss();
                                }
                                // A mapped text for this code replaces the SDK's description when
                                // one exists.
                                String sendLetterErrorMsg = TIMUtils.getSendLetterErrorMsg(code);
                                if (!TextUtils.isEmpty(sendLetterErrorMsg)) {
                                    desc = sendLetterErrorMsg;
                                }
                                // sendLetterError uses getActivity(), which returns null once the
                                // fragment is detached; the catch keeps that case from crashing
                                // the callback.
                                try {
                                    sendLetterError(desc);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onSuccess(V2TIMMessage message) {
                                // The sent message is parsed like an incoming one, with isSelf
                                // true, so it gets one's own profile before being placed at index
                                // 0.
                                if (fragment != null) {
                                    fragment.dismiss();
                                }
                                parseMsg(sendMessage);
                                messages.addAll(0, temps);
                                temps.clear();//清空
                                // A send produces at most one staged entry, so a single insert at
                                // position 0 is notified, then the list scrolls to the bottom.
                                c2cAdapter.notifyItemInserted(0);
                                linearLayoutManager.scrollToPositionWithOffset(0, 5);
                                //删除存放压缩图片的文件
                                TIMUtils.deleteCompressedPic(sendMessage);
                            }
                        });
    }

    //接收未发送出去的聊天信息
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void noSendChatMessageEvent(NoSendChatMessageEvent noSendChatMessageEvent) {
        // Sticky delivery lets text posted before this fragment registered still reach it;
        // removing the event stops it from prefilling again later.
        oldMessage = noSendChatMessageEvent.chatString;
        EventBus.getDefault().removeStickyEvent(noSendChatMessageEvent);
    }

    //头像点击事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickEvent(HeadViewClick headViewClick) {
        // Long clicks and clicks without a user ID are ignored.
        if (null == headViewClick || headViewClick.isLongClick() || TextUtils.isEmpty(headViewClick.getId())) {
            return;
        }
        UserHomePageActivity.open(headViewClick.getId());////跳到个人中心
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clearCharMessage(ClearChatContentEvent clearChatContentEvent) {
        // Only a true flag clears; messages is null until initView has run.
        if (clearChatContentEvent.isClearChatContent) {
            if (messages == null) {
                return;
            }
            messages.clear();
            c2cAdapter.notifyDataSetChanged();
        }
    }

    //发送信件失败
    public final void sendLetterError(String msg) {
        // The dialog cannot be cancelled; on confirm it also leaves the page when
        // TIMUtils.isIsFinish() is true.
        DialogUtil.showDialogNoCancel(getActivity(), (dialog, which) -> {
            if (TIMUtils.isIsFinish()) {
                getActivity().onBackPressed();
            }
            dialog.dismiss();
        }, msg, "我知道啦");
    }

    //解析消息 并将消息返回刷新控件
    public final void parseMsg(V2TIMMessage msg) {
        int elemType = 0;
        if (msg == null) {
            return;
        }
        // Any non-empty group ID marks a group message, which this chat ignores.
        if (msg.getGroupID() != null && !"".equals(msg.getGroupID())) {
            //代表是群消息，过滤
            return;
        }
        // Messages whose user ID is not the current peer are dropped before any entry is built.
        if (!msg.getUserID().equals(peer)) {
            //不是当前聊天的uid,过滤
            return;
        }
        if (!msg.isSelf()) {
            // Only received messages mark the sender's conversation read, including those arriving
            // through history pages.
            TIMUtils.markRead(msg.getSender());
        }
        //解析消息
        PersonLetter pM = new PersonLetter();
        pM.setTIMMessage(msg);
        pM.setMessageID(msg.getMsgID());
        pM.setTime(msg.getTimestamp());
        elemType = msg.getElemType();
        pM.setSelf(msg.isSelf());
        // Own messages take name, avatar, ID and level from the logged-in user, with the level
        // string parsed as a long; the peer's messages get profile data only when a nickname was
        // passed in.
        if (msg.isSelf()) {
            //我自己
            pM.setNickName(loginUser.getUser_nickname());
            pM.setImgHead(loginUser.getUser_img());
            pM.setfId(loginUser.getUser_id());
            pM.setUserLevel(Long.parseLong(loginUser.getUser_level()));
        } else {
            if (!TextUtils.isEmpty(nickName)) {
                pM.setNickName(nickName);
                pM.setImgHead(faceUrl);
                pM.setUserLevel(userLevel);
            }
        }
        //得到消息的具体内容
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT || elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            setPerLetter(msg, elemType, pM);
        }
    }

    /**
     * 得到消息具体内容
     *
     * @param msg      消息
     * @param elemType 消息类型
     * @param pM       信件内容体
     */

    public final void setPerLetter(V2TIMMessage msg, int elemType, PersonLetter pM) {
        // Each call appends exactly one entry to temps, whatever the branch.
        if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            V2TIMTextElem textElem = msg.getTextElem();
            pM.setContent(textElem.getText());
            pM.setType(elemType);
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE) {
            V2TIMImageElem imageElem = msg.getImageElem();
            pM.setType(elemType);
            pM.setImgList((ArrayList<V2TIMImageElem.V2TIMImage>) imageElem.getImageList());
        } else if (elemType == V2TIMMessage.V2TIM_ELEM_TYPE_FACE) {
            pM.setType(elemType);
            msg.getFaceElem();
        }
        temps.add(pM);
    }

    /**
     * 获取消息记录
     */
    public final void getMessageRecord(V2TIMMessage msg) {
        // Requests up to 10 messages before msg; a null msg starts from the newest.
        v2TIMMessageManager.getC2CHistoryMessageList(peer, 10, msg, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> data) {
                // An empty page leaves laterMsg unchanged, so a later refresh repeats the same
                // request.
                if (messages == null || data.size() <= 0) {
                    return;
                }
                // The last element of each page becomes the anchor for the next older page.
                laterMsg = data.get(data.size() - 1);
                for (V2TIMMessage msg : data) {
                    parseMsg(msg);
                }
                if (temps.size() > 0) {
                    // Older entries are appended after the current ones, e.g. with 10 shown and 7
                    // passing the filter, items 10 to 16 are inserted at the top of the screen.
                    int positionStart = messages.size();
                    int count = temps.size();
                    messages.addAll(temps);
                    temps.clear();
                    c2cAdapter.notifyItemRangeInserted(positionStart, count);
                }
            }

            @Override
            public void onError(int code, String desc) {
                Log.d("消息中心", "get message failed. code: " + code
                        + " errmsg: " + desc);
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The image icon opens the picker; the other two open the compose dialog with letter types
        // 2 and 1.
        if (id == R.id.iv_per) {
            selectPhoto();
        } else if (id == R.id.iv_voice) {
            writeLetter(2);
        } else if (id == R.id.tv_text) {
            writeLetter(1);
        }

    }

    /**
     * 获取会话信息
     */
    public final void getConversation() {
        // The conversation ID is "c2c_" plus the peer ID, e.g. peer 123 gives "c2c_123".
        String conversationID = String.format("c2c_%s", peer);
        V2TIMManager.getConversationManager().getConversation(conversationID, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation data) {
                // Stored for the settings screen opened from the title bar.
                isPinned = data.isPinned();
            }

            @Override
            public void onError(int code, String desc) {
                Log.d("C2cFragment", "onError: 获取会话失败：" + code + "  " + desc);
            }
        });

        // History is requested right away, without waiting for the conversation lookup.
        getMessageRecord(null);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh before the first non-empty page has no anchor and loads nothing.
        if (laterMsg != null) {
            getMessageRecord(laterMsg);
        }
        // The spinner stops at once, without waiting for the history request to finish.
        this.refreshLayout.finishRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener added in onCreate so a destroyed fragment no longer gets SDK or
        // EventBus callbacks.
        v2TIMMessageManager.removeAdvancedMsgListener(v2TIMAdvancedMsgListener);
        EventBus.getDefault().unregister(this);
    }

}
