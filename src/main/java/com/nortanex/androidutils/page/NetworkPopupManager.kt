/*
 * Shows a small, non-touchable banner below the status bar of the attached activity when the
 * connection LiveData reports offline. When the connection returns, it switches the banner to a
 * recovered message that closes itself. A singleton keeps weak references to the attached activity
 * and to the activity that owns the visible popup, plus the last connected value. Public calls,
 * the observer callback and the posted runnables all synchronize on the instance. The offline
 * banner only appears after a one-second main-thread delay, so a drop that recovers within that
 * second shows nothing. Every attach and network change first cancels both pending runnables.
 */
package com.nortanex.androidutils.page

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.BarUtils
import com.lanrafen.languagelib.R
import com.nortanex.imclient.TioConnState
import java.lang.ref.WeakReference

class NetworkPopupManager private constructor() {

    companion object {
        private const val SHOW_DELAY_MS = 1000L
        private const val RECOVER_DISMISS_DELAY_MS = 1000L

        @JvmStatic
        val instance: NetworkPopupManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { NetworkPopupManager() }
    }

    private enum class PopupState {
        OFFLINE,
        RECOVERED,
    }

    private val handler = Handler(Looper.getMainLooper())
    private var attachedActivityRef: WeakReference<Activity>? = null
    private var showingActivityRef: WeakReference<Activity>? = null
    /**
     * Set on the first attach so that observeForever registers networkObserver only once, however
     * many times attach is called.
     */
    private var observed = false
    /**
     * Starts as true, so nothing is scheduled until the LiveData delivers false.
     */
    private var lastConnected = true

    private var popupWindow: PopupWindow? = null
    private var messageView: TextView? = null
    private var backgroundDrawable: GradientDrawable? = null

    private val networkObserver = Observer<Boolean> { connected ->
        onNetworkChanged(connected)
    }

    /**
     * Runs on the main looper after SHOW_DELAY_MS and rechecks both the attached activity and
     * lastConnected, so a banner is shown only if it is still offline and some activity is still
     * attached.
     */
    private val showOfflineRunnable = Runnable {
        synchronized(this) {
            val activity = attachedActivity() ?: return@synchronized
            if (!lastConnected) {
                show(activity, PopupState.OFFLINE)
            }
        }
    }

    private val dismissRunnable = Runnable {
        synchronized(this) {
            dismissCurrent()
        }
    }

    fun attach(activity: Activity) {
        synchronized(this) {
            ensureObserver()
            attachedActivityRef = WeakReference(activity)
            handler.removeCallbacks(showOfflineRunnable)
            handler.removeCallbacks(dismissRunnable)
            // When online, any leftover popup, possibly on an earlier activity, is removed. When
            // offline, the banner is scheduled again on the newly attached activity after the
            // usual delay.
            if (lastConnected) {
                dismissCurrent()
            } else {
                handler.postDelayed(showOfflineRunnable, SHOW_DELAY_MS)
            }
        }
    }

    fun detach(activity: Activity) {
        synchronized(this) {
            // A late detach from an older activity only dismisses that activity's own popup, so it
            // cannot clear a newer activity's attachment.
            if (attachedActivity() !== activity) {
                dismiss(activity)
                return
            }

            // Clearing the attachment makes any later network change return early until another
            // attach.
            attachedActivityRef?.clear()
            attachedActivityRef = null
            handler.removeCallbacks(showOfflineRunnable)
            handler.removeCallbacks(dismissRunnable)
            dismiss(activity)
        }
    }

    fun dismiss(activity: Activity) {
        synchronized(this) {
            // A popup owned by a different activity is left alone, so one screen cannot close
            // another screen's banner.
            if (showingActivity() !== activity) {
                return
            }
            dismissInternal()
        }
    }

    private fun ensureObserver() {
        if (observed) {
            return
        }
        observed = true
        TioConnState.networkConnectedLiveData.observeForever(networkObserver)
    }

