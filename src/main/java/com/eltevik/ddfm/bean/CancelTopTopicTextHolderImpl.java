/*
 * Menu text action that removes a topic's pinned position: its title comes from
 * TopicEnum.UN_TOP_TOPIC, and a click sends the logged-in user id and the topic id through a
 * Retrofit interface created on each click. The shared callback shows a success toast or the error
 * message, using the application context rather than the clicked view's.
 */
package com.eltevik.ddfm.bean;

import android.view.View;

import com.eltevik.ddfm.JNTVApplication;
import com.eltevik.ddfm.enums.TopicEnum;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitCallback;
import com.eltevik.ddfm.nets.retrofit.PansoftRetrofitManager;
import com.eltevik.ddfm.utils.LoginUserUtil;
import com.eltevik.ddfm.utils.ToastUtils;

import java.util.HashMap;

/**
 * 取消话题置顶
 */

public class CancelTopTopicTextHolderImpl extends AbstractTextHolder {
    
    public String topicID;
    
    public CancelTopTopicTextHolderImpl(String topicID) {
        super(TopicEnum.UN_TOP_TOPIC.getDes());
        this.topicID = topicID;
    }
    
    @Override
    public void onClick(View v) {
        // The keys userid and topicid are the request parameter names that cancelTopTopic receives
        // in the map.
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        params.put("topicid", topicID);

        PansoftRetrofitInterface interf = PansoftRetrofitManager.getInstance().getRetrofit().create(PansoftRetrofitInterface.class);

        // enqueue makes the call asynchronous, so onClick returns at once and the toast appears
        // later from topTopicListener.
        interf.cancelTopTopic(params).enqueue(topTopicListener);
    }
    
    /**
     * One callback instance is shared by every click on this holder; it keeps no per-request
     * state, so overlapping clicks each just produce their own toast.
     */
    public PansoftRetrofitCallback topTopicListener = new PansoftRetrofitCallback() {
        @Override
        public void onSucc(Object bean) {
            ToastUtils.show(JNTVApplication.getAppContext(), "取消话题置顶成功");
        }
    
        @Override
        public void onError(String errmsg) {
            ToastUtils.show(JNTVApplication.getAppContext(), errmsg);
        }
    };
}
