/*
 * Routes the user to the shop screen from a URL, from a menu entry or from a server lookup. The
 * menu-entry overload reads the URL from the entry's JSON and falls back to getDingDongUrl when
 * there is none. Every path ends in the String overload, which picks either the shop page or the
 * no-shop page.
 */
package com.eltevik.ddfm.utils;

import android.text.TextUtils;

import com.eltevik.ddfm.activities.DingDongShopActivity;
import com.eltevik.ddfm.activities.ShopUrlNullActivity;
import com.eltevik.ddfm.bean.RecommendEntity;
import com.eltevik.ddfm.nets.CommonObserver;
import com.eltevik.ddfm.nets.CommonResonseBean;
import com.eltevik.ddfm.nets.PansoftRetrofitInterface;
import com.eltevik.ddfm.nets.RetrofitManager;
import com.blankj.utilcode.util.ActivityUtils;

import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Opens the shop: its page when there is a URL, the "no shop" page when there is none. The shop
 * page signs the user in to the shop itself (v1/login-ddshop).
 */
public class DingDongShopUtils {
    public static void jumpDingDongShop(String url) {
        // TextUtils.isEmpty treats null and "" alike, so a missing URL and a blank URL both lead
        // to the no-shop page.
        if (TextUtils.isEmpty(url)) {
            ActivityUtils.startActivity(ShopUrlNullActivity.class);
        } else {
            DingDongShopActivity.open(url);
        }
    }

    /** A menu entry carries the URL as "url" in its fExtObj JSON; without one it is asked for. */
    public static void jumpDingDongShop(RecommendEntity.MenuBean menuBean) {
        String url = null;
        try {
            // optString with a null fallback yields null when the key is absent; a null or
            // malformed fExtObj throws, the exception is swallowed, and url stays null.
            url = new JSONObject(menuBean.getFExtObj()).optString("url", null);
        } catch (Exception ignored) {
        }
        if (TextUtils.isEmpty(url)) getDingDongUrl();
        else jumpDingDongShop(url);
    }

    /** Asks the server for the shop URL (get-ddshop-url) and opens it. */
    public static void getDingDongUrl() {
        // The request runs on the IO scheduler and the result is handled on the main thread, so
        // the jump starts from there.
        RetrofitManager.getInstance().create(PansoftRetrofitInterface.class).getDingDongShopUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<String>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<String> bean) {
                        // A null bean or a failed response passes null, so the user lands on the
                        // no-shop page and the lookup is not retried.
                        jumpDingDongShop(bean != null && bean.isSuccess() ? bean.getData() : null);
                    }
                });
    }
}
