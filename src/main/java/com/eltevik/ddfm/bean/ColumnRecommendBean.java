/*
 * Carries one recommended column with its display fields, its collect, live and manager flags, and
 * its hosts; getHostsStr turns the host list into one display line.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;
import java.util.List;

public class ColumnRecommendBean implements Serializable {
    public String getFColumnId() {
        return fColumnId;
    }

    public String fColumnId;

    @Override
    public String toString() {
        return "ColumnRecommendBean{" +
                "fColumnId='" + fColumnId + '\'' +
                ", fName='" + fName + '\'' +
                ", fBriefIntroduction='" + fBriefIntroduction + '\'' +
                ", fPicture='" + fPicture + '\'' +
                ", fRectanglePicture='" + fRectanglePicture + '\'' +
                ", fCollectNum=" + fCollectNum +
                ", fShowTime='" + fShowTime + '\'' +
                ", isCollect=" + isCollect +
                ", isLive=" + isLive +
                ", isManager=" + isManager +
                ", hosts=" + hosts +
                ", fFontColor='" + fFontColor + '\'' +
                '}';
    }

    public String getFName() {
        return fName;
    }

    public String fName;

    public String fBriefIntroduction ;

    public String fPicture;

    public String getFRectanglePicture() {
        return fRectanglePicture;
    }

    public String fRectanglePicture ;

    public int fCollectNum ;

    public String getFShowTime() {
        return fShowTime;
    }

    public String fShowTime ;
    public boolean isCollect ;
    public boolean isLive ;
    public boolean isManager ;
    /**
     * May be null or empty; getHostsStr then returns an empty string.
     */
    public List<HostBean> hosts;

    /**
     * Appends each host name followed by a space, so the result keeps a trailing space: hosts
     * named A and B give "A B ". A host whose name is null contributes the text null.
     */
    public String getHostsStr(){
        StringBuilder sb=new StringBuilder();
        if (hosts!=null && hosts.size()>0){
            for (HostBean hostBean:hosts){
                sb.append(hostBean.getFHostName()+" ");
            }
        }
        return sb.toString();
    }

    public String getfFontColor() {
        return fFontColor;
    }

    public String fFontColor ;


}
