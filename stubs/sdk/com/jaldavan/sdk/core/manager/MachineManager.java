/* Stand-in for the ad-mediation SDK's MachineManager (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.manager;

/** The machine id sent with requests: the device's Android id. */
public class MachineManager {
    private static final MachineManager INSTANCE = new MachineManager();

    public static MachineManager getInstance() {
        return INSTANCE;
    }

    public String getMachine() {
        return DeviceDataManager.getInstance().getAndroidId();
    }
}
