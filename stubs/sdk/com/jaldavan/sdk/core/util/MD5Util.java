/* Stand-in for the ad-mediation SDK's MD5Util (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.util;

import java.security.MessageDigest;

public class MD5Util {
    public static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
