/*
 * A menu text item labelled to allow comments; a click sends the OPEN_COMMENT topic option for
 * topicId through RequestDataManager. On result code "0" it shows a success toast and calls
 * onOptionSuccess. Any other code shows the server's message instead.
 */
package com.eltevik.ddfm.bean;

import android.view.View;

import com.eltevik.ddfm.enums.TopicEnum;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.RequestDataManager;
import com.eltevik.ddfm.utils.ToastUtils;

public class OpenCommentTextHolderImpl extends AbstractTextHolder {

    public String topicId;

    public OpenCommentTextHolderImpl(String topicId) {
        super("允许评论");
        this.topicId = topicId;
    }

    @Override
    public void onClick(View v) {
        RequestDataManager.getInstance().optionTopic(TopicEnum.OPEN_COMMENT, topicId)
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean commonResonseBean) {
                        if ("0".equals(commonResonseBean.getResultcode())) {
                            ToastUtils.showCustomeShortToast("操作成功");
                            onOptionSuccess();
                        } else {
                            ToastUtils.showCustomeShortToast(commonResonseBean.getMessage());
                        }
                    }
                });
    }

    /**
     * Empty hook, run only after a successful request; a subclass or anonymous instance overrides
     * it to react to that success.
     */
    public void onOptionSuccess() {

    }
}
