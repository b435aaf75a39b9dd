/* Stand-in for the JPush SDK's JPushInterface (not served by any registry here): only the members this app calls.
   Keeps the alias and tags set through it in memory; the registration id is a fixed local id derived from the device. */
package cn.jpush.android.api;

import android.content.Context;
import android.provider.Settings;

import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {
    private static String alias;
    private static final Set<String> tags = new LinkedHashSet<>();
    private static boolean debug;
    private static boolean inited;

    public static void setDebugMode(boolean isDebug) {
        debug = isDebug;
    }

    public static void init(Context context) {
        inited = true;
    }

    public static void stopCrashHandler(Context context) {
    }

    /**
     * The id is computed on the device from ANDROID_ID and the package name; the real SDK returns
     * the id its server assigned, which is empty until registration succeeds.
     */
    public static String getRegistrationID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return "local" + Integer.toHexString((androidId + "/" + context.getPackageName()).hashCode());
    }

    public static void clearLocalNotifications(Context context) {
    }

    /**
     * Alias and tag changes take effect at once with no server call; the real SDK applies them
     * asynchronously and reports each result, with its sequence, to the app's
     * JPushMessageReceiver.
     */
    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        alias = newAlias;
    }

    /**
     * Returns the alias directly, where the real getAlias returns nothing and delivers the alias
     * through a receiver callback; getAllTags and checkTagBindState below differ in the same way.
     */
    public static synchronized String getAlias(Context context, int sequence) {
        return alias;
    }

    public static synchronized void deleteAlias(Context context, int sequence) {
        alias = null;
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        tags.clear();
        if (newTags != null) tags.addAll(newTags);
    }

    public static synchronized void addTags(Context context, int sequence, Set<String> newTags) {
        if (newTags != null) tags.addAll(newTags);
    }

    public static synchronized void deleteTags(Context context, int sequence, Set<String> oldTags) {
        if (oldTags != null) tags.removeAll(oldTags);
    }

    public static synchronized void cleanTags(Context context, int sequence) {
        tags.clear();
    }

    public static synchronized Set<String> getAllTags(Context context, int sequence) {
        return new LinkedHashSet<>(tags);
    }

    public static synchronized boolean checkTagBindState(Context context, int sequence, String tag) {
        return tags.contains(tag);
    }
}
