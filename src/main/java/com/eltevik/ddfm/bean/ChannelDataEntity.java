/*
 * Plain holder whose lowercase-f getters return fId and fName unchanged.
 */
package com.eltevik.ddfm.bean;

/**
 * A radio channel: one tab of the hosts page, named fName, whose hosts are listed by fId.
 */
public class ChannelDataEntity {
    public String fId;
    public String fName;

    public String getfId() {
        return fId;
    }

    public String getfName() {
        return fName;
    }
}
