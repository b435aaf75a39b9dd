/*
 * Holds one response's works list; getWorks returns it as read, null if none was set.
 */
package com.eltevik.ddfm.bean;

import java.util.List;

/**
 * One page of the works entered in an activity.
 */
public class ActivityWorkEntity {
    public List<WorkInfoBean> works;

    public List<WorkInfoBean> getWorks() {
        return works;
    }
}
