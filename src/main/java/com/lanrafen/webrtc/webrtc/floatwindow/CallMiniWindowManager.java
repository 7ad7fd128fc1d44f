/*
 * Keeps one draggable floating badge that shows call type and elapsed time while a call is
 * minimized, placed in the content root of the current non-call Activity. Activity resume events
 * feed onActivityResumed, which remembers the latest usable host and shows or removes the badge
 * according to CallSessionManager's minimized flag. show resolves a host, builds or reuses the
 * view, attaches it and starts a one-second timer that rewrites its text. A tap without dragging
 * starts restoring the call through CallSessionManager, and a drag moves the badge and snaps it to
 * the nearer side edge. All state lives in this singleton and is touched from main-thread
 * callbacks.
 */
package com.lanrafen.webrtc.webrtc.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrafen.languagelib.R;
import com.lanrafen.webrtc.utils.TimeUtil;
import com.lanrafen.webrtc.webrtc.CallActivity;

import java.lang.ref.WeakReference;

/**
 * 通话最小化悬浮窗管理
 */
public final class CallMiniWindowManager {

    /**
     * Both the minimum size and the fixed layout size of the badge, in dp, so the badge is a 64dp
     * square.
     */
    private static final int MINI_BUTTON_SIZE_DP = 64;
    private static final CallMiniWindowManager INSTANCE = new CallMiniWindowManager();

    /**
     * Bound to the main looper so the timer ticks on the UI thread that owns miniView.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HostActivityProvider hostActivityProvider;
    /**
     * Last usable non-CallActivity seen on resume; weak so a finished Activity can still be
     * collected, and used as the fallback host in resolveHostActivity and showCurrentActivity.
     */
    private WeakReference<Activity> currentActivityRef;
    private TextView miniView;
    /**
     * Touch-down snapshot: raw screen coordinates plus the margins at that moment, so each MOVE
     * sets the position as start margin plus total finger travel rather than adding up small
     * steps.
     */
    private float downRawX;
    private float downRawY;
    private int downLeftMargin;
    private int downTopMargin;
    /**
     * Set once the finger passes touch slop; while false the gesture is still treated as a
     * possible tap.
     */
    private boolean dragging;

    /**
     * Refreshes the text, then reposts itself every 1000ms for as long as a view exists; dismiss
     * removes pending posts and nulls miniView, which ends the loop.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            updateTimerText();
            if (miniView != null) {
                mainHandler.postDelayed(this, 1000L);
            }
        }
    };

    private CallMiniWindowManager() {
    }

    /**
     * 获取通话最小化悬浮窗管理单例
     */
    public static CallMiniWindowManager getInstance() {
        return INSTANCE;
    }

    /**
     * 设置页面悬浮窗提供器
     */
    public void setHostActivityProvider(HostActivityProvider hostActivityProvider) {
        this.hostActivityProvider = hostActivityProvider;
    }

    /**
     * Activity 恢复前台时显示或关闭悬浮窗
     */
    public void onActivityResumed(Activity activity) {
        // With no provider the resumed Activity itself is the candidate host; a provider may map
        // it to another Activity, e.g. a parent page.
        Activity hostActivity = hostActivityProvider == null
                ? activity
                : hostActivityProvider.findHostActivity(activity);
        // CallActivity is never remembered, so the badge never falls back to the call screen it
        // stands in for.
        if (!(hostActivity instanceof CallActivity) && isActivityUsable(hostActivity)) {
            currentActivityRef = new WeakReference<>(hostActivity);
        }
        // Resuming anywhere while the call is not minimized (or there is no session) removes the
        // badge and drops the view.
        if (!CallSessionManager.getInstance().isMinimized()) {
            dismiss();
            return;
        }
        // Passes the raw resumed Activity; show runs it through resolveHostActivity again, which
        // can still fall back to currentActivityRef.
        show(activity);
    }

