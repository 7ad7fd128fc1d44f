/*
 * Constants shared by implementers: one sort helper and one main-thread Handler, each created
 * once.
 */
package com.lanrafen.chat.feature.session.common;

import android.os.Handler;
import android.os.Looper;

import com.lanrafen.chat.feature.session.OptimizedBubbleSort;

public interface SortInterface {
    OptimizedBubbleSort optimizedBubbleSort = new OptimizedBubbleSort();
    Handler mHandler = new Handler(Looper.getMainLooper());
}
