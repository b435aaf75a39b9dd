package com.eltevik.ddfm.events;

import com.eltevik.ddfm.enums.NewModuleEnum;

/**
 * Event object naming one NewModuleEnum tab, stored as given, null included.
 */
public class MainTabEvent {
    public NewModuleEnum mNewModuleEnum;

    public MainTabEvent(NewModuleEnum mNewModuleEnum) {
        this.mNewModuleEnum = mNewModuleEnum;
    }
}
