/*
 * Keeps one shared, lazily created thread pool for the client, sized from the CPU count, with a
 * bounded queue that drops the oldest waiting task when full. Callers get the pool through
 * getExecutor, which builds it on first use. shutdownNow stops it and clears the static reference,
 * so a later getExecutor call builds a new pool.
 */
package com.nortanex.imclient.thread;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class IMThreadPool {
    // CPU的核心数
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    // 核心线程数量
    private static final int CORE_POOL_SIZE = CPU_COUNT / 2;
    // 最大线程数量
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT;
    // 线程存活时间
    private static final long KEEP_ALIVE_TIME = 5L;
    /**
     * Null until initThreadPool runs, and set back to null by shutdownNow.
     */
    private static ThreadPoolExecutor THREAD_POOL_EXECUTOR;

    private static final ThreadFactory sThreadFactory = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            // Every worker gets this same name; the threads are non-daemon, so they keep the
            // process alive while running.
            Thread thread = new Thread(r, "Normal.ThreadPools");
            thread.setDaemon(false);
            return thread;
        }
    };

    /**
     * Threads beyond the core count start only once this queue holds 64 tasks; when it is full and
     * all threads are busy, the oldest queued task is dropped.
     */
    private static final int QUEUE_SIZE = 64;
    // 队列容量
    private static final BlockingQueue<Runnable> sWorkQueue = new LinkedBlockingQueue<>(QUEUE_SIZE);
    // 拒绝策略
    private static final RejectedExecutionHandler sDefaultHandler = new ThreadPoolExecutor.DiscardOldestPolicy();

    // 初始化
    public static void initThreadPool() {
        // With 8 CPUs this gives 4 core and 8 max threads; with 1 CPU the core size is 0.
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE, // 线程池的核心线程数量
                MAXIMUM_POOL_SIZE, // 线程池的最大线程数
                KEEP_ALIVE_TIME, // 空闲线程的回收等待时间
                TimeUnit.SECONDS, // 设置的时间的时间单位
                sWorkQueue, // 用来构造存储等待被执行的任务的队列
                sThreadFactory, // 用来定制创建线程的工厂
                sDefaultHandler); // 队列满时的拒绝策略
        // 允许核心线程被回收
        THREAD_POOL_EXECUTOR.allowCoreThreadTimeOut(true);
    }

    /**
     * Synchronized so that two first-time callers do not each build a pool.
     */
    public static synchronized ThreadPoolExecutor getExecutor() {
        if (THREAD_POOL_EXECUTOR == null) {
            initThreadPool();
        }
        return THREAD_POOL_EXECUTOR;
    }

    /**
     * 关闭线程池
     */
    public static void shutdownNow() {
        if (THREAD_POOL_EXECUTOR != null) {
            // shutdown lets queued tasks finish for up to 200 ms, then shutdownNow interrupts
            // workers for up to 200 ms more, about 400 ms at most.
            THREAD_POOL_EXECUTOR.shutdown();

            try {
                // 等待所有任务完成或超时
                if (!THREAD_POOL_EXECUTOR.awaitTermination(200, TimeUnit.MILLISECONDS)) {
                    // 如果未完全关闭，调用shutdownNow
                    THREAD_POOL_EXECUTOR.shutdownNow();
                    // wait a while for tasks to respond to being cancelled
                    if (!THREAD_POOL_EXECUTOR.awaitTermination(200, TimeUnit.MILLISECONDS))
                        System.err.println("线程池未能在规定时间内完全关闭！");
                }
            } catch (InterruptedException e) {
                Log.e("TAG", "IMThreadPool.shutdown(): ", e);
                // (Re-)Cancel if current thread also interrupted
                THREAD_POOL_EXECUTOR.shutdownNow();
                // Preserve interrupt status
                Thread.currentThread().interrupt();
            } finally {
                // Runs even after an interrupt, so the next getExecutor call always builds a fresh
                // pool.
                THREAD_POOL_EXECUTOR = null;
            }
        }
    }

}
