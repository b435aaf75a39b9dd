/*
 * Abstract base for request callbacks that also requires an error handler receiving a message
 * string.
 */
package com.eltevik.ddfm.listener;

import com.eltevik.ddfm.nets.RequestDataManager;

public abstract class AbsOnCallBackListener implements  RequestDataManager.onCallBackListener{
    public abstract void onError(String msg);
}
