/* Stand-in for the ad-mediation SDK's AdRequestRecordManager (core not in the tree): only the members the in-tree code calls. */
package com.jaldavan.sdk.core.frequency;

import com.jaldavan.sdk.core.model.AdDisplayStrategy;

import java.util.ArrayList;
import java.util.List;

/** Keeps the display strategies from the init data. */
public class AdRequestRecordManager {
    private static final AdRequestRecordManager INSTANCE = new AdRequestRecordManager();
    private final List<AdDisplayStrategy> displayStrategy = new ArrayList<>();

    public static AdRequestRecordManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setDisplayStrategy(List<AdDisplayStrategy> list) {
        displayStrategy.clear();
        if (list != null) displayStrategy.addAll(list);
    }
}
