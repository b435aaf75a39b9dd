/*
 * Serializable badge summary for a user: a medal count and two lists, medals and identity, that
 * share the MedalsBean element type. toString prints the count and both lists, and each element is
 * printed through MedalsBean's own toString.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;
import java.util.List;

public class BadgeBean implements Serializable{
    @Override
    public String toString() {
        return "BadgeBean{" +
                "medalsCnt=" + medalsCnt +
                ", medals=" + medals +
                ", identity=" + identity +
                '}';
    }

    /**
     * Stored apart from the lists, so nothing here keeps it equal to medals.size().
     */
    public int medalsCnt;

    /**
     * fIcon : 勋章图标
     * fName : 勋章名称
     * fDesc : 描述
     */

    public List<MedalsBean> medals;
    public List<MedalsBean> identity;

    public static class MedalsBean implements Serializable {
        @Override
        public String toString() {
            return "MedalsBean{" +
                    "fIcon=" + fIcon +
                    ", fName='" + fName + '\'' +
                    ", fDesc='" + fDesc + '\'' +
                    ", fMediaId='" + fMediaId + '\'' +
                    '}';
        }

        /**
         * Declared as Object, so it holds whatever value type the source data gives; toString
         * prints it without quotes.
         */
        public Object fIcon;
        public String fName;
        public String fDesc;
        public String fMediaId;
    }
}
