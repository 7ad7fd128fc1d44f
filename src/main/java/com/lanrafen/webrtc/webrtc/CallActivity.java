package com.lanrafen.webrtc.webrtc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lanrafen.webrtc.R;
import com.lanrafen.webrtc.databinding.TioCallActivityBinding;
import com.lanrafen.webrtc.webrtc.data.CallConst;
import com.lanrafen.webrtc.webrtc.data.CallNtf;
import com.lanrafen.webrtc.webrtc.data.CallReq;
import com.lanrafen.webrtc.webrtc.floatwindow.CallMiniButtonHelper;
import com.lanrafen.webrtc.webrtc.floatwindow.CallSessionManager;
import com.lanrafen.webrtc.webrtc.mvp.CallContract;
import com.lanrafen.webrtc.webrtc.mvp.CallPresenter;
import com.nortanex.androidutils.page.BindingActivity;
import com.nortanex.webrtclib.TioWebRTC;

/**
 * 通话页面：来电（CallNtf）或去电（CallReq），由 CallPresenter 选择通话界面
 */
public class CallActivity extends BindingActivity<TioCallActivityBinding> implements CallContract.View {
    private static final String EXTRA_RESTORE = "restore_call";

    private CallPresenter presenter;
    private CallReq callReq;
    private CallNtf callNtf;
    private boolean restoreSession;

    /**
     * 来电；backIntent 为通话结束后回到的页面
     */
    public static void start(Context context, CallNtf callNtf, Intent backIntent) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra(CallConst.EXTRA_CALL_NTF, callNtf);
        intent.putExtra(CallConst.EXTRA_FINISH_BACK_INTENT, backIntent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 去电
     */
    public static void start(Context context, CallReq callReq) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.putExtra(CallConst.EXTRA_CALL_REQ, callReq);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 从最小化悬浮窗回到当前通话
     */
    public static Intent createRestoreIntent(Context context) {
        return new Intent(context, CallActivity.class)
                .putExtra(EXTRA_RESTORE, true)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.tio_call_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        restoreSession = getIntent().getBooleanExtra(EXTRA_RESTORE, false)
                && CallSessionManager.getInstance().hasSession();
        if (restoreSession) {
            callReq = CallSessionManager.getInstance().getCallReq();
            callNtf = CallSessionManager.getInstance().getCallNtf();
        } else {
            callReq = (CallReq) getIntent().getSerializableExtra(CallConst.EXTRA_CALL_REQ);
            callNtf = (CallNtf) getIntent().getSerializableExtra(CallConst.EXTRA_CALL_NTF);
            CallSessionManager.getInstance().start(callReq, callNtf);
        }
        CallMiniButtonHelper.attach(this, (android.view.ViewGroup) binding.getRoot());
        presenter = new CallPresenter(this);
        presenter.init();
    }

    /**
     * 是否为从悬浮窗恢复的通话
     */
    public boolean isRestoreSession() {
        return restoreSession;
    }

    /**
     * 最小化：在业务页面显示悬浮窗，关闭本页，通话继续
     */
    public void minimizeCall() {
        if (CallSessionManager.getInstance().minimize(this)) {
            finish();
        }
    }

    @Override
    public CallNtf getCallNtf() {
        return callNtf;
    }

    @Override
    public CallReq getCallReq() {
        return callReq;
    }

    @Override
    public TioCallActivityBinding getBinding() {
        return binding;
    }

    @Override
    public void finish() {
        // 页面结束即挂断（最小化时通话继续）
        if (!CallSessionManager.getInstance().isKeepingCallAlive()) {
            TioWebRTC.getInstance().release();
        }
        Intent backIntent = getIntent().getParcelableExtra(CallConst.EXTRA_FINISH_BACK_INTENT);
        super.finish();
        if (backIntent != null && isTaskRoot() && !CallSessionManager.getInstance().isKeepingCallAlive()) {
            try {
                startActivity(backIntent);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onDestroy() {
        presenter.detachView();
        super.onDestroy();
    }
}