    /**
     * 在当前页面显示悬浮窗
     */
    public boolean show(Activity activity) {
        Activity hostActivity = resolveHostActivity(activity);
        // With no usable host the view is only detached and the timer stopped; miniView is kept so
        // a later show can reattach it if the context matches.
        if (!isActivityUsable(hostActivity) || hostActivity instanceof CallActivity) {
            mainHandler.removeCallbacks(timerRunnable);
            detachFromParent();
            return false;
        }
        FrameLayout parent = getActivityRoot(hostActivity);
        if (parent == null) {
            return false;
        }

        ensureMiniView(hostActivity);
        // Already in this root: only the text is refreshed, and the running timer is left alone.
        if (miniView.getParent() == parent) {
            updateTimerText();
            return true;
        }
        // Removes the view from any previous root first, since a View can have only one parent and
        // addView would throw otherwise.
        detachFromParent();
        try {
            parent.addView(miniView);
        } catch (Throwable e) {
            // On failure the method returns false, and CallSessionManager.minimize then does not
            // mark the call minimized.
            return false;
        }
        updateTimerText();
        // Removing before posting keeps a single timer loop; repeated shows would otherwise start
        // parallel loops that each repost every second.
        mainHandler.removeCallbacks(timerRunnable);
        mainHandler.post(timerRunnable);
        return true;
    }

    /**
     * 在最近进入的业务页面显示悬浮窗
     */
    public boolean showCurrentActivity() {
        // Same as show(null): resolveHostActivity then falls back to the remembered Activity when
        // no provider maps null to a host.
        return show(currentActivityRef == null ? null : currentActivityRef.get());
    }

    /**
     * 移除悬浮窗
     */
    public void dismiss() {
        mainHandler.removeCallbacks(timerRunnable);
        detachFromParent();
        miniView = null;
    }

