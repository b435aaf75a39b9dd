/*
 * Builds progress-view points from a list of TaskBean. Each point is placed at its task's duration
 * threshold divided by the last task's threshold. The getters then return these points and the
 * fixed progress value.
 */
package com.eltevik.ddfm.activities.score;

import com.eltevik.ddfm.task.TaskProgressAdapter;
import com.eltevik.ddfm.view.TaskProgressView;

import java.math.BigDecimal;
import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class SimpleTaskProgressAdapter extends TaskProgressAdapter {

    public List<TaskBean> taskBeanList;
    public List<TaskProgressView.Point> pointList = null;
    public float progress;

    public SimpleTaskProgressAdapter(List<TaskBean> taskBeanList, float progress) {
        this.taskBeanList = taskBeanList;
        this.progress = progress;
        // A null or empty list leaves pointList null, so getInitPoints returns null.
        if (taskBeanList == null || taskBeanList.size() <= 0) {
            return;
        }
        TaskBean lastTaskBean = taskBeanList.get(taskBeanList.size() - 1);
        pointList = StreamSupport.stream(taskBeanList).map(taskBean -> {
            // Example: thresholds 10, 30 and 60 give 0.1667, 0.5 and 1.0. A last threshold of 0
            // gives a NaN or infinite float, and new BigDecimal then throws NumberFormatException.
            float ratio = taskBean.getFDurationThreshold() * 1.0f / lastTaskBean.getFDurationThreshold();
            BigDecimal bigDecimal = new BigDecimal(ratio);
            // Rounds half up to two decimals, so 0.1667 becomes 0.17.
            float realRatio = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            return new TaskProgressView.Point(taskBean.getFTaskDesc(), realRatio);
        }).collect(Collectors.toList());
    }

    @Override
    public List<TaskProgressView.Point> getInitPoints() {
        return pointList;
    }

    @Override
    public float getInitProgress() {
        return progress;
    }
}