    private fun onNetworkChanged(connected: Boolean) {
        synchronized(this) {
            lastConnected = connected
            handler.removeCallbacks(showOfflineRunnable)
            handler.removeCallbacks(dismissRunnable)

            val activity = attachedActivity() ?: return@synchronized
            if (connected) {
                // Only show the "recovered" state if the offline popup is currently visible
                if (popupWindow?.isShowing == true) {
                    show(activity, PopupState.RECOVERED)
                    // The recovered banner stays for RECOVER_DISMISS_DELAY_MS; a new offline event
                    // before then cancels this dismissal.
                    handler.postDelayed(dismissRunnable, RECOVER_DISMISS_DELAY_MS)
                }
            } else {
                handler.postDelayed(showOfflineRunnable, SHOW_DELAY_MS)
            }
        }
    }

    private fun attachedActivity(): Activity? {
        return attachedActivityRef?.get()
    }

    private fun showingActivity(): Activity? {
        return showingActivityRef?.get()
    }

    /**
     * Rebuilds the popup when any piece is missing or it belongs to another activity; createPopup
     * first tears down the old window, so only one popup exists at a time.
     */
    private fun show(activity: Activity, state: PopupState) {
        if (
            popupWindow == null ||
            messageView == null ||
            backgroundDrawable == null ||
            showingActivity() !== activity
        ) {
            createPopup(activity)
        }

        applyState(state)
        popupWindow?.let { window ->
            if (!window.isShowing) {
                window.showAtLocation(
                    activity.window.decorView,
                    Gravity.TOP or Gravity.CENTER_HORIZONTAL,
                    0,
                    BarUtils.getStatusBarHeight() + dp(activity, 8),
                )
            }
        }
        // Recorded after showing so that dismiss(activity) can later match the owner.
        showingActivityRef = WeakReference(activity)
    }

    private fun createPopup(activity: Activity) {
        dismissInternal()
        val contentView = createContentView(activity)
        popupWindow = PopupWindow(
            contentView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            dp(activity, 30),
            false,
        ).also { window ->
            window.isTouchable = false
            window.isFocusable = false
            window.isOutsideTouchable = false
            // With clipping off, the window is placed at the requested offset without being
            // clamped to the screen bounds.
            window.isClippingEnabled = false
            window.elevation = dp(activity, 6).toFloat()
        }
        showingActivityRef = WeakReference(activity)
    }

    private fun applyState(state: PopupState) {
        val view = messageView ?: return
        val background = backgroundDrawable ?: return
        when (state) {
            PopupState.OFFLINE -> {
                view.text = view.context.getString(R.string.j418)
                background.setColor(
                    ContextCompat.getColor(view.context, com.nortanex.androidutils.R.color.color_E66B6B)
                )
            }

            PopupState.RECOVERED -> {
                view.text = view.context.getString(R.string.j942)
                background.setColor(
                    ContextCompat.getColor(view.context, com.nortanex.androidutils.R.color.color_63C38D)
                )
            }
        }
    }

    private fun dismissCurrent() {
        // If the owner reference was already cleared, this falls back to dismissInternal so the
        // window and its fields are still reset.
        showingActivity()?.let { dismiss(it) } ?: dismissInternal()
    }

    private fun dismissInternal() {
        popupWindow?.dismiss()
        popupWindow = null
        messageView = null
        backgroundDrawable = null
        showingActivityRef?.clear()
        showingActivityRef = null
    }

    private fun createContentView(activity: Activity): View {
        val context = activity
        // The messageView and backgroundDrawable stored here are the objects applyState recolours
        // and retexts later.
        messageView = TextView(context).apply {
            setTextColor(ContextCompat.getColor(context, com.nortanex.androidutils.R.color.white))
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            gravity = Gravity.CENTER
            val horizontal = dp(activity, 14)
            setPadding(horizontal, 0, horizontal, 0)
        }
        backgroundDrawable = GradientDrawable().apply {
            cornerRadius = dp(activity, 8).toFloat()
        }
        messageView?.background = backgroundDrawable

        // The new view starts in the offline state; show then applies the requested state on top.
        return FrameLayout(context).apply {
            addView(
                messageView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    dp(activity, 30),
                ).apply {
                    gravity = Gravity.CENTER
                },
            )
        }.also { applyState(PopupState.OFFLINE) }
    }

    /**
     * Truncates toward zero, for example 30 dp at density 2.75 gives 82.5, which becomes 82 px.
     */
    private fun dp(activity: Activity, value: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            value.toFloat(),
            activity.resources.displayMetrics,
        ).toInt()
    }
}
