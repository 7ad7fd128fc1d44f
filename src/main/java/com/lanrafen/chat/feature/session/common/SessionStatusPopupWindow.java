/*
 * Small non-touchable popup at the top of a session screen that shows one connection status at a
 * time. resolveStatus picks the status by priority: no network, then no TCP link, then syncing,
 * else none. Every setter stores its input and calls updateVisibility, which either shows that
 * text or hides the window. While shown, it hides the title bar's title and subtitle after saving
 * their visibility, and every dismiss path restores them. suspend and resume keep it off screen
 * until resumed, whatever the status.
 */
package com.lanrafen.chat.feature.session.common;

import android.app.Activity;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.blankj.utilcode.util.SizeUtils;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.view.SessionSyncStatusView;
import com.lanrafen.chat.widget.titlebar.SessionTitleBar;

/**
 * Session 页面顶部状态悬浮窗：要支持网络等待、重新连接和加载中这几种状态切换。
 */
public class SessionStatusPopupWindow extends PopupWindow {
    public enum SessionStatus {
        /**
         * NONE carries no text; updateVisibility hides the popup before ever reading its resource
         * id.
         */
        NONE(0),
        WAITING_NETWORK(R.string.j1194),
        CONNECTING(R.string.j1195),
        SYNCING(R.string.j1196);

        private final int textResId;

        SessionStatus(int textResId) {
            this.textResId = textResId;
        }

        public int getTextResId() {
            return textResId;
        }
    }

    private final Activity activity;
    private final SessionSyncStatusView statusView;
    private View anchor;
    private SessionTitleBar titleBarAnchor;
    private boolean networkConnected;
    private boolean tcpConnected;
    private boolean syncing;
    private boolean suspended;
    private boolean titleContentHiddenByStatus;
    private int originalTitleVisibility = View.VISIBLE;
    private int originalSubtitleVisibility = View.VISIBLE;

    public SessionStatusPopupWindow(Activity activity) {
        // The width wraps the text, the height is fixed at 30dp, and the final false keeps the
        // window unfocusable.
        super(new SessionSyncStatusView(activity), ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(30), false);
        this.activity = activity;
        statusView = (SessionSyncStatusView) getContentView();
        statusView.setVisibilityListener(new SessionSyncStatusView.VisibilityListener() {
            // Runs when the status view finishes hiding; hide leaves the window open until then.
            @Override
            public void onHidden() {
                if (isShowing()) {
                    dismiss();
                }
                restoreTitleContentIfNeeded();
            }
        });
        setTouchable(false);
        setOutsideTouchable(false);
        setClippingEnabled(true);
        setAnimationStyle(0);
    }

    public void attachAnchor(View anchor) {
        if (this.anchor != anchor) {
            // The old anchor's title content is restored before titleBarAnchor is overwritten,
            // since afterwards it could no longer be reached.
            restoreTitleContentIfNeeded();
        }
        this.anchor = anchor;
        // Only a SessionTitleBar anchor gets its title hidden; other views still anchor the
        // window.
        this.titleBarAnchor = anchor instanceof SessionTitleBar ? (SessionTitleBar) anchor : null;
        updateVisibility();
    }

    public void updateConnectionState(boolean networkConnected, boolean tcpConnected) {
        this.networkConnected = networkConnected;
        this.tcpConnected = tcpConnected;
        updateVisibility();
    }

    public void setSyncing(boolean syncing) {
        this.syncing = syncing;
        updateVisibility();
    }

    public boolean suspend() {
        if (!isVisible()) {
            return false;
        }
        suspended = true;
        dismissImmediately();
        return true;
    }

    public void resume() {
        if (!suspended) {
            return;
        }
        suspended = false;
        updateVisibility();
    }

    public boolean isVisible() {
        return isShowing();
    }

    public void updateVisibility() {
        SessionStatus status = resolveStatus();
        // Suspension wins over any status, so a suspended popup stays hidden even while offline.
        if (status == SessionStatus.NONE || suspended) {
            hide();
            return;
        }
        show(activity.getString(status.getTextResId()));
    }

    private void show(String statusText) {
        if (anchor == null || isActivityUnavailable()) {
            return;
        }
        IBinder token = anchor.getWindowToken();
        // Before the anchor is attached to a window its token is null and nothing is shown; a
        // later state update, or the activity's first focus callback, tries again.
        if (token == null || isActivityUnavailable()) {
            return;
        }
        statusView.measure(
                View.MeasureSpec.makeMeasureSpec(anchor.getWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        // The top offset clears the status bar plus 10dp; for example, a 72px status bar at
        // density 3 gives y = 72 + 30 = 102.
        int y = getStatusBarHeight() + SizeUtils.dp2px(10);
        if (!isShowing()) {
            showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);
        } else {
            // When already visible, the window is only moved and keeps its current size, so
            // switching text between statuses needs no re-show.
            update(0, y, getWidth(), getHeight());
        }
        hideTitleContentIfNeeded();
        statusView.showSyncing(statusText);
    }

    public void hide() {
        statusView.hideSyncing();
        // If the view is already hidden, the window is dismissed now; otherwise onHidden dismisses
        // it once hiding ends.
        if (!statusView.isSyncingVisible() && isShowing()) {
            dismiss();
        }
    }

    public void dismissImmediately() {
        if (isShowing()) {
            dismiss();
        }
        restoreTitleContentIfNeeded();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every dismissal, whether from hide, onHidden or dismissImmediately, restores the title
        // bar; the flag makes repeated restores harmless.
        restoreTitleContentIfNeeded();
    }

    private void hideTitleContentIfNeeded() {
        // The flag means the originals are saved only once; a second show would otherwise record
        // the already-hidden state and restore that later.
        if (titleBarAnchor == null || titleContentHiddenByStatus) {
            return;
        }
        originalTitleVisibility = titleBarAnchor.getTitleTextVisibility();
        originalSubtitleVisibility = titleBarAnchor.getSubtitleTextVisibility();
        titleBarAnchor.setTitleContentVisible(false);
        titleContentHiddenByStatus = true;
    }

    private void restoreTitleContentIfNeeded() {
        if (titleBarAnchor == null || !titleContentHiddenByStatus) {
            return;
        }
        titleBarAnchor.setTitleContentVisibility(originalTitleVisibility, originalSubtitleVisibility);
        titleContentHiddenByStatus = false;
    }

    private boolean isActivityUnavailable() {
        if (activity.isFinishing()) {
            return true;
        }
        return activity.isDestroyed();
    }

    private int getStatusBarHeight() {
        // Looks up the system status bar height by resource name; returns 0 when the platform has
        // no such dimen.
        int resourceId = activity.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return activity.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    private SessionStatus resolveStatus() {
        if (!networkConnected) {
            return SessionStatus.WAITING_NETWORK;
        }
        if (!tcpConnected) {
            return SessionStatus.CONNECTING;
        }
        if (syncing) {
            return SessionStatus.SYNCING;
        }
        return SessionStatus.NONE;
    }
}
