/*
 * Message center page with two lists: three notification entries (comments, likes, system) and the
 * user's one-to-one Tencent IM conversations. Notification entries come from the server's
 * newest-message call combined with locally stored unread counts; tapping one zeroes its count and
 * opens the matching record screen. Conversations are fetched on view setup and on each resume,
 * merged by conversation ID, and kept current by a conversation listener whose updates also sort
 * them newest first. EventBus registration spans onCreate to onDestroy, and the IM conversation
 * listener spans view setup to onDestroyView.
 */
package com.eltevik.ddfm.activities.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.ddfm.activities.NotificationActivity;
import com.eltevik.ddfm.activities.setting.ChatActivity;
import com.eltevik.ddfm.adapter.MessCenterAdapter;
import com.eltevik.ddfm.adapter.PersonLetterAdaper;
import com.eltevik.ddfm.bean.MessCenterBean;
import com.eltevik.ddfm.bean.MessageCenterBean;
import com.eltevik.ddfm.events.PinConversationEvent;
import com.eltevik.ddfm.fragment.TitleBarFragment;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.MessageNumUtils;
import com.eltevik.ddfm.utils.TIMUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.DialogUtil;
import com.pansoft.dingdongfm3.R;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageCenterFragment extends TitleBarFragment implements MultiItemTypeAdapter.OnItemClickListener {

    public View inflate;
    public MessCenterAdapter centerAdapter;
    /**
     * Notification rows; after loadData their order is fixed as comment, praise, system, and
     * onItemClick relies on that order.
     */
    public List<MessCenterBean> messCenterBeans;
    /**
     * One-to-one conversations shown in the letter list, unique by conversation ID.
     */
    public List<V2TIMConversation> personLetters;
    public PersonLetterAdaper personLetterAdaper;

    @Override
    public View setLayoutView() {
        inflate = View.inflate(getActivity(), R.layout.fragment_message_center, null);
        return inflate;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy; a sticky PinConversationEvent already posted is
        // delivered as soon as this registers.
        EventBus.getDefault().register(this);
    }

    @Override
    public void findViewInThisFunction(View parentView) {
        // initView must run first, because the conversation and notification callbacks write into
        // the lists and adapters it creates.
        initView();
        TIMUtils.setIMSDKListener();
        // Removed again in onDestroyView.
        V2TIMManager.getConversationManager().addConversationListener(v2TIMConversationListener);
        getConversationList();
        loadData();
    }

    public final void loadData() {
        // Fetches the newest comment, like and system message for the user and rebuilds the three
        // entries, each with its unread count read from MessageNumUtils under its key. A response
        // not flagged successful leaves the entries unchanged.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .getNewestNotifyMessages(LoginUserUtil.getLoginUser().getUser_id())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new CommonObserver<CommonResonseBean<MessageCenterBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<MessageCenterBean> t) {
                        if (t.isSuccess()) {
                            MessageCenterBean messageCenterBean = t.getData();
                            messCenterBeans.clear();
                            int commentNum = MessageNumUtils.getMessageNum("COMMENT_NOTIFICATION");
                            int praiseNum = MessageNumUtils.getMessageNum("PRAISE_NOTIFICATION");
                            int sysNum = MessageNumUtils.getMessageNum("SYSTEM_NOTIFICATION");
                            messCenterBeans.add(new MessCenterBean("评论", messageCenterBean.getComment(), R.mipmap.personal_news_centre_1, commentNum));
                            messCenterBeans.add(new MessCenterBean("赞", messageCenterBean.getPraise(), R.mipmap.personal_news_centre_2, praiseNum));
                            messCenterBeans.add(new MessCenterBean("系统通知", messageCenterBean.getSystem(), R.mipmap.personal_news_centre_3, sysNum));
                            centerAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onClicked(View v, int index, String tag) {
        super.onClicked(v, index, tag);
        switch (index) {
            case CommonTitleBar.ACTION_RIGHT_TEXT:
                swichToFragment(new BlackPersonFragment(),true);
                break;
        }
    }

    /**
     * Asks the IM SDK for up to 100 conversations from offset 0 and merges them without
     * re-sorting; a null result or list is ignored, and an error is only logged.
     */
    public final void getConversationList() {
        V2TIMManager.getConversationManager().getConversationList(0, 100, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                Log.d("MessageCenterFragment", "onSuccess: 获取会话列表成功");
                if (result == null) {
                    return;
                }
                if (result.getConversationList() == null) {
                    return;
                }
                List<V2TIMConversation> conversationList = result.getConversationList();
                updateConversation(conversationList,false);
            }

            @Override
            public void onError(int code, String desc) {
                Log.d("MessageCenterFragment", "onError: " + code + "  " + desc);
            }
        });
    }

    /**
     * Keeps only C2C (one-to-one) conversations in their original order; group conversations are
     * dropped.
     */
    public final List<V2TIMConversation> getImConversations(List<V2TIMConversation> conversationList) {
        List<V2TIMConversation> v2TIMConversations = new ArrayList<>();
        for (int i = 0; i < conversationList.size(); i++) {
            if (conversationList.get(i).getType() == V2TIMConversation.V2TIM_C2C) {
                v2TIMConversations.add(conversationList.get(i));
            }
        }
        return v2TIMConversations;
    }

    public final void initView() {
        // Both lists use the same item layout. A letter click opens a chat only for a non-guest
        // user; when the IM SDK has no logged-in user it logs in first and opens the chat on
        // success, while a failed login does nothing.
        RecyclerView mRecyclerViewMess = inflate.findViewById(R.id.mRecyclerView_mess);
        RecyclerView mRecyclerViewLetter = inflate.findViewById(R.id.mRecyclerView_letter);
        getmTitleBar().getCenterTextView().setText("消息中心");
        getmTitleBar().getRightTextView().setText("黑名单");
        messCenterBeans = new ArrayList<>();
        centerAdapter = new MessCenterAdapter(mActivity, R.layout.char_firend_head_gridview_item_layout, messCenterBeans);
        mRecyclerViewMess.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerViewMess.setAdapter(centerAdapter);
        centerAdapter.setOnItemClickListener(this);

        personLetters = new ArrayList<>();
        mRecyclerViewLetter.setLayoutManager(new LinearLayoutManager(mActivity));
        personLetterAdaper = new PersonLetterAdaper(mActivity, R.layout.char_firend_head_gridview_item_layout, personLetters);
        mRecyclerViewLetter.setAdapter(personLetterAdaper);

        personLetterAdaper.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!LoginUserUtil.getLoginUser().isGuest()) {
                    if (TextUtils.isEmpty(V2TIMManager.getInstance().getLoginUser())) {
                        TIMUtils.timLogin(new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                goToC2CFragment(view, position);
                            }

                            @Override
                            public void onError(int code, String desc) {

                            }
                        });
                    } else {
                        goToC2CFragment(view, position);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }



    /**
     * Conversation picked by the last letter click; goToC2CFragment sets it before toCon reads it.
     */
    public V2TIMConversation mTimConversation;

    /**
     * 去私聊界面
     */
    public final void goToC2CFragment(View view, int position) {
        // The nickname comes from the clicked row's text view, not from the conversation, and the
        // row is redrawn with the "messcenter" payload before the chat opens.
        TextView nickNameText = view.findViewById(R.id.update_nick_textView);
        mTimConversation = personLetters.get(position);
        personLetterAdaper.notifyItemChanged(position, "messcenter");
        toCon(nickNameText.getText().toString());
    }

    public final void toCon(String nickName) {
        // Depends on mTimConversation set by goToC2CFragment; the chat is opened with that
        // conversation's user ID.
        ChatActivity.open(nickName,mTimConversation.getUserID());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the conversations again each time the page comes back, for example after
        // returning from a chat.
        getConversationList();
    }

    /**
     * 消息的变化监听
     */
    public V2TIMConversationListener v2TIMConversationListener = new V2TIMConversationListener() {

        // New and changed conversations both merge with isNew true, so the list is re-sorted by
        // last message time after each update.
        @Override
        public void onNewConversation(List<V2TIMConversation> conversationList) {
            super.onNewConversation(conversationList);
            updateConversation(conversationList, true);
        }

        @Override
        public void onConversationChanged(List<V2TIMConversation> conversationList) {
            super.onConversationChanged(conversationList);
            updateConversation(conversationList, true);
        }
    };

    /**
     * Both callbacks show a non-cancelable dialog on the top activity; its button finishes this
     * fragment's activity.
     */
    public V2TIMSDKListener v2TIMSDKListener = new V2TIMSDKListener() {
        @Override
        public void onKickedOffline() {
            super.onKickedOffline();
            DialogUtil.showDialogNoCancel(ActivityUtils.getTopActivity()
                    , (dialog, which) -> getActivity().finish(), "您的账号在另一设备登录", "确定");
        }

        @Override
        public void onUserSigExpired() {
            super.onUserSigExpired();
            DialogUtil.showDialogNoCancel(ActivityUtils.getTopActivity()
                    , (dialog, which) -> getActivity().finish(), "登录超时,请重新登录", "确定");
        }
    };

    /**
     * 订阅会话更新事件，刷新会话列表
     */

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateConversation(PinConversationEvent conversation) {
        // Only an event with updateConversation set triggers a fresh conversation fetch.
        if (conversation.updateConversation) {
            getConversationList();
        }
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // Positions follow the order loadData builds: 0 comments, 1 likes, 2 system notices.
        // Example: tapping row 1 zeroes the like count and opens PraiseRecordListActivity, and
        // notifyDataSetChanged then redraws the badge.
        switch (position) {
            case 2:
                changeMessageNum(2);
                NotificationActivity.open();
                break;
            case 1:
                changeMessageNum(1);
                PraiseRecordListActivity.open();
                break;
            case 0:
                changeMessageNum(0);
                CommentRecordListActivity.open();
                break;
            default:
                break;
        }
        centerAdapter.notifyDataSetChanged();
    }

    public final void changeMessageNum(int position) {
        // Each pass sets the entry at position to zero, so only that one entry changes; with an
        // empty list the body never runs and nothing changes.
        for (int i = 0; i < messCenterBeans.size(); i++) {
            MessCenterBean messCenterBean = messCenterBeans.get(position);
            if (null != messCenterBean) {
                messCenterBean.setMessageNum(0);
            }
        }
    }

    /**
     * onConversationChanged回调的方法
     */
    public final void updateConversation(List<V2TIMConversation> conversationList, boolean isNew) {
        // Merges C2C conversations into personLetters: one with a known conversation ID replaces
        // the old entry in place, any other is appended. Example: list [A, B] merged with update
        // [B', C] gives [A, B', C].
        List<V2TIMConversation> imConversations = getImConversations(conversationList);
        for (int i = 0; i < imConversations.size(); i++) {
            V2TIMConversation conversation = imConversations.get(i);
            boolean isSame = false;
            for (int j = 0; j < personLetters.size(); j++) {
                if (personLetters.get(j).getConversationID().equals(conversation.getConversationID())) {
                    isSame = true;
                    personLetters.set(j, conversation);
                    break;
                }
            }
            if (!isSame) {
                personLetters.add(conversation);
            }
        }

        if (isNew) {
            // Newest last message first; a conversation without a last message counts as time 0
            // and goes last. Example: timestamps 5, none and 9 sort to 9, 5, none. Only listener
            // updates sort; full fetches keep the SDK's order.
            Collections.sort(personLetters, (o1, o2) -> {
                long l = o1.getLastMessage() != null ? o1.getLastMessage().getTimestamp() : 0;
                long r = o2.getLastMessage() != null ? o2.getLastMessage().getTimestamp() : 0;
                return Long.compare(r, l);
            });
        }

        personLetterAdaper.notifyDataSetChanged(personLetters);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the addConversationListener call in findViewInThisFunction, so updates stop
        // once the view is destroyed.
        V2TIMManager.getConversationManager().removeConversationListener(v2TIMConversationListener);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }
}
