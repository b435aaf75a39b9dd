/*
 * Holds a user's grade data as parsed from the level-info response: the current experience total,
 * a list of level ranges and the URL of a level picture. Each level rule spans experience from
 * fStart to fEnd; MyGradeActivity treats a rule as matching when experience is at least fStart and
 * below fEnd, and indexes the list by level minus one.
 */
package com.eltevik.ddfm.activities.score;

import java.util.List;

public  class GradeBean {

    public int experience;
    public List<LevelRulesBean> levelRules;
    public String levelInfoPicUrl;

    public String getLevelInfoPicUrl() {
        return levelInfoPicUrl;
    }

    public int getExperience() {
        return experience;
    }

    public List<LevelRulesBean> getLevelRules() {
        return levelRules;
    }

    @Override
    public String toString() {
        return "GradeBean{" +
                "experience=" + experience +
                ", levelRules=" + levelRules +
                ", levelInfoPicUrl='" + levelInfoPicUrl + '\'' +
                '}';
    }

    public static class LevelRulesBean {

        public String fChdate;
        public String fCrdate;
        public String fDesc;
        /**
         * Exclusive upper bound of the rule's experience range as the level filter uses it; fEnd
         * minus the current experience gives the points still needed.
         */
        public int fEnd;
        public String fIcon;
        public int fId;
        public String fName;
        public String fOperUserid;
        public int fStart;

        public int getFEnd() {
            return fEnd;
        }

        public int getFStart() {
            return fStart;
        }

        @Override
        public String toString() {
            return "LevelRulesBean{" +
                    "fChdate='" + fChdate + '\'' +
                    ", fCrdate='" + fCrdate + '\'' +
                    ", fDesc='" + fDesc + '\'' +
                    ", fEnd=" + fEnd +
                    ", fIcon='" + fIcon + '\'' +
                    ", fId=" + fId +
                    ", fName='" + fName + '\'' +
                    ", fOperUserid='" + fOperUserid + '\'' +
                    ", fStart=" + fStart +
                    '}';
        }
    }
}
