/*
 * Chat settings screen for a one-to-one conversation with the peer named in the fragment
 * arguments. Two rows are switches. The notification switch is saved under "msg_notify" and
 * mirrored into the push alias. The pin switch goes through the IM SDK's conversation manager and
 * then posts a sticky PinConversationEvent. The other two rows clear the chat history or block the
 * peer, each after a confirm dialog. A switch's state is the selected flag of its row's right
 * icon, which toggle writes. findViewInThisFunction relies on the row fields that setLayoutView
 * assigns.
 */
package com.eltevik.ddfm.activities.message;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.allen.library.SuperTextView;
import com.eltevik.ddfm.R;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.events.ClearChatContentEvent;
import com.eltevik.ddfm.events.PinConversationEvent;
import com.eltevik.ddfm.fragment.TitleBarNewFragment;
import com.eltevik.ddfm.manager.JPushManager;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.eltevik.ddfm.utils.DialogHelper;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class C2cSetFragment extends TitleBarNewFragment implements View.OnClickListener {

    public SuperTextView stv_c2c_set1;
    public SuperTextView stv_c2c_set2;
    public SuperTextView stv_c2c_set3;
    public SuperTextView stv_c2c_set4;

    public LoginUserEntity loginUser;
    /**
     * Peer user id taken from the "peer" argument; it is used for the conversation id, the history
     * clear and the block request, and stays null when there are no arguments.
     */
    public String peer;

    @Override
    public View setLayoutView() {
        View inflate = View.inflate(mActivity, R.layout.fragment_c2c_set, null);
        stv_c2c_set1 = inflate.findViewById(R.id.stv_c2c_set1);
        stv_c2c_set2 = inflate.findViewById(R.id.stv_c2c_set2);
        stv_c2c_set3 = inflate.findViewById(R.id.stv_c2c_set3);
        stv_c2c_set4 = inflate.findViewById(R.id.stv_c2c_set4);
        stv_c2c_set3.setOnClickListener(this);
        stv_c2c_set4.setOnClickListener(this);
        return inflate;
    }

    @Override
    public void findViewInThisFunction(View rootView) {
        getmTitleBar().getCenterTextView().setText("聊天设置");
        loginUser = LoginUserUtil.getLoginUser();
        // Without arguments this returns early, so neither switch gets its starting state or click
        // listener.
        if (getArguments() == null) {
            return;
        }
        peer = getArguments().getString("peer");
        boolean isPinned = getArguments().getBoolean("isPinned");

        // Notifications count as on when nothing has been saved yet.
        boolean msg_notify = SPUtils.getInstance().getBoolean("msg_notify", true);
        toggle(msg_notify, stv_c2c_set1);
        toggle(isPinned,stv_c2c_set2);

        // The right icon's selected state is the switch state. A click flips it, saves the new value
        // (setAlias reads it), then updates the push alias.
        stv_c2c_set1.getRightIconIV().setOnClickListener(v -> {
            //开关状态
            boolean wasOn = stv_c2c_set1.getRightIconIV().isSelected();
            //保存
            SPUtils.getInstance().put("msg_notify", !wasOn);
            //设置极光通知
            setJpushNotify(!wasOn);
            //切换状态
            toggle(!wasOn, stv_c2c_set1);
        });

        stv_c2c_set2.getRightIconIV().setOnClickListener(v -> {
            //开关状态
            boolean wasOn = stv_c2c_set2.getRightIconIV().isSelected();
            // For example, peer "1001" gives the conversation id "c2c_1001".
            String conversationId=String.format("c2c_%s",peer);
            V2TIMManager.getConversationManager().pinConversation(conversationId, !wasOn, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    // The switch flips only after the SDK reports success; on error it keeps its
                    // old state.
                    toggle(!wasOn, stv_c2c_set2);
                    Log.d("C2cSetFragment", "onSuccess: MessageCenterFragment");
                    // Posted sticky so a subscriber that registers later still receives it; true
                    // is sent for both pin and unpin.
                    EventBus.getDefault().postSticky(new PinConversationEvent(true));
                }

                @Override
                public void onError(int code, String desc) {
                    // wasOn is the state before the click, so true means the failed call was an
                    // unpin.
                    if (wasOn) {
                        ToastUtils.showCustomeShortToast("取消置顶失败");
                    }else {
                        ToastUtils.showCustomeShortToast("置顶失败");
                    }
                    Log.d("C2cSetFragment", "onError: 置顶失败："+code+"   "+desc);
                }
            });
        });
    }

    /**
     * true registers the user id as the push alias, and false deletes the alias.
     */
    public final void setJpushNotify(boolean isNotify) {
        if (isNotify) {
            JPushManager.getInstance().setAlias(mActivity, loginUser.getUser_id());
        } else {
            JPushManager.getInstance().deleteAlias(mActivity);
        }
    }

    /**
     * 清空聊天记录
     */
    public final void deleteChat() {
        // On success a non-sticky ClearChatContentEvent lets open chat views react; a failure is
        // only logged.
        V2TIMManager.getMessageManager().clearC2CHistoryMessage(peer, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.d("C2cSetFragment", "onSuccess: 清理聊天内容成功");
                EventBus.getDefault().post(new ClearChatContentEvent(true));
            }

            @Override
            public void onError(int code, String desc) {
                Log.d("C2cSetFragment", "onError: 清空聊天内容失败：" + code + "  " + desc);
            }
        });
    }

    /**
     * 加入黑名单
     */
    public final void addBlackUser() {
        // Unlike the requests in BlackPersonFragment, this one shows no progress dialog and is not
        // bound to the fragment lifecycle. Feedback comes only as toasts, with a "FAIL" result
        // showing the server's message.
        LoginUserEntity loginUser = LoginUserUtil.getLoginUser();
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class)
                .addBlack(loginUser.getUser_id(), peer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<String>>() {
                    @Override
                    public void onSuccess(@NonNull CommonResonseBean<String> resonseBean) {


                        if (resonseBean.getResult().equals("FAIL")) {
                            ToastUtils.showCustomeShortToast(resonseBean.getMessage());
                        } else {
                            ToastUtils.showCustomeShortToast("已成功加入黑名单");
                        }

                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable e) {

                        ToastUtils.showCustomeShortToast("加入黑名单失败");
                        return super.onFailure(e);
                    }
                });
    }

    public final void toggle(boolean isOn, SuperTextView tv) {
        tv.getRightIconIV().setSelected(isOn);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Only rows 3 and 4 have this listener, attached in setLayoutView. Each opens a confirm
        // dialog and passes its action to it as a callback.
        if (id == R.id.stv_c2c_set3) {

            DialogHelper.showConfirmDialog(mActivity, "确认将清空聊天记录?", "删除与此用户的聊天记录.", "清空", "取消", v1 -> deleteChat());

        } else if (id == R.id.stv_c2c_set4) {

            DialogHelper.showConfirmDialog(mActivity, "确认将此用户加入黑名单?", getString(R.string.tv_tip_shipeping), "加入", "取消", v1 -> addBlackUser());

        }
    }
}
