/*
 * Holds a picture, host name and name as public string fields, each with a read-only getter.
 */
package com.eltevik.ddfm.bean;

public class ShareObjColumnEntity {
    public String fPicture;
    public String fHostName;
    public String fName;

    public String getFPicture() {
        return fPicture;
    }

    public String getFHostName() {
        return fHostName;
    }

    public String getFName() {
        return fName;
    }
}
