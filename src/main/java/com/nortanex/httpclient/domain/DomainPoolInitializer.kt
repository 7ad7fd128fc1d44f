package com.nortanex.httpclient.domain

import kotlinx.coroutines.flow.StateFlow

/**
 * 域名池初始化入口。
 * 调用 [initialize] 启动异步初始化，通过 [state] 订阅结果。
 * 再次调用会取消前一次任务并以新的 runId 区分请求；
 * 若配置相同且任务仍在进行或已成功，则直接返回当前 runId（forceRefresh 为 true 时除外）。
 */
object DomainPoolInitializer {

    /**
     * Created on first use; every caller shares one engine and one state flow.
     */
    private val engine: DomainPoolEngine by lazy { DomainPoolEngine() }

    val state: StateFlow<DomainInitState>
        get() = engine.state

    /**
     * Gives Java callers an overload without forceRefresh.
     */
    @JvmOverloads
    fun initialize(
        config: DomainInitConfig,
        forceRefresh: Boolean = false,
    ): Long = engine.initialize(config, forceRefresh)

    fun cancel(runId: Long): Boolean = engine.cancel(runId)

    internal fun currentPool(): DomainPool? = engine.currentPool()
}
