/*
 * Runs tasks through one TaskExecutor per TaskType, held by a single eagerly created instance.
 * Calling execute creates the executor for a type the first time and reuses it afterwards. Calling
 * cancel stops only that type's executor, and does nothing for a type never executed, while
 * cancelAll stops every executor created so far.
 */
package com.network.background;

import java.util.HashMap;
import java.util.Map;

public class TaskManager {
    private static TaskManager ourInstance = new TaskManager();
    HashMap<TaskType, TaskExecutor> executorHashMap = new HashMap<>();

    public static TaskManager getInstance() {
        return ourInstance;
    }

    private TaskManager() {
    }

    public void cancel(TaskType taskType) {
        TaskExecutor executor = executorHashMap.get(taskType);
        if (executor != null)
            executor.cancel();
    }

    public void execute(Task task) {
        TaskExecutor executor = executorHashMap.get(task.getTaskType());
        if (executor == null) {
            executor = new TaskExecutor();
            executorHashMap.put(task.getTaskType(), executor);
        }
        executor.execute(task);
    }

    public void cancelAll() {
        for (Map.Entry<TaskType, TaskExecutor> entry : executorHashMap.entrySet()) {
            entry.getValue().cancel();
        }
    }
}
