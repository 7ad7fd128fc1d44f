/*
 * Builds a domain pool by trying a TXT source first and an image source second, parsing each
 * payload and saving the first pool that parses. invoke validates the config, then retries
 * resolvePool with growing delays and returns once a pool is saved. Only when every attempt ended
 * with ConfigSourceUnavailable does it probe the external network, so it can report
 * NetworkUnreachable instead.
 */
package com.nortanex.httpclient.domain

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

/**
 * 域名池初始化用例。
 *
 * 负责编排“TXT 优先、图片兜底、校验后落盘”的完整初始化流程。
 */
internal class InitializeDomainPoolUseCase(
    private val repository: DomainPoolRepository = DomainPoolRepository(),
    private val parser: DomainPoolParser = DomainPoolParser(),
    private val externalNetworkProbe: ExternalNetworkProbe = ExternalNetworkProbe(),
) {

    suspend operator fun invoke(config: DomainInitConfig): DomainPool {
        validate(config)
        // A maxAttempts of zero or less still gives one attempt.
        val attempts = config.maxAttempts.coerceAtLeast(1)
        var lastError: DomainPoolError = DomainPoolError.ConfigSourceUnavailable

        repeat(attempts) { attempt ->
            if (attempt > 0) {
                // The first attempt runs at once; retries wait 300, 600 and 1000 ms, then 1500 ms
                // each.
                delay(retryDelay(attempt))
            }
            try {
                val pool = resolvePool(config)
                repository.save(pool)
                return pool
            } catch (error: DomainPoolError) {
                lastError = error
            } catch (error: Throwable) {
                // Rethrowing keeps coroutine cancellation from being retried as an Unexpected
                // error.
                if (error is CancellationException) throw error
                lastError = DomainPoolError.Unexpected(error)
            }
        }

        // A parse, save or unexpected error from the last attempt is reported without probing the
        // network.
        if (lastError != DomainPoolError.ConfigSourceUnavailable) {
            throw lastError
        }
        // 所有配置源均不可用时，再确认外网本身是否可达
        if (!externalNetworkProbe.isReachable()) {
            throw DomainPoolError.NetworkUnreachable
        }
        throw lastError
    }

    private suspend fun resolvePool(config: DomainInitConfig): DomainPool {
        var lastValidationError: DomainPoolError? = null
        // On a parse error the lambda records it and returns null instead of throwing.
        repository.fetchFromTxt(config) { payload ->
            try {
                parser.parse(payload)
            } catch (error: DomainPoolError) {
                lastValidationError = error
                null
            }
        }?.let { pool ->
            return pool
        }

        repository.fetchFromImage(config)?.let { payload ->
            try {
                return parser.parse(payload)
            } catch (error: DomainPoolError) {
                lastValidationError = error
            }
        }
        // If the TXT parse fails and the image fetch gives null, the TXT parse error is thrown.
        throw lastValidationError ?: DomainPoolError.ConfigSourceUnavailable
    }

    private fun validate(config: DomainInitConfig) {
        if (
            config.txtRecord.isBlank() ||
            config.imageConfigUrl.isBlank() ||
            config.decodeKey.isBlank()
        ) {
            throw DomainPoolError.Unexpected(
                IllegalArgumentException("DomainInitConfig is incomplete")
            )
        }
    }

    private fun retryDelay(retryIndex: Int): Long {
        return when (retryIndex) {
            1 -> 300L
            2 -> 600L
            3 -> 1000L
            else -> 1500L
        }
    }
}