    /**
     * The badge is created with an Activity as its context, so a badge for another Activity is
     * thrown away and rebuilt; rebuilding resets the position to the left edge, 160dp from the
     * top.
     */
    private void ensureMiniView(Activity activity) {
        if (miniView != null && miniView.getContext() == activity) {
            return;
        }
        detachFromParent();
        miniView = null;

        TextView view = new TextView(activity);
        view.setTextColor(Color.WHITE);
        view.setTextSize(11);
        view.setGravity(Gravity.CENTER);
        view.setMinWidth(dp(activity, MINI_BUTTON_SIZE_DP));
        view.setMinHeight(dp(activity, MINI_BUTTON_SIZE_DP));
        view.setPadding(dp(activity, 4), dp(activity, 4), dp(activity, 4), dp(activity, 4));
        view.setSingleLine(false);
        view.setBackground(createBackground(activity));
        view.setElevation(dp(activity, 6));
        view.setOnClickListener(v -> restoreCall(v.getContext()));
        // The touch listener returns false until a drag starts, so plain taps still reach the
        // click listener and restoreCall.
        view.setOnTouchListener((v, event) -> handleTouch(v, event));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                dp(activity, MINI_BUTTON_SIZE_DP),
                dp(activity, MINI_BUTTON_SIZE_DP)
        );
        params.gravity = Gravity.START | Gravity.TOP;
        params.leftMargin = 0;
        params.topMargin = dp(activity, 160);
        view.setLayoutParams(params);
        miniView = view;
    }

    /**
     * Returns true only while dragging, which consumes the event and so stops the click from
     * firing once the finger has moved past slop.
     */
    private boolean handleTouch(View view, MotionEvent event) {
        Object paramsObj = view.getLayoutParams();
        if (!(paramsObj instanceof FrameLayout.LayoutParams)) {
            return false;
        }
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) paramsObj;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downLeftMargin = params.leftMargin;
                downTopMargin = params.topMargin;
                dragging = false;
                // Returning false on DOWN lets the view's own handling track the press, which the
                // click listener needs.
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                int touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                // Example: with a slop of 8px, a 5px wobble keeps dragging false and the gesture
                // still counts as a tap; 12px starts the drag.
                if (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (!dragging) {
                    return false;
                }
                // Example: starting at leftMargin 0 and topMargin 420, a move of dx=100, dy=-50
                // gives margins 100 and 370 before clamping.
                params.leftMargin = downLeftMargin + (int) dx;
                params.topMargin = downTopMargin + (int) dy;
                clampToParent(view, params);
                view.setLayoutParams(params);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                // Only a real drag snaps on release, and a cancelled drag snaps as well, so the
                // badge never rests mid-screen.
                snapToEdge(view, params);
                dragging = false;
                return true;
            default:
                return false;
        }
    }

    private void restoreCall(Context context) {
        CallSessionManager sessionManager = CallSessionManager.getInstance();
        // beginRestore fails only when there is no session; the stale badge is then removed
        // instead of opening an empty call screen.
        if (!sessionManager.beginRestore()) {
            dismiss();
            return;
        }
        Intent intent = CallActivity.createRestoreIntent(context);
        boolean fromActivity = context instanceof Activity;
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
        // Android.
        if (!fromActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // If launching fails, the restore is rolled back and the badge is shown again; a
            // non-Activity context passes null, so show falls back to the remembered Activity.
            sessionManager.cancelRestore(fromActivity ? (Activity) context : null);
        }
    }

    private void updateTimerText() {
        if (miniView == null) {
            return;
        }
        // Call type 2 selects one label and any other value selects the other; before the call
        // connects, a fixed string replaces the duration.
        int callType = CallSessionManager.getInstance().getCallType();
        String typeText = miniView.getContext().getString(
                callType == 2
                        ? R.string.j1664
                        : R.string.j1663);
        String durationText = CallSessionManager.getInstance().isConnected()
                ? TimeUtil.formatMS(CallSessionManager.getInstance().getCallDurationMillis())
                : miniView.getContext().getString(R.string.j1665);
        miniView.setText(typeText + "\n" + durationText);
    }

    private void snapToEdge(View view, FrameLayout.LayoutParams params) {
        View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        int maxX = parent.getWidth();
        // A parent not yet laid out has width 0, so the badge is left where it is.
        if (maxX <= 0) {
            return;
        }
        // Compares the badge centre with the parent centre: parent width 1080, badge width 168,
        // leftMargin 400 gives centre 484 < 540, so it snaps to 0; leftMargin 500 gives 584, so it
        // snaps to 1080 - 168 = 912.
        if (params.leftMargin + view.getWidth() / 2 < maxX / 2) {
            params.leftMargin = 0;
        } else {
            params.leftMargin = maxX - view.getWidth();
        }
        clampToParent(view, params);
        view.setLayoutParams(params);
    }

    private void clampToParent(View view, FrameLayout.LayoutParams params) {
        View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        // Math.max(0, …) keeps the bounds non-negative, so a badge larger than its parent is
        // pinned to 0 instead of getting a negative margin.
        int maxX = Math.max(0, parent.getWidth() - view.getWidth());
        int maxY = Math.max(0, parent.getHeight() - view.getHeight());
        params.leftMargin = Math.max(0, Math.min(params.leftMargin, maxX));
        params.topMargin = Math.max(0, Math.min(params.topMargin, maxY));
    }

    private GradientDrawable createBackground(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#CC111827"));
        drawable.setCornerRadius(dp(context, 8));
        return drawable;
    }

    private void detachFromParent() {
        if (miniView == null) {
            return;
        }
        ViewParentUtil.removeFromParent(miniView);
    }

    /**
     * Returns the content FrameLayout (android.R.id.content) under the window decor, or null if it
     * is missing, is another type, or any lookup throws.
     */
    private FrameLayout getActivityRoot(Activity activity) {
        try {
            View decorView = activity.getWindow().getDecorView();
            View content = decorView.findViewById(android.R.id.content);
            return content instanceof FrameLayout ? (FrameLayout) content : null;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Host choice order: the provider's result, then the Activity itself when there is no
     * provider, then the remembered Activity; each candidate must be usable and not a
     * CallActivity, else null.
     */
    private Activity resolveHostActivity(Activity activity) {
        Activity hostActivity = hostActivityProvider == null
                ? null
                : hostActivityProvider.findHostActivity(activity);
        if (!(hostActivity instanceof CallActivity) && isActivityUsable(hostActivity)) {
            return hostActivity;
        }
        if (hostActivityProvider == null && !(activity instanceof CallActivity) && isActivityUsable(activity)) {
            return activity;
        }
        Activity currentActivity = currentActivityRef == null ? null : currentActivityRef.get();
        if (!(currentActivity instanceof CallActivity) && isActivityUsable(currentActivity)) {
            return currentActivity;
        }
        return null;
    }

    private boolean isActivityUsable(Activity activity) {
        // Finishing or destroyed Activities are rejected, so the badge is never added to a window
        // that is going away.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Rounds dp to the nearest pixel: 64dp at density 2.625 is 168.0 + 0.5, truncated to 168.
     */
    private int dp(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    private static final class ViewParentUtil {
        private static void removeFromParent(View view) {
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    /**
     * 页面悬浮窗提供器
     */
    public interface HostActivityProvider {
        /**
         * 根据当前页面找到应显示悬浮窗的业务页面
         */
        Activity findHostActivity(Activity activity);
    }
}
