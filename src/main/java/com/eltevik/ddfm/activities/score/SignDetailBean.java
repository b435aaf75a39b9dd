/*
 * Reply data for the sign request: the points awarded today, the current streak length, whether
 * today was already signed, and a list of per-day rule entries.
 */
package com.eltevik.ddfm.activities.score;

import java.util.List;

public class SignDetailBean {

    public int todaySignPoint;
    public int continuousDays;
    public boolean todaySigned;
    public List<SignRulesBean> signRules;

    /**
     * SignActivity reads entry i as the points for streak day i + 1.
     */
    public static class SignRulesBean {

        public int fPoint;

        public int getFPoint() {
            return fPoint;
        }
    }

    public int getTodaySignPoint() {
        return todaySignPoint;
    }

    public int getContinuousDays() {
        return continuousDays;
    }

    public List<SignRulesBean> getSignRules() {
        return signRules;
    }

    public boolean isTodaySigned() {
        return todaySigned;
    }
}
