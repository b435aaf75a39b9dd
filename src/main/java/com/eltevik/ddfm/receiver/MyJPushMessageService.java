/*
 * Subclasses the JPush message service without overriding anything, so all behavior is inherited.
 */
package com.eltevik.ddfm.receiver;

import cn.jpush.android.service.JPushMessageService;

public class MyJPushMessageService extends JPushMessageService {

}
