/*
 * Top of the object tree in this package: scalar fields for one record plus a modules list, where
 * each ModulesBean carries its own InfosBean list. The fields are public and most have read-only
 * getters; none has a setter, so anything that fills an instance must write the fields directly.
 * toString walks the whole tree, so logging one instance prints every module and every entry
 * beneath it.
 */
package com.eltevik.ddfm.activities.subject.beans;

import java.io.Serializable;
import java.util.List;

public class ZhuanTiBean implements Serializable
{
    public String fId;
    public String fSummary;
    public String fIcon;
    public String fTitle;
    public String fBgimg1;
    public String fBgimg2;
    public String fBgimg3;
    public String fFontColor;
    /**
     * fReadNum has no getter while fReadNumFake does, so callers that use only getters ever see
     * just the second value.
     */
    public int fReadNum;
    public int fReadNumFake;
    public String fCreatedUserid;
    public int fIsDelete;
    public int fIsOnTop;                   //是否置顶
    public long fOnTopTime;
    public int fShowDingdong;
    public long fCrdate;
    public long fChdate;

    public String dingdong;

    /**
     * Null until assigned; getModules returns this same list reference, so changes made through it
     * alter this bean's modules.
     */
    public List<ModulesBean> modules;

    public String getfId() {
        return fId;
    }

    public String getfSummary() {
        return fSummary;
    }

    public String getfIcon() {
        return fIcon;
    }

    public String getfTitle() {
        return fTitle;
    }

    public String getfBgimg1() {
        return fBgimg1;
    }

    public String getfBgimg2() {
        return fBgimg2;
    }

    public String getfBgimg3() {
        return fBgimg3;
    }

    public String getfFontColor() {
        return fFontColor;
    }

    public int getfReadNumFake() {
        return fReadNumFake;
    }

    public int getfShowDingdong() {
        return fShowDingdong;
    }

    public String getDingdong() {
        return dingdong;
    }

    public List<ModulesBean> getModules() {
        return modules;
    }

    /**
     * Output is nested: modules prints through ModulesBean.toString, which in turn prints its
     * infos.
     */
    @Override
    public String toString() {
        return "ZhuanTiBean{" +
                "fId='" + fId + '\'' +
                ", fSummary='" + fSummary + '\'' +
                ", fIcon='" + fIcon + '\'' +
                ", fTitle='" + fTitle + '\'' +
                ", fBgimg1='" + fBgimg1 + '\'' +
                ", fBgimg2='" + fBgimg2 + '\'' +
                ", fBgimg3='" + fBgimg3 + '\'' +
                ", fFontColor='" + fFontColor + '\'' +
                ", fReadNum=" + fReadNum +
                ", fReadNumFake=" + fReadNumFake +
                ", fCreatedUserid='" + fCreatedUserid + '\'' +
                ", fIsDelete=" + fIsDelete +
                ", fIsOnTop=" + fIsOnTop +
                ", fOnTopTime=" + fOnTopTime +
                ", fShowDingdong=" + fShowDingdong +
                ", fCrdate=" + fCrdate +
                ", fChdate=" + fChdate +
                ", dingdong='" + dingdong + '\'' +
                ", modules=" + modules +
                '}';
    }
}
