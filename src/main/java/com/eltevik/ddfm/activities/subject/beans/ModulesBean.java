/*
 * Describes one module: public scalar fields, a list of InfosBean entries, and three extra fields
 * (isSelected, position, textColor) that each have both a getter and a setter. Among the
 * f-prefixed fields, only fType has a setter. A ZhuanTiBean holds a list of these, which forms a
 * topic, module and entry tree. Because the class is Serializable, Java serialization of a module
 * fails with NotSerializableException unless infos holds a serializable List implementation at
 * runtime.
 */
package com.eltevik.ddfm.activities.subject.beans;

import java.io.Serializable;
import java.util.List;

public class ModulesBean implements Serializable
{
    public String fId;
    public String fZhuantiId;
    public String fName;
    public String fNvaName;
    public String fNamePic;
    public int fType;
    public int fLoadNums;
    public int fInfoNums;
    public int fOrderNo;
    public String fCreatedUserid;
    public int fIsDelete;
    public long fCrdate;
    public long fChdate;

    /**
     * Null until assigned; toString then prints "null", and otherwise prints each entry through
     * InfosBean.toString.
     */
    public List<InfosBean> infos;
    /**
     * The field keeps the name isSelected while its accessors are isSelected() and setSelected(),
     * so JavaBeans introspection sees a property named selected.
     */
    public boolean isSelected;
    public int position;
    public String textColor;

    public String getfId() {
        return fId;
    }

    public String getfName() {
        return fName;
    }

    public String getfNvaName() {
        return fNvaName;
    }

    public String getfNamePic() {
        return fNamePic;
    }

    public int getfType() {
        return fType;
    }

    public void setfType(int fType) {
        this.fType = fType;
    }

    public int getfLoadNums() {
        return fLoadNums;
    }

    public int getfInfoNums() {
        return fInfoNums;
    }

    public List<InfosBean> getInfos() {
        return infos;
    }

    public void setInfos(List<InfosBean> infos) {
        this.infos = infos;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    @Override
    public String toString() {
        return "ModulesBean{" +
                "fId='" + fId + '\'' +
                ", fZhuantiId='" + fZhuantiId + '\'' +
                ", fName='" + fName + '\'' +
                ", fNvaName='" + fNvaName + '\'' +
                ", fNamePic='" + fNamePic + '\'' +
                ", fType=" + fType +
                ", fLoadNums=" + fLoadNums +
                ", fInfoNums=" + fInfoNums +
                ", fOrderNo=" + fOrderNo +
                ", fCreatedUserid='" + fCreatedUserid + '\'' +
                ", fIsDelete=" + fIsDelete +
                ", fCrdate=" + fCrdate +
                ", fChdate=" + fChdate +
                ", infos=" + infos +
                ", isSelected=" + isSelected +
                ", position=" + position +
                ", textColor='" + textColor + '\'' +
                '}';
    }
}
