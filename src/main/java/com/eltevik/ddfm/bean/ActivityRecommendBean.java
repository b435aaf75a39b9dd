/*
 * Serializable record for one recommended activity: identifiers, object type, ordering and two
 * timestamps, plus a nested OBJ holding the activity's name, cover, time window and position. fObj
 * is kept as a raw string next to the structured fObject, and nothing here keeps the two in step.
 * toString prints all nine top-level fields, and fObject appears through Object's default toString
 * because OBJ does not override it. Because OBJ is Serializable too, the whole record can be
 * written with standard Java serialization.
 */
package com.eltevik.ddfm.bean;

import java.io.Serializable;

/**
 * 活动推荐实体类
 */

public class ActivityRecommendBean implements Serializable {

    public String fId;
    public int fObjType;
    public String fObjId;
    public long fCrdate;
    public long fChdate;
    public int fOrderNo;
    public String fObj;
    public OBJ fObject;
    public String fNavigationId;

    public String getfObjId() {
        return fObjId;
    }

    public OBJ getfObject() {
        return fObject;
    }

    @Override
    public String toString() {
        return "ActivityRecommendBean{" +
                "fId='" + fId + '\'' +
                ", fObjType=" + fObjType +
                ", fObjId='" + fObjId + '\'' +
                ", fCrdate=" + fCrdate +
                ", fChdate=" + fChdate +
                ", fOrderNo=" + fOrderNo +
                ", fObj='" + fObj + '\'' +
                ", fObject=" + fObject +
                ", fNavigationId='" + fNavigationId + '\'' +
                '}';
    }

    /**
     * OBJ implements Serializable, so fObject is serialized along with this bean.
     */
    public static class OBJ implements Serializable {

        public String fName;
        public String fCover;
        /**
         * fBeginTime and fEndTime are plain longs with no conversion here, so every reader must
         * interpret them in the same unit.
         */
        public long fBeginTime;
        public long fEndTime;
        public String fActivityPosition;

        public String getFName() {
            return fName;
        }

        public String getFCover() {
            return fCover;
        }

        public long getFBeginTime() {
            return fBeginTime;
        }

        public long getFEndTime() {
            return fEndTime;
        }

        public String getFActivityPosition() {
            return fActivityPosition;
        }
    }
}
