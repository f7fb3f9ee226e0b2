/*
 * Runs Runnables on a fixed pool of three threads through a lazily created singleton. shutDown
 * clears the singleton so the next getInstance builds a fresh pool.
 */
package com.zaldavia.dev.libs.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池 for database and file work. After shutDown the next getInstance starts a new pool.
 */
public class ThreadPoolUtils {

    private static ThreadPoolUtils instance;
    /**
     * At most three tasks run at once, and later tasks wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    public static synchronized ThreadPoolUtils getInstance() {
        if (instance == null) {
            instance = new ThreadPoolUtils();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    public void shutDown() {
        synchronized (ThreadPoolUtils.class) {
            // Clears the singleton only when it is this instance, so shutting down an old instance
            // leaves a newer pool in place.
            if (instance == this) {
                instance = null;
            }
        }
        // Queued tasks still finish, but any later execute on this instance is rejected.
        executor.shutdown();
    }
}
