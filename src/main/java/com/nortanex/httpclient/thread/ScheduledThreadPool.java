/*
 * Holds one lazily created, process-wide scheduled executor sized to the CPU count. getExecutor
 * builds it on first use through initThreadPool. shutdownNow stops it in two timed stages and then
 * clears the shared field, so the next getExecutor call builds a fresh pool. The volatile field is
 * written under the class lock in initThreadPool and under OBJECT in shutdownNow, and it is read
 * under OBJECT in getExecutor.
 */
package com.nortanex.httpclient.thread;

import android.util.Log;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 定时线程池，定时任务，特别注意内存泄漏问题
 */
public class ScheduledThreadPool {

    /**
     * Lock for getExecutor and for clearing the field in shutdownNow; it is a different monitor
     * from the class lock that initThreadPool takes.
     */
    private static final Object OBJECT = new Object();
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * On a 4-core device the pool keeps 4 core threads and is configured with a maximum of 12.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT;
    private static final int MAXIMUM_POOL_SIZE = CORE_POOL_SIZE * 3;

    private volatile static ScheduledThreadPoolExecutor executor = null;

    public static synchronized void initThreadPool() {
        try {
            // Because of this check, repeated calls keep the existing pool instead of replacing
            // it.
            if (executor == null) {
                ScheduledThreadPoolExecutor pool = new ScheduledThreadPoolExecutor(CORE_POOL_SIZE);
                //设置线程池最大线程数
                pool.setMaximumPoolSize(MAXIMUM_POOL_SIZE);
                //设置非核心线程的保活时间
                pool.setKeepAliveTime(1, TimeUnit.SECONDS);
                //拒绝策略：任务被拒绝时丢弃队列中最旧的任务
                pool.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardOldestPolicy());
                //设置线程创建的工厂类
                pool.setThreadFactory(new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        Thread thread = new Thread(r, "ScheduledTask.ThreadPools");
                        // Non-daemon threads keep the process alive while they run, until the pool
                        // is shut down; every thread gets the same name.
                        thread.setDaemon(false);
                        return thread;
                    }
                });
                // The field is assigned only after configuration, so readers of the volatile field
                // never see a half-configured pool.
                executor = pool;
            }
        } catch (Exception e) {
            Log.e("TAG", "ThreadPool.initThreadPool(): " + e.getMessage());
        }
    }

    public static ScheduledThreadPoolExecutor getExecutor() {
        synchronized (OBJECT) {
            if (executor == null) {
                try {
                    // If creating the pool threw, the failure is only logged and the method
                    // returns null.
                    initThreadPool();
                } catch (Exception e) {
                    Log.e("TAG", "ThreadPool.initThreadPool(): " + e.getMessage());
                }
            }
            return executor;
        }
    }

    public static void shutdownNow() {
        if (executor != null) {
            executor.shutdown();//调用shutdown()方法后，ExecutorService不再接受新任务
            try {
                //等待一段时间让任务完成
                if (!executor.awaitTermination(200, TimeUnit.MILLISECONDS)) {
                    executor.shutdownNow();//取消当前执行的任务
                    //等待任务响应取消
                    if (!executor.awaitTermination(200, TimeUnit.MILLISECONDS))
                        System.err.println("线程池未能在规定时间内完全关闭！");
                }
            } catch (InterruptedException ie) {
                executor.shutdownNow();
                Thread.currentThread().interrupt();//重新设置中断状态，以允许其他handlers处理
            } finally {
                synchronized (OBJECT) {
                    // Cleared whether or not termination finished, so a following getExecutor call
                    // creates a new pool.
                    executor = null;
                }
            }
        }
    }
}
