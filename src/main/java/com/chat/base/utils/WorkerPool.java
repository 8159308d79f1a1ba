/*
 * Runs submitted tasks on a fixed number of threads set in the constructor; tasks beyond that
 * count wait in the executor's queue.
 */
package com.chat.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A fixed pool of background threads. */
public class WorkerPool {
    private final ExecutorService executor;

    public WorkerPool(int threads) {
        executor = Executors.newFixedThreadPool(threads);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
