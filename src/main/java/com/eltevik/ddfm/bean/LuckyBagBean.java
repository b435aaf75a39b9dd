/*
 * Holds an amount together with a nested FudaiBean that carries an id, creator id, nickname,
 * image, total, countdown and duration. setFudai lets the nested part be replaced after
 * construction.
 */
package com.eltevik.ddfm.bean;

public class LuckyBagBean {

    public int amount;
    public FudaiBean fudai;

    public int getAmount() {
        return amount;
    }

    public FudaiBean getFudai() {
        return fudai;
    }

    public void setFudai(FudaiBean fudai) {
        this.fudai = fudai;
    }

    /**
     * Nested data only; its getters return fields unchanged, with no unit conversion applied to
     * fCountdown or fDuration.
     */
    public static class FudaiBean {
        public String fCreateUserid;
        public String fId;
        public String fNickName;
        public String fImg;
        public int fTotal;
        public int fCountdown;
        public int fDuration;

        public String getFId() {
            return fId;
        }

        public int getFTotal() {
            return fTotal;
        }

        public int getFCountdown() {
            return fCountdown;
        }

        public int getFDuration() {
            return fDuration;
        }

        public String getFNickName() {
            return fNickName;
        }

        public String getFCreateUserid() {
            return fCreateUserid;
        }

        public String getFImg() {
            return fImg;
        }
    }
}
