/*
 * Holds one reward task as read from the server: its identity, name, description, icon, points,
 * type code, status and progress counters. fStatus is the only field with a setter besides
 * shopUrl, so it is the state that the adapter and its network callbacks change in place.
 * getfStatusIcon turns that status into the drawable for the row's action button.
 */
package com.eltevik.ddfm.activities.score;

import com.pansoft.dingdongfm3.R;

public class TaskBean {

    public int fDurationThreshold;
    /**
     * Kept as text and shown as-is in the progress line; may be null, which hides that line.
     */
    public String fFinishTimes;
    public int fId;
    /**
     * Status code; the adapter reads 0 as not started, 1 as ready to claim and 2 as done.
     */
    public int fStatus;
    public String fTaskDesc;
    public String fTaskIcon;
    public int fTaskId;
    public String fTaskName;
    public int fTaskPoint;
    public int fTaskType;
    public int fTimesThreshold;
    public String fUserId;

    public int getFDurationThreshold() {
        return fDurationThreshold;
    }

    public String getFFinishTimes() {
        return fFinishTimes;
    }

    public int getFStatus() {
        return fStatus;
    }

    public void setFStatus(int fStatus) {
        this.fStatus = fStatus;
    }

    public String getFTaskDesc() {
        return fTaskDesc;
    }

    public String getFTaskIcon() {
        return fTaskIcon;
    }

    public int getFTaskId() {
        return fTaskId;
    }

    public String getFTaskName() {
        return fTaskName;
    }

    public int getFTaskPoint() {
        return fTaskPoint;
    }

    public int getFTaskType() {
        return fTaskType;
    }

    public int getFTimesThreshold() {
        return fTimesThreshold;
    }

    public String shopUrl;

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    /**
     * Maps status 0 and 1 to their own images; 2 and any other value fall to the default image.
     */
    public int getfStatusIcon() {
        int tipIconId;
        switch (getFStatus()) {
            case 0:
                tipIconId = R.mipmap.personal_integral_task_button_3;
                break;
            case 1:
                tipIconId = R.mipmap.personal_integral_task_button_2;
                break;
            default:
                tipIconId = R.mipmap.personal_integral_task_button_4;
                break;
        }

        return tipIconId;
    }

    @Override
    public String toString() {
        // Lists every task field except shopUrl.
        return "TaskBean{" +
                "fDurationThreshold=" + fDurationThreshold +
                ", fFinishTimes=" + fFinishTimes +
                ", fId=" + fId +
                ", fStatus=" + fStatus +
                ", fTaskDesc='" + fTaskDesc + '\'' +
                ", fTaskIcon='" + fTaskIcon + '\'' +
                ", fTaskId=" + fTaskId +
                ", fTaskName='" + fTaskName + '\'' +
                ", fTaskPoint=" + fTaskPoint +
                ", fTaskType=" + fTaskType +
                ", fTimesThreshold=" + fTimesThreshold +
                ", fUserId='" + fUserId + '\'' +
                '}';
    }


}
