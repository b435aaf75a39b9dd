/*
 * The name and id are fixed in the constructor. plaing starts false and is the only mutable state;
 * setPlaing changes it to mark the row that is playing.
 */
package com.eltevik.ddfm.bean;

/**
 * One row of the play list dialog: the program's name and id, and whether it is the one playing.
 */
public class PlayListBean {
    public String fName;
    public String fId;
    public boolean plaing;

    public PlayListBean(String fName, String fId) {
        this.fName = fName;
        this.fId = fId;
    }

    public String getfName() {
        return fName;
    }

    public String getfId() {
        return fId;
    }

    public boolean isPlaing() {
        return plaing;
    }

    public void setPlaing(boolean plaing) {
        this.plaing = plaing;
    }
}
