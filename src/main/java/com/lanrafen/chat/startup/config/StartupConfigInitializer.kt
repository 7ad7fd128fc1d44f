/*
 * Fetches startup configs from the repository and passes them to the store on the IO dispatcher.
 * readCached reads the store without fetching.
 */
package com.lanrafen.chat.startup.config

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StartupConfigInitializer(
    private val repository: StartupConfigRepository = StartupConfigRepository(),
    private val store: StartupConfigStore = StartupConfigStore(),
) {
    fun readCached(): StartupConfig? {
        return store.readCached()
    }

    /**
     * The fetch runs in the caller's context. If it throws, the store is never written.
     */
    suspend fun initializeRequired(): StartupConfig {
        val configs = repository.fetch()
        return withContext(Dispatchers.IO) {
            store.initialize(configs)
        }
    }

    /**
     * Calls store.refresh instead of initialize and returns nothing. Fetch exceptions still reach
     * the caller.
     */
    suspend fun refreshSilently() {
        val configs = repository.fetch()
        withContext(Dispatchers.IO) {
            store.refresh(configs)
        }
    }
}
