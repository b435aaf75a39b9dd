/*
 * Groups activity records into two lists, top and started, which the getters return as they are,
 * possibly null.
 */
package com.eltevik.ddfm.bean;

import java.util.List;

public class WonderfulListEntity {
    public List<WonderfulItemEntity> top;
    public List<WonderfulItemEntity> started;

    public List<WonderfulItemEntity> getTop() {
        return top;
    }

    public List<WonderfulItemEntity> getStarted() {
        return started;
    }


}
