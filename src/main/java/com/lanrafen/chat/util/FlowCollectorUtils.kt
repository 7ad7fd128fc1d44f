/*
 * Lets Java callers collect a Flow through a one-method Consumer. Each call starts a separate
 * collection in the owner's lifecycleScope that ends when that scope is cancelled.
 */
package com.lanrafen.chat.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlin.jvm.JvmStatic

/**
 * java使用kotlin 的 flow 时，单独做个collect 封装
 */
object FlowCollectorUtils {

    interface Consumer<T> {
        fun accept(value: T)
    }

    @JvmStatic
    @JvmName("collect")
    fun <T> collect(owner: LifecycleOwner, flow: Flow<T>, consumer: Consumer<T>) {
        // Values reach the consumer in emission order; an exception it throws ends this
        // collection.
        flow.onEach {
            consumer.accept(it)
        }.launchIn(owner.lifecycleScope)
    }
}
