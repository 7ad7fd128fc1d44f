/*
 * Lets a Fragment lazily obtain a ViewModel built by a creator lambda and stored in the fragment's
 * ViewModelStore.
 */
package com.lanrafen.chat.feature.session.common

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified VM : ViewModel> Fragment.createViewModel(
    noinline creator: () -> VM
): Lazy<VM> {
    // NONE skips synchronization, so first access is expected from a single thread.
    return lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T
        }).get(VM::class.java)
    }
}
