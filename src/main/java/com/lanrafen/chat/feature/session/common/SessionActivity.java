/*
 * Base screen for chat sessions: subclasses supply the session type, actions, back target and
 * fragment, and this class runs the shared lifecycle. onCreate sets up the presenter, the layout,
 * the title bar and a status popup anchored to it. The popup then receives network and TCP
 * connection state from TioConnState through LiveData observers, on every onResume and on the
 * first window focus. The presenter's screenshot listener is active between onStart and onStop,
 * and the IM event engine registration lasts from onCreate to onDestroy.
 */
package com.lanrafen.chat.feature.session.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanrafen.chat.R;
import com.lanrafen.chat.TioApplication;
import com.lanrafen.chat.feature.session.common.action.model.base.BaseAction;
import com.lanrafen.chat.feature.session.common.action.util.ActionUtil;
import com.lanrafen.chat.feature.session.common.model.SessionType;
import com.lanrafen.chat.feature.session.common.mvp.SessionActivityContract;
import com.lanrafen.chat.feature.session.common.mvp.SessionActivityPresenter;
import com.lanrafen.chat.widget.titlebar.SessionTitleBar;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.imclient.TioConnState;
import com.nortanex.imclient.TioIMClient;
import com.nortanex.imclient.event.TcpReadFailedEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class SessionActivity extends TioActivity implements SessionActivityContract.View {
    private SessionActivityPresenter presenter;
    private SessionTitleBar titleBar;
    private SessionFragment fragment;
    private SessionStatusPopupWindow sessionStatusPopupWindow;
    /**
     * Makes onWindowFocusChanged push the connection state only on the first focus gain.
     */
    private boolean hasAppliedInitialSessionStatusOnFocus = false;

    // ------------------------ life cycle ------------------------

    public static void checkPermission(Runnable runnable) {
        // Static entry for callers without an instance; runs runnable through the presenter's
        // permission check.
        SessionActivityPresenter.checkPermission(runnable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SessionActivityPresenter(this);
        presenter.initBackgroundDrawable();
        // Order matters: the layout is set before findViewById, titleBar before the popup that
        // anchors to it, and the popup before observeSessionStatus feeds it.
        setContentView(R.layout.team_message_activity);
        titleBar = findViewById(R.id.titleBar);
        initSessionStatusPopup();
        observeSessionStatus();
        // Paired with the unregister in onDestroy.
        TioIMClient.getInstance().getEventEngine().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTcpFailed(TcpReadFailedEvent event) {
        //解决当前界面销毁的情况
        if (getActivity()==null){
            return;
        }

        if (event != null) {
            // The screen closes only when the failure names a bad host and TioApplication.flag is
            // set; other read failures leave it open.
            if (event.badHost!=null && TioApplication.flag) {
                finish();
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.registerScreenShotListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // State may have changed while the screen was in the background, so it is refreshed and
        // pushed to the popup on every resume.
        TioIMClient.getInstance().refreshNetworkState();
        refreshSessionConnectionState();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.unregisterScreenShotListener();
    }

    @Override
    protected void onDestroy() {
        // The popup is closed and the title restored before super.onDestroy, while the anchor and
        // its window still exist.
        dismissSessionStatusPopupImmediately();
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        TioIMClient.getInstance().getEventEngine().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActionUtil.onActivityResult(requestCode, resultCode, data, getActions());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Before the window has focus, the title bar may have no window token, which makes the
        // popup's show return early; so the current state is applied once more when focus first
        // arrives.
        if (hasFocus && !hasAppliedInitialSessionStatusOnFocus) {
            hasAppliedInitialSessionStatusOnFocus = true;
            updateSessionConnectionState(
                    Boolean.TRUE.equals(TioConnState.INSTANCE.getNetworkConnectedFlow().getValue()),
                    Boolean.TRUE.equals(TioConnState.INSTANCE.getTcpConnectedFlow().getValue())
            );
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults, getActions());
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the back press first and may consume it.
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
        // After normal back handling, a non-null getBackToClass reopens that screen. CLEAR_TOP
        // with SINGLE_TOP reuses an existing instance in the task and removes the screens above
        // it, instead of stacking a new one.
        Class<? extends Activity> backToClass = getBackToClass();
        if (backToClass != null) {
            Intent intent = new Intent();
            intent.setClass(SessionActivity.this, backToClass);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        }
    }

    // ------------------------ implement interfaces ------------------------

    @Override
    public String getUid() {
        // Default for sessions without a user id; getGroupId below does the same for groups.
        return null;
    }

    @Override
    public String getGroupId() {
        return null;
    }

    @Override
    public abstract SessionType getSessionType();

    // ------------------------ other function ------------------------

    public <T extends SessionFragment> void replaceFragment(T fragment) {
        // The reference is kept for back handling and system notification mode, and the container
        // id is set before delegating.
        this.fragment = fragment;
        this.fragment.setContainerId(R.id.fragment_container);
        super.replaceFragment(fragment);
    }

    public abstract ArrayList<BaseAction> getActions();

    protected abstract Class<? extends Activity> getBackToClass();

    public SessionTitleBar getTitleBar() {
        return titleBar;
    }

    public SessionFragment getSessionFragment() {
        return fragment;
    }

    public boolean isSystemNotificationSession() {
        // The flag lives in the Intent extra "systemNotification", false when absent.
        return getIntent() != null && getIntent().getBooleanExtra("systemNotification", false);
    }

    public void setSystemNotificationSession(boolean systemNotificationSession) {
        if (getIntent() != null) {
            // Written back into the Intent so isSystemNotificationSession sees the new value; the
            // fragment reapplies its mode only when attached to this activity.
            getIntent().putExtra("systemNotification", systemNotificationSession);
        }
        if (fragment != null && fragment.isAdded() && fragment.getActivity() == SessionActivity.this) {
            fragment.applySystemNotificationMode();
        }
    }

    public void setSessionSyncing(boolean syncing) {
        if (sessionStatusPopupWindow != null) {
            sessionStatusPopupWindow.setSyncing(syncing);
        }
    }

    public boolean pauseSessionStatusPopup() {
        // Returns true only when the popup was showing and is now suspended; otherwise
        // resumeSessionStatusPopup does nothing.
        return sessionStatusPopupWindow != null && sessionStatusPopupWindow.suspend();
    }

    public void resumeSessionStatusPopup() {
        if (sessionStatusPopupWindow != null) {
            sessionStatusPopupWindow.resume();
        }
    }

    /**
     * 页面销毁时立即关闭状态悬浮窗。
     */
    private void dismissSessionStatusPopupImmediately() {
        if (sessionStatusPopupWindow != null) {
            sessionStatusPopupWindow.dismissImmediately();
        }
    }

    private void observeSessionStatus() {
        // The current state is pushed first so the popup does not wait for the first emission.
        // Each observer then combines its new value with the other flow's current value, and null
        // counts as disconnected.
        refreshSessionConnectionState();
        TioConnState.INSTANCE.getNetworkConnectedLiveData().observe(this, connected -> updateSessionConnectionState(
                Boolean.TRUE.equals(connected),
                Boolean.TRUE.equals(TioConnState.INSTANCE.getTcpConnectedFlow().getValue())
        ));
        TioConnState.INSTANCE.getTcpConnectedLiveData().observe(this, connected -> updateSessionConnectionState(
                Boolean.TRUE.equals(TioConnState.INSTANCE.getNetworkConnectedFlow().getValue()),
                Boolean.TRUE.equals(connected)
        ));
    }

    private void initSessionStatusPopup() {
        sessionStatusPopupWindow = new SessionStatusPopupWindow(this);
        // Anchoring to the title bar lets the popup hide and later restore its title and subtitle
        // while a status shows.
        sessionStatusPopupWindow.attachAnchor(titleBar);
    }

    private void refreshSessionConnectionState() {
        updateSessionConnectionState(
                Boolean.TRUE.equals(TioConnState.INSTANCE.getNetworkConnectedFlow().getValue()),
                Boolean.TRUE.equals(TioConnState.INSTANCE.getTcpConnectedFlow().getValue())
        );
    }

    private void updateSessionConnectionState(boolean networkConnected, boolean tcpConnected) {
        if (sessionStatusPopupWindow != null) {
            sessionStatusPopupWindow.updateConnectionState(networkConnected, tcpConnected);
        }
    }
}
