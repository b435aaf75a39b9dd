/* Stand-in for the GDT ad SDK's IBidding (not served by any registry here): only the members this app calls. */
package com.qq.e.comm.pi;

import java.util.Map;

/** Win and loss notices go nowhere here. */
public interface IBidding {
    default void sendWinNotification(Map<String, Object> info) { }
    default void sendLossNotification(Map<String, Object> info) { }
}
