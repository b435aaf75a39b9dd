/*
 * Exposes methods to a web page's JavaScript, each marked @JavascriptInterface. One opens the
 * login screen. One rewrites a share payload and hands it to the detail screen if that screen is
 * on top. One turns page HTML into plain text and posts it on the EventBus.
 */
package com.eltevik.ddfm.interfaces;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltevik.ddfm.activities.NewDetailActivity2;
import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.events.GetNewsContentEvent;
import com.eltevik.ddfm.utils.LogUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.eltevik.ddfm.utils.tool.Util;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("JavascriptInterface")
public class AndroidWebInterface {

    @JavascriptInterface
    public void needLogin() {
        LoginActivity.open();
    }

    @JavascriptInterface
    public void appShare(String share) {
        JSONObject jsonObject = JSON.parseObject(share);
        // The suffix starts with an ampersand, so the link is expected to already carry a query
        // string.
        jsonObject.put("link", jsonObject.getString("link") + "&downloadTips=true");
        share = jsonObject.toJSONString();
        LogUtils.e(share);
        Activity activity = ActivityUtils.getTopActivity();
        // The rewritten share data is dropped unless the top activity is the detail screen.
        if (activity instanceof NewDetailActivity2) {
            ((NewDetailActivity2) activity).setData(share);
        }
    }

    @JavascriptInterface
    public void showHTML(String html) {
        // Subscribers to GetNewsContentEvent receive plain text rather than markup.
        String text = Util.html2Text(html);
        EventBus.getDefault().post(new GetNewsContentEvent(text));
    }
}
