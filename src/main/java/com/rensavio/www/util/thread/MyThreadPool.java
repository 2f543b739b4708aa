package com.rensavio.www.util.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The app's worker threads for work that must stay off the main thread.
 */
public class MyThreadPool {

    private static final MyThreadPool INSTANCE = new MyThreadPool();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private MyThreadPool() {
    }

    public static MyThreadPool getInstance() {
        return INSTANCE;
    }

    public Future<?> submit(Runnable task) {
        return executor.submit(task);
    }
}
