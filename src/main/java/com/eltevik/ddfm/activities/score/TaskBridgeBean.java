/*
 * Wraps a task list together with the user's score and a shop address, as one response payload;
 * toString shows the tasks and score only.
 */
package com.eltevik.ddfm.activities.score;

import java.util.List;

public class TaskBridgeBean<T> {

    public String getShopUrl() {
        return shopUrl;
    }

    public String shopUrl;

    public long fScore;
    public List<TaskBean> tasks;

    public long getfScore() {
        return fScore;
    }

    public List<TaskBean> getTasks() {
        return tasks;
    }

    @Override
    public String toString() {
        return "TaskBridgeBean{" +
                "tasks=" + tasks +
                ", fScore=" + fScore +'}';
    }
}
