/* Stand-in for the ad-mediation SDK's ClassUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.util;

/** Reflection helpers: class lookup and the adapter initer of a platform (com.jaldavan.sdk.adapter.<platform>.ADXiluIniter). */
public class ClassUtil {
    public static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static Object getAdIniterObject(String platform) {
        try {
            return Class.forName("com.jaldavan.sdk.adapter." + platform + ".ADXiluIniter").getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            return null;
        }
    }
}
