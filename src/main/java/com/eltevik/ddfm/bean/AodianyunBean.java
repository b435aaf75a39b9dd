/*
 * Response wrapper with an integer Flag and a FlagString message, read through getters; getData
 * returns null and toString prints Data as null, and the nested DataBean declares no fields.
 */
package com.eltevik.ddfm.bean;

public class AodianyunBean {

    @Override
    public String toString() {
        return "AodianyunBean{" +
                "Flag=" + Flag +
                ", FlagString='" + FlagString + '\'' +
                ", Data=" + null +
                '}';
    }

    public int Flag;
    public String FlagString;

    public int getFlag() {
        return Flag;
    }

    public String getFlagString() {
        return FlagString;
    }

    public DataBean getData() {
        return null;
    }

    public static class DataBean {
    }
}
