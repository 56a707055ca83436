package com.network.background;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs its tasks one after another on one background thread. cancel drops the queued tasks and
 * interrupts the running one; a later execute starts a new thread.
 */
public class TaskExecutor {
    private ExecutorService executor;

    public synchronized void execute(Task task) {
        if (executor == null)
            executor = Executors.newSingleThreadExecutor();
        executor.execute(task);
    }

    public synchronized void cancel() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
