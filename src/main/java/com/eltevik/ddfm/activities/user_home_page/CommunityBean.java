/*
 * Response body for the community list: an "own" list of entries, each holding an id, name,
 * picture, brief introduction and redirect column id, read through plain getters.
 */
package com.eltevik.ddfm.activities.user_home_page;

import java.util.List;

public class CommunityBean {

    public List<OwnBean> own;

    public List<OwnBean> getOwn() {
        return own;
    }

    /**
     * One row in CommunityActivity. Its fId is what a tap passes to CommunityDetailActivity.
     */
    public static class OwnBean {
        public String fBriefIntroduction;
        public String fId;
        public String fName;
        public String fPicture;
        public String fRedirectColumnId;

        public String getFBriefIntroduction() {
            return fBriefIntroduction;
        }


        public String getFId() {
            return fId;
        }


        public String getFName() {
            return fName;
        }


        public String getFPicture() {
            return fPicture;
        }


        public String getFRedirectColumnId() {
            return fRedirectColumnId;
        }

    }
}
