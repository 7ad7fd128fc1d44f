/*
 * Runs submitted Runnables as greenDAO transactions on one dedicated thread, so transaction blocks
 * execute one at a time. runInTx launches a coroutine on a scope built from a SupervisorJob and
 * that thread. release cancels pending children and swaps in a fresh job and scope, so later
 * submissions still run. Both methods hold the same lock, so a launch never targets a scope that
 * is being replaced.
 */
package com.nortanex.db

import android.util.Log
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlin.jvm.JvmStatic

/**
 * 全局事务调度器（DB 事务串行化）
 * 
 * 用途：将 greenDAO 的阻塞事务调用放到固定的单线程 executor 上执行。
 * 
 * 核心特性：
 * 1. 单线程池隔离：固定单线程 executor，保证事务串行执行
 * 2. 委托 daoSession.runInTx：事务逻辑由 greenDAO 的 runInTx 执行
 * 3. 异常被吞掉，DaoSession 不可用时直接跳过
 * 
 * ## 使用方式
 * 
 * ```kotlin
 * // Java 调用（@JvmStatic 支持）
 * DbTxDispatcher.runInTx(runnable)
 * ```
 */
object DbTxDispatcher {

    /** 日志标签 */
    private const val TAG = "DbTxDispatcher"

    /**
     * 单线程池调度器：保证所有事务执行在同一固定线程上
     */
    private val dispatcher = Executors.newSingleThreadExecutor {
        Thread(it, "db-tx-dispatcher")
    }.asCoroutineDispatcher()

    private val lock = Any()
    private var job = SupervisorJob()
    private var scope = CoroutineScope(job + dispatcher)

    /**
     * 委托 greenDAO runInTx 执行事务
     */
    @JvmStatic
    fun runInTx(runnable: Runnable) {
        synchronized(lock) {
            scope.launch {
                try {
                    // With no DaoSession the coroutine ends quietly, and the runnable is dropped
                    // without running.
                    val daoSession = TioDBHelper.getDaoSession() ?: return@launch
                    daoSession.runInTx(runnable)
                } catch (e: Throwable) {
                    Log.e(TAG, "runInTx failed", e)
                }
            }
        }
    }

    /**
     * 取消所有已提交的任务并重建作用域
     */
    @JvmStatic
    fun release() {
        synchronized(lock) {
            // Cancellation is cooperative: queued coroutines that have not started are skipped,
            // but a runnable already inside the blocking runInTx call runs to completion.
            job.cancelChildren()
            job = SupervisorJob()
            scope = CoroutineScope(job + dispatcher)
        }
    }
}
