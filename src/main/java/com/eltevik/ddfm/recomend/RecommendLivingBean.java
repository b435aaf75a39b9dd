/*
 * Holds one recommended entry, and its nested FOBj carries live start and end times. FOBj compares
 * those times with the device clock each time its state method is called, and getTipsResource maps
 * that state to a drawable. Both results can therefore change between calls without any field
 * changing.
 */
package com.eltevik.ddfm.recomend;

import java.util.Date;
import com.eltevik.ddfm.R;

public class RecommendLivingBean {

    public long fChdate;
    public long fCrdate;
    public String fId;
    public String fNavigationId;
    public String fObj;
    /**
     * Nested object whose live times drive the state methods; toString prints it through Object's
     * default toString, because FOBj does not override it.
     */
    public FOBj fFOBj;
    public String fObjId;
    public String fObjName;
    public String fObjPic;
    public int fObjType;
    public int fOrderNo;

    public String getFObjId() {
        return fObjId;
    }

    @Override
    public String toString() {
        return "RecommendLivingBean{" +
                "fChdate=" + fChdate +
                ", fCrdate=" + fCrdate +
                ", fId='" + fId + '\'' +
                ", fNavigationId='" + fNavigationId + '\'' +
                ", fObj='" + fObj + '\'' +
                ", fFOBj=" + fFOBj +
                ", fObjId='" + fObjId + '\'' +
                ", fObjName='" + fObjName + '\'' +
                ", fObjPic='" + fObjPic + '\'' +
                ", fObjType=" + fObjType +
                ", fOrderNo=" + fOrderNo +
                '}';
    }

    public static class FOBj {
        public String fIcon;
        public long fLiveEndtime;
        public long fLiveStarttime;
        public String fName;

        public String getFName() {
            return fName;
        }

        public String getFIcon() {
            return fIcon;
        }

        public long getFLiveStarttime() {
            return fLiveStarttime;
        }

        public long getFLiveEndtime() {
            return fLiveEndtime;
        }

        // 1-未开始 2-进行中 3-已结束
        public int getActivityState() {
            long startTime = getFLiveStarttime();
            long endTime = getFLiveEndtime();

            // Current time in epoch milliseconds, so fLiveStarttime and fLiveEndtime must be on
            // that scale. Both boundaries count as in progress: with start 1000, end 2000 and now
            // 2000, neither comparison holds and the result is 2.
            long currentTime = new Date().getTime();

            if (currentTime < startTime) {
                return 1;
            } else if (currentTime > endTime) {
                return 3;
            } else {
                return 2;
            }
        }

        public int getTipsResource() {
            switch (getActivityState()) {
                case 1:
                    return R.drawable.topic_other_live_1;
                case 2:
                    return R.drawable.topic_other_live_2;
                case 3:
                    return R.drawable.topic_other_live_3;
            }
            // Reached only for a state outside 1 to 3, which getActivityState never returns.
            return -1;
        }
    }
}
