/*
 * Collects the body of a report through setters: the contact permission, contact number,
 * descriptions, extra data, target id and target type. It implements Serializable, and none of its
 * fields has a getter.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;

public class ReportBodyBean implements Serializable {
    /**
     * Held as a String, not a boolean, so whatever text a caller passes is stored unchanged.
     */
    public String allowcontact;
    public String contactnumber;
    public String desc;
    public String ext;
    public String objid;
    /**
     * Stays 0 until setObjtype is called, since it is an int with no initializer.
     */
    public int objtype;
    public String owndesc;
    public String picdesc;

    public void setAllowcontact(String allowcontact) {
        this.allowcontact = allowcontact;
    }

    public void setContactnumber(String contactnumber) {
        this.contactnumber = contactnumber;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setObjid(String objid) {
        this.objid = objid;
    }

    public void setObjtype(int objtype) {
        this.objtype = objtype;
    }

    public void setOwndesc(String owndesc) {
        this.owndesc = owndesc;
    }

    public void setPicdesc(String picdesc) {
        this.picdesc = picdesc;
    }

    /**
     * Prints all eight fields, including the contact number.
     */
    @Override
    public String toString() {
        return "ReportBodyBean{" +
                "allowcontact='" + allowcontact + '\'' +
                ", contactnumber='" + contactnumber + '\'' +
                ", desc='" + desc + '\'' +
                ", ext='" + ext + '\'' +
                ", objid='" + objid + '\'' +
                ", objtype=" + objtype +
                ", owndesc='" + owndesc + '\'' +
                ", picdesc='" + picdesc + '\'' +
                '}';
    }
}
