/*
 * Keeps the logged-in user as a process-wide cached LoginUserEntity, persisted field by field as
 * strings in the "login" SharedPreferences file through reflection. getLoginUser fills the cache
 * from preferences on first use, and saveToLocal replaces the cache and rewrites every declared
 * field. clearLocal saves a fresh entity. clearUserData wipes web storage and cookies and
 * re-registers as guest. loginToDo gates actions on isNeedLogin by opening the login screen.
 */
package com.eltevik.ddfm.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.eltevik.ddfm.activities.account.LoginActivity;
import com.eltevik.ddfm.bean.LoginUserEntity;
import com.eltevik.ddfm.listener.AbsOnCallBackListener;
import com.eltevik.ddfm.manager.JPushManager;
import com.eltevik.ddfm.nets.RequestDataManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.greenrobot.eventbus.EventBus;

public class LoginUserUtil {
    /**
     * Null until getLoginUser or saveToLocal runs; all static methods read and write this one
     * instance.
     */
    public static LoginUserEntity loginUserEntity;

    @Deprecated
    public static LoginUserEntity getLoginUser(Context context) {
        return getLoginUser();
    }

    public static LoginUserEntity getLoginUser() {
        if(loginUserEntity == null) {
            // fromLocal returns null only when Utils.getApp() is null. The cache then stays null
            // and the next call tries again.
            loginUserEntity = fromLocal(Utils.getApp());
        }
        return loginUserEntity;
    }

    public static void saveToLocal(LoginUserEntity user) {
        saveToLocal(Utils.getApp(), user);
    }

    /**
     * use {@link #saveToLocal(LoginUserEntity)}  instead
     */
    @Deprecated
    public static void saveToLocal(Context context, LoginUserEntity user) {
        // The cache is set before the null checks. Saving null therefore empties the cache without
        // touching preferences, and the next getLoginUser reloads from the file.
        loginUserEntity = user;
        SharedPreferences sp = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        if (sp != null && user != null) {
            Field[] declaredFields = LoginUserEntity.class.getDeclaredFields();
            if (declaredFields != null && declaredFields.length > 0) {
                SharedPreferences.Editor edit = sp.edit();
                for (Field field : declaredFields) {
                    field.setAccessible(true);
                    try {
                        // Each field is stored as its string form, and null as "". For example, an
                        // Integer field holding 42 is saved as "42".
                        if (null != field.get(user)) {
                            edit.putString(field.getName(), field.get(user) + "");
                        } else {
                            edit.putString(field.getName(), "");
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                // commit writes synchronously, so a fromLocal right after sees the new values.
                edit.commit();
            }
        }
    }

    public static LoginUserEntity fromLocal(Context context) {
        if (context == null) {
            return null;
        }
        SharedPreferences preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        LoginUserEntity user = new LoginUserEntity();
        Field[] fields = LoginUserEntity.class.getDeclaredFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                field.setAccessible(true);
                try {
                    // Every non-final field is set from its stored string, with "" for missing
                    // keys. A non-String field makes set throw IllegalArgumentException; that is
                    // ignored, so the field keeps its constructor value.
                    if (!Modifier.isFinal(field.getModifiers())) {
                        field.set(user, preferences.getString(field.getName(), ""));
                    }
                } catch (IllegalAccessException e) {
                } catch (IllegalArgumentException e) {
                }
            }
        }
        return user;
    }

    public static void clearLocal() {
        // Writes a fresh entity, so its null fields become "" in preferences and the cache points
        // at it.
        saveToLocal(new LoginUserEntity());
    }

    /**
     * Clears both WebView storages and cookies, then registers as guest. It does not touch the
     * stored user. Only a successful registration disables push settings and posts "login_out"; an
     * error is just logged.
     */
    public static void clearUserData() {
        WebStorage.getInstance().deleteAllData();
        com.tencent.smtt.sdk.WebStorage.getInstance().deleteAllData();
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().removeAllCookie();
        CookieManager.getInstance().flush();
        TIMUtils.setOfflinePush();
        RequestDataManager.guesterRegister(new AbsOnCallBackListener() {
            @Override
            public void onError(String info) {
                LogUtils.e(info);
            }

            @Override
            public void onCallBack() {
                JPushManager.getInstance().setJPushSetting(false);
                EventBus.getDefault().post("login_out");
            }
        });
    }

    public static boolean isSomeoneLogin() {
        return !getLoginUser().isNeedLogin();
    }

    /**
     * Returns false after opening the login screen, so callers should abandon the action.
     */
    public static boolean loginToDo() {
        if (!isSomeoneLogin()) {
            LoginActivity.open();
            return false;
        }
        return true;
    }
}
