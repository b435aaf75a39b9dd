/*
 * Text action labelled from TopicEnum.DELETE_TOPIC that, on click, sends a delete request for its
 * topic id and reports the result with a toast.
 */
package com.eltevik.ddfm.bean;

import android.view.View;

import com.eltevik.ddfm.enums.TopicEnum;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.RequestDataManager;
import com.eltevik.ddfm.utils.ToastUtils;

public class DeleteTopicTextHolderImpl extends AbstractTextHolder {
    public String topicId;

    public DeleteTopicTextHolderImpl(String topicId) {
        super(TopicEnum.DELETE_TOPIC.getDes());
        this.topicId = topicId;
    }

    @Override
    public void onClick(View v) {
        RequestDataManager.getInstance().optionTopic(TopicEnum.DELETE_TOPIC, topicId)
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean data) {
                        // Success depends on the string result code 0; any other code, including
                        // null, shows the server's message instead and skips onOptionSuccess.
                        if ("0".equals(data.getResultcode())) {
                            ToastUtils.showCustomeShortToast("操作成功");
                            onOptionSuccess();
                        } else {
                            ToastUtils.showCustomeShortToast(data.getMessage());
                        }
                    }
                });
    }
    /**
     * Empty hook run after a successful delete; a subclass can override it to act on the deletion.
     */
    public void onOptionSuccess(){

    }
}
