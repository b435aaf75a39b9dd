package com.eltevik.ddfm.liteav.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;

public class MarketUtils {

    /**
     * 进入应用市场 详情界面
     *
     * @param context 上下文
     * @param packageName 应用包名
     */
    public static void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入应用市场 详情界面
     */
    public static void goToMarket() {
        // Opens the listing of this app itself.
        goToMarket(Utils.getApp(), Utils.getApp().getPackageName());
    }

}
