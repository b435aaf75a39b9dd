/* Stand-in for the Aria download library's DownloadReceiver (the served 3.8 release has another API and needs an annotation processor that is not served): only the members this app calls. */
package com.arialyy.aria.core.download;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Aria keeps its task records in its own database across restarts; here every task is forgotten
 * when the process ends.
 */
public class DownloadReceiver {
    /** Every task by URL, in the order they were added (kept in memory for the process). */
    static final Map<String, DownloadEntity> TASKS = new LinkedHashMap<>();

    /** The app declares no download callbacks, so there is nothing to deliver to the receiver. */
    public void register() {
    }

    public void unRegister() {
    }

    public DownloadTarget load(String url) {
        synchronized (TASKS) {
            DownloadEntity entity = TASKS.get(url);
            return new DownloadTarget(entity != null ? entity : new DownloadEntity(url));
        }
    }

    /** All tasks, or null when there are none. */
    public List<DownloadEntity> getTaskList() {
        return tasks(-1, false);
    }

    public List<DownloadEntity> getAllCompleteTask() {
        return tasks(DownloadEntity.STATE_COMPLETE, false);
    }

    public List<DownloadEntity> getAllNotCompleteTask() {
        return tasks(DownloadEntity.STATE_COMPLETE, true);
    }

    public void resumeAllTask() {
        for (DownloadEntity entity : snapshot()) {
            new DownloadTarget(entity).resume();
        }
    }

    public void stopAllTask() {
        for (DownloadEntity entity : snapshot()) {
            new DownloadTarget(entity).stop();
        }
    }

    private static List<DownloadEntity> snapshot() {
        synchronized (TASKS) {
            return new ArrayList<>(TASKS.values());
        }
    }

    private static List<DownloadEntity> tasks(int state, boolean other) {
        List<DownloadEntity> list = new ArrayList<>();
        for (DownloadEntity entity : snapshot()) {
            if (state == -1 || (entity.state == state) != other) {
                list.add(entity);
            }
        }
        return list.isEmpty() ? null : list;
    }
}
