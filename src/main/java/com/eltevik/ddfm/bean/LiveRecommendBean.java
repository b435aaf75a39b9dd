/*
 * Pairs a recommended object's id with its LiveBean, which getLiveBean returns from the fObject
 * field.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;

public class LiveRecommendBean implements Serializable {

    public String fObjId;
    public LiveBean fObject;

    public String getfObjId() {
        return fObjId;
    }

    public LiveBean getLiveBean() {
        return fObject;
    }

}
