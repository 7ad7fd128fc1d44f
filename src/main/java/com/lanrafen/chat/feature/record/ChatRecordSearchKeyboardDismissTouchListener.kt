/*
 * Calls onDismiss once per touch gesture, as soon as the finger moves past the system touch slop
 * on either axis, and never claims the events.
 */
package com.lanrafen.chat.feature.record

import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class ChatRecordSearchKeyboardDismissTouchListener(
    private val onDismiss: () -> Unit
) : RecyclerView.SimpleOnItemTouchListener() {

    private var downX = 0f
    private var downY = 0f
    /**
     * Makes onDismiss fire once per gesture; reset on down, up and cancel.
     */
    private var dismissed = false

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val touchSlop = ViewConfiguration.get(rv.context).scaledTouchSlop
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                dismissed = false
            }

            MotionEvent.ACTION_MOVE -> {
                // With a slop of 24 px, moving 30 px on either axis fires it; a 10 px jitter does
                // not.
                if (!dismissed && (abs(e.x - downX) > touchSlop || abs(e.y - downY) > touchSlop)) {
                    dismissed = true
                    onDismiss.invoke()
                }
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> dismissed = false
        }
        // Always false, so the RecyclerView still scrolls and its rows still receive clicks.
        return false
    }
}
