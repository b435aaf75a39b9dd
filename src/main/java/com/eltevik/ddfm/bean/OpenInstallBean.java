/*
 * Holds a wake type and a wake id as strings, read through getters and printed by toString; being
 * Serializable, it can be stored or passed as one object.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;

public class OpenInstallBean implements Serializable {

    /**
     * wakeType : rd
     * wakeId : 75498352
     */

    public String wakeId;
    public String wakeType;

    public String getWakeId() {
        return wakeId;
    }

    public String getWakeType() {
        return wakeType;
    }

    @Override
    public String toString() {
        return "OpenInstallBean{" +
                "wakeId='" + wakeId + '\'' +
                ", wakeType='" + wakeType + '\'' +
                '}';
    }
}
