/*
 * Supplies the starting progress value and point list for a task progress view.
 */
package com.eltevik.ddfm.task;

import com.eltevik.ddfm.view.TaskProgressView;

import java.util.List;

public abstract class TaskProgressAdapter<T> {
	public abstract float getInitProgress();
	public abstract List<TaskProgressView.Point> getInitPoints();
}
