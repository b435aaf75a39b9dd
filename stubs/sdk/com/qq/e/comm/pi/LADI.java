/* Stand-in for the GDT ad SDK's LADI (not served by any registry here): only the members this app calls. */
package com.qq.e.comm.pi;

/** A loaded ad's bidding price: the placeholders answer 0 (no price). */
public interface LADI extends IBidding {
    default int getECPM() { return 0; }
}
