/*
 * Wraps one Tencent IM message in a clickable text entry whose click asks the SDK to revoke it. On
 * success it notifies an optional listener; for three specific error codes it shows a toast.
 */
package com.eltevik.ddfm.bean;

import android.view.View;

import com.eltevik.ddfm.utils.ToastUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

public class RevokeMessageTextHolder extends AbstractTextHolder {

    public V2TIMMessage timMessage;
    public RevokeMessageSuccess revokeMessageSuccess;

    public interface RevokeMessageSuccess {
        void revokeMessageSuccess();
    }

    public RevokeMessageTextHolder(V2TIMMessage timMessage, RevokeMessageSuccess revokeMessageSuccess) {
        super("撤回");
        this.timMessage = timMessage;
        this.revokeMessageSuccess = revokeMessageSuccess;
    }

    @Override
    public void onClick(View v) {
        // The revoke is asynchronous: onClick returns at once and the result arrives later in one
        // of the two callbacks.
        V2TIMManager.getMessageManager().revokeMessage(timMessage, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The listener may be null, in which case a successful revoke triggers nothing
                // here.
                if(null != revokeMessageSuccess){
                    revokeMessageSuccess.revokeMessageSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                // Any other error code ends here with no feedback to the user.
                if(code == 6223 || code == 10031 || code == 20016){
                    ToastUtils.showCustomeShortToast("撤回失败,发送时间超过两分钟");
                }
            }
        });
    }
}
