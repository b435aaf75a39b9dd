/*
 * Menu text action that disables comments on a topic. A click calls optionTopic with CLOSE_COMMENT
 * only when checkStatus is 1. When the result code is the string "0" it shows a success toast and
 * calls the onOptionSuccess hook; otherwise it toasts the server's message.
 */
package com.eltevik.ddfm.bean;

import android.view.View;

import com.eltevik.ddfm.enums.TopicEnum;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.RequestDataManager;
import com.eltevik.ddfm.utils.ToastUtils;

/**
 * 禁止话题评论
 */

public class CloseCommentTextHolderImpl extends AbstractTextHolder {
    
    public String topicId;
    public int checkStatus;
    
    public CloseCommentTextHolderImpl(String topicId, int checkStatus) {
        super("禁止评论");
        this.topicId = topicId;
        this.checkStatus = checkStatus;
    }
    
    @Override
    public void onClick(View v) {
        // With any other checkStatus the click does nothing and gives no feedback.
        if (checkStatus == 1) {
            RequestDataManager.getInstance().optionTopic(TopicEnum.CLOSE_COMMENT, topicId).subscribe(new CommonObserver<CommonResonseBean>() {
                @Override
                public void onSuccess(CommonResonseBean model) {
                    // Comparing the constant with equals avoids a NullPointerException when the
                    // result code is null; that case goes to the else branch.
                    if ("0".equals(model.getResultcode())) {
                        ToastUtils.showCustomeShortToast("操作成功");
                        onOptionSuccess();
                    } else {
                        ToastUtils.showCustomeShortToast(model.getMessage());
                    }
                }
            });
        }
    }
    
    /**
     * Empty here; a subclass can override it to react after a successful close, and it runs only
     * when the result code is "0".
     */
    public void onOptionSuccess() {
    }
}
