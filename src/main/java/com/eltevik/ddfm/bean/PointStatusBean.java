/*
 * Holds a sign-in points status: whether today is signed, the continuous day count, today's
 * sign-in points and the unGetedPoints count.
 */
package com.eltevik.ddfm.bean;

public class PointStatusBean {

    /**
     * todaySigned : true
     * continuousDays : 22
     * todaySignPoint : 10
     * unGetedPoints : 200
     */

    public boolean todaySigned;
    /**
     * There are no setters, so values reach the object only through the public fields; anything
     * unset reads as 0, and todaySigned reads as false.
     */
    public int continuousDays;
    public int todaySignPoint;
    public int unGetedPoints;

    public boolean isTodaySigned() {
        return todaySigned;
    }

    public int getContinuousDays() {
        return continuousDays;
    }

    public int getTodaySignPoint() {
        return todaySignPoint;
    }

    public int getUnGetedPoints() {
        return unGetedPoints;
    }

    @Override
    public String toString() {
        return "PointStatusBean{" +
                "todaySigned=" + todaySigned +
                ", continuousDays=" + continuousDays +
                ", todaySignPoint=" + todaySignPoint +
                ", unGetedPoints=" + unGetedPoints +
                '}';
    }
}
