package com.network.background;

/**
 * Work run by a TaskExecutor on its background thread.
 */
public abstract class Task implements Runnable {

    protected abstract void runInBackground();

    public TaskType getTaskType() {
        return TaskType.DEFAULT;
    }

    @Override
    public void run() {
        runInBackground();
    }
}
