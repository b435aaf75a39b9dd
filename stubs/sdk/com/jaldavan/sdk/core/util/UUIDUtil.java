/* Stand-in for the ad-mediation SDK's UUIDUtil (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.util;

import java.util.UUID;

public class UUIDUtil {
    /** A random id of the given length (hex characters, dashes removed). */
    public static String uuid(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) sb.append(UUID.randomUUID().toString().replace("-", ""));
        return sb.substring(0, length);
    }
}
