/* Stand-in for the Qiniu upload SDK's FixedZone (not served by any registry here): only the members this app calls.
   Uploads go to the app's backend stand-in whatever the zone. */
package com.qiniu.android.common;

public class FixedZone {
    /**
     * Only a name here, without the upload hosts of Qiniu's zone.
     */
    public static final FixedZone zone1 = new FixedZone("z1");

    private final String name;

    private FixedZone(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
