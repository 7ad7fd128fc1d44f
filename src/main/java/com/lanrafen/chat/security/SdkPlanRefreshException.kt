/*
 * Signals a non-OK response from the SDK plan refresh request.
 */
package com.lanrafen.chat.security

/**
 * <p>desc：SDK 套餐刷新失败异常。
 * <p>
 */
class SdkPlanRefreshException : RuntimeException {
    constructor(message: String) : super(message)
}
