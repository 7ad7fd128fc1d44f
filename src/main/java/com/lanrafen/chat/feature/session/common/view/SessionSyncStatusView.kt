/*
 * Shows a sync status strip and keeps it on screen for a minimum time, so a very short sync does
 * not flash. showSyncing records the start time only on the first show of a run. hideSyncing then
 * either hides at once or posts a delayed hide for the time still owed. Every new show cancels any
 * pending hide, and the listener hears only the final hide.
 */
package com.lanrafen.chat.feature.session.common.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.lanrafen.chat.R
import com.lanrafen.chat.databinding.ViewSessionSyncStatusBinding

/**
 * 会话同步状态条，支持最短展示时长避免闪屏。
 *
 * 用法：
 *  - 开始同步：[showSyncing]
 *  - 同步结束：[hideSyncing]
 */
class SessionSyncStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var visibilityListener: VisibilityListener? = null

    private val binding = ViewSessionSyncStatusBinding.inflate(LayoutInflater.from(context), this, true)
    private val defaultStatusText = binding.tvSessionSyncStatus.text
    private var syncingVisible = false
    private var showSyncTime = 0L
    /**
     * Kept as one instance so removeCallbacks can cancel the exact Runnable that postDelayed
     * queued.
     */
    private val delayedHideAction = Runnable { performHide() }

    init {
        orientation = HORIZONTAL
        visibility = GONE
        // Starts gone and fully transparent; showSyncing sets alpha back to 1.
        alpha = 0f
    }

    /**
     * 展示同步状态。
     * @param statusText 可选的自定义提示文案，为空时使用默认文案
     */
    @JvmOverloads
    fun showSyncing(statusText: String? = null) {
        setBackgroundResource(R.drawable.bg_session_sync_status)
        binding.tvSessionSyncStatus.text = statusText?.takeIf { it.isNotEmpty() } ?: defaultStatusText
        removeCallbacks(delayedHideAction)
        if (syncingVisible) {
            // 已在展示中，不重新计时
            visibility = VISIBLE
            alpha = 1f
            translationY = 0f
            return
        }
        syncingVisible = true
        showSyncTime = SystemClock.elapsedRealtime()
        visibility = VISIBLE
        alpha = 1f
        translationY = 0f
    }

    /**
     * 隐藏同步状态。
     * 若距离 [showSyncing] 不足 [MIN_VISIBLE_DURATION_MS]，则延迟隐藏以避免闪屏。
     */
    fun hideSyncing() {
        // Only when no sync is marked and the view is not visible: make sure it is gone, without
        // notifying the listener.
        if (!syncingVisible && visibility != VISIBLE) {
            visibility = GONE
            return
        }
        val elapsed = SystemClock.elapsedRealtime() - showSyncTime
        // Example: hidden 300 ms after showing, delay = 800 - 300 = 500 ms; hidden after 1000 ms,
        // the value is clamped to 0 and the view hides at once.
        val delay = (MIN_VISIBLE_DURATION_MS - elapsed).coerceAtLeast(0L)
        if (delay > 0L) {
            postDelayed(delayedHideAction, delay)
        } else {
            performHide()
        }
    }

    private fun performHide() {
        syncingVisible = false
        removeCallbacks(delayedHideAction)
        visibility = GONE
        visibilityListener?.onHidden()
    }

    /** 供外部判断当前是否处于「同步中」展示状态 */
    val isSyncingVisible: Boolean
        get() = syncingVisible

    interface VisibilityListener {
        /**
         * 同步状态已最终隐藏
         */
        fun onHidden()
    }

    companion object {
        /** 可见时长下限，避免极短同步时出现闪屏 */
        private const val MIN_VISIBLE_DURATION_MS = 800L
    }
}
