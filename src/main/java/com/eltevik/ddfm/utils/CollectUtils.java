/*
 * Sends a collect or uncollect request for one object. On an accepted response it shows a toast
 * and calls back; any other response is dropped here.
 */
package com.eltevik.ddfm.utils;

import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.RequestDataManager;

/**
 * Collects or uncollects an object; the callback runs only when the server accepts.
 */
public class CollectUtils {
    public interface CollectCallBack {
        void onSuccess(CommonResonseBean bean);
    }

    /**
     * isCollect is the current state: true sends uncollect, false sends collect.
     */
    public static void collect(String objectId, boolean isCollect, String objectType, CollectCallBack callBack) {
        // The flag sent to the server is the new state, the opposite of isCollect.
        RequestDataManager.collection(!isCollect, objectId, objectType).subscribe(new CommonObserver<CommonResonseBean>() {
            @Override
            public void onSuccess(CommonResonseBean bean) {
                if (bean != null && bean.isSuccess()) {
                    // The toast follows the old state: isCollect true means the object was just
                    // uncollected.
                    ToastUtils.showCustomeShortToast(isCollect ? "取消收藏成功" : "收藏成功");
                    if (callBack != null) callBack.onSuccess(bean);
                }
            }
        });
    }
}
