/*
 * Plain holder: fScore and gifts are read as sent, and each GiftsBean's getters return its fields
 * unchanged. CustomGrideView pages through gifts four at a time.
 */
package com.eltevik.ddfm.activities.gifts;

import java.util.List;

/**
 * The gifts a user can send in a live room, and the user's score to pay for them.
 */
public class GiftsListBean {
    public int fScore;
    public List<GiftsBean> gifts;

    public int getFScore() {
        return fScore;
    }

    public List<GiftsBean> getGifts() {
        return gifts;
    }

    /**
     * One gift: id, name, icon and price in points. choose marks the cell shown as chosen.
     */
    public static class GiftsBean {
        public String fId;
        public String fName;
        public String fIcon;
        /**
         * The price that CustomGrideView passes to its callback when this gift is tapped.
         */
        public int fPoint;
        public boolean choose;

        public String getFId() {
            return fId;
        }

        public String getFName() {
            return fName;
        }

        public String getFIcon() {
            return fIcon;
        }

        public int getFPoint() {
            return fPoint;
        }

        public boolean isChoose() {
            return choose;
        }
    }
}
