/*
 * Lists the two kinds of task list, each with a display name, the server path its list is fetched
 * from and a numeric code.
 */
package com.eltevik.ddfm.activities.score;

public enum TaskType {

    /**
     * Code 1 marks the daily list and 0 the new-user list.
     */
    DAILY_TASK("日常任务", "v1/get-daily-task-list",1),
    NEW_Task("新手任务", "v1/get-newuser-task-list",0);

    public String taskName;
    public String address;
    public int taskCode;

    TaskType(String taskName, String address, int taskCode) {
        this.taskName = taskName;
        this.address = address;
        this.taskCode = taskCode;
    }

    public String getAddress() {
        return address;
    }

}
