/*
 * Serializable record of a program: its own, column and media ids, name, pictures, font colour,
 * and present, start and end time strings. Only name and picture have getters, so every other
 * value is read as a public field, and toString prints every field with null shown as null.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;

public class CurrentLiveProgramBean implements Serializable {

    public String fId;
    public String fName;
    public String fPicture;
    public String fRectanglePicture;
    public String fFontColor;
    public String fColumnId;
    public String fMediaId;
    public String fPresentTime;
    public String fStartTime;
    public String fEndTime;

    public String getFName() {
        return fName;
    }

    public String getFPicture() {
        return fPicture;
    }

    @Override
    public String toString() {
        return "CurrentLiveProgramBean{" +
                "fId='" + fId + '\'' +
                ", fName='" + fName + '\'' +
                ", fPicture='" + fPicture + '\'' +
                ", fRectanglePicture='" + fRectanglePicture + '\'' +
                ", fFontColor='" + fFontColor + '\'' +
                ", fColumnId='" + fColumnId + '\'' +
                ", fMediaId='" + fMediaId + '\'' +
                ", fPresentTime='" + fPresentTime + '\'' +
                ", fStartTime='" + fStartTime + '\'' +
                ", fEndTime='" + fEndTime + '\'' +
                '}';
    }
}
