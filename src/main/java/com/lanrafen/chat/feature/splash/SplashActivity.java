/*
 * Runs the launch screen. After a one-second delay it lets LauncherPresenter decide where to go,
 * then reacts to the presenter's LiveData events: it opens login or main, requests the server main
 * config, or shows the invite-code and exit dialogs. When the config check succeeds,
 * presenter.reqConfig2 is called. When it fails, a dialog appears whose confirm either opens
 * system settings or resets DomainManager's counters and retries. Long-pressing the version label
 * opens LineLogsActivity, and callbacks check isFinishing and isDestroyed before acting.
 */
package com.lanrafen.chat.feature.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanrafen.account.feature.login.LoginActivity;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.home.user.DomainManager;
import com.lanrafen.chat.feature.main.MainActivity;
import com.lanrafen.chat.http.VerifyDomain;
import com.lanrafen.chat.mvp.launcher.LauncherContract;
import com.lanrafen.chat.mvp.launcher.LauncherPresenter;
import com.lanrafen.chat.util.NetworkFailureDiagnoser;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.dialog.confirm.EasyConfirmDialog;
import com.nortanex.androidutils.widget.dialog.confirm.TioConfirmDialog;
import com.nortanex.androidutils.widget.dialog.form.EasyFormDialog;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.thread.ScheduledThreadPool;

public class SplashActivity extends TioActivity implements LauncherContract.View {
    
    private LauncherPresenter presenter;
    
    // ------------------------------------------------------------
    // 界面相关
    // ------------------------------------------------------------
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Activity 被带到前台时，直接finish
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0) {
            finish();
            return;
        }
        
        hideStatusBar();
        setStatusBarLightMode(true);
        setContentView(R.layout.tio_activity_welcome);
        ((ImageView) findViewById(R.id.ivCover)).setImageResource(R.drawable.bg_feixin);
        // The pool is initialised before the presenter is created, so work queued through
        // ScheduledThreadPool later has an executor.
        ScheduledThreadPool.initThreadPool();
        
        // The presenter has to exist before initView runs, because initView subscribes to its
        // LiveData fields.
        presenter = new LauncherPresenter(this);
        initView();
        
        // 请求延时操作
        final View rootView = findViewById(R.id.ivCover);
        if (rootView != null) {
            // The 1000 ms delay runs through the cover view. The guard skips navigation if the
            // activity finished or was destroyed in the meantime, or if the view is no longer
            // attached to a window.
            rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (presenter != null && !isFinishing() && !isDestroyed()) {
                        if (rootView.getWindowToken() == null) {
                            return;
                        }
                        // APP_KEY is set just before gotoNextPage, so the key is in place for
                        // whatever the presenter starts.
                        TioHttpClient.APP_KEY = "YOUR_APP_KEY";
                        presenter.gotoNextPage();
                    }
                }
            }, 1000);
        }
    }
    
    private void initView() {
        // version
        TextView tvVersion = findViewById(R.id.tvVersion);
        tvVersion.setText("v2.3.2");
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        tvVersion.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LineLogsActivity.start(SplashActivity.this);
                return true;
            }
        });
        
        // 去哪里
        presenter.goWhereLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String goWhere) {
                // Null or empty values are ignored. Any value other than GoLogin or GoMain falls
                // back to the login page.
                if (TextUtils.isEmpty(goWhere)) {
                    return;
                }
                switch (goWhere) {
                    case "GoLogin":
                        openLoginPage();
                        break;
                    case "GoMain":
                        openMainPage();
                        break;
                    default:
                        openLoginPage();
                        break;
                }
                // Both branches have already started the next page and called finish. This call
                // then closes the remaining activities as well.
                ActivityUtils.finishAllActivities(); // 结束所有页面
            }
        });
        // 请求 server 主配置
        presenter.reqMainConfigLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String reqMainConfigEvent) {
                // Any non-empty event value triggers the request, and the value itself is not
                // read.
                if (TextUtils.isEmpty(reqMainConfigEvent)) {
                    return;
                }
                requestMainConfig();
            }
        });
        // 邀请码错误
        presenter.inviteCodeErrorLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String msg) {
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                // The message is shown twice: briefly as a toast, then in an uncancelable dialog.
                ToastUtils.showShort(msg);
                inviteCodeError(msg);
            }
        });
        // 步骤一，请求注册邀请码
        presenter.registerInviteCodeLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String type) {
                if (TextUtils.isEmpty(type)) {
                    return;
                }
                // The event value only has to be non-empty. Its content does not change which form
                // is shown.
                registerInviteCode();
            }
        });
        // 退出App
        presenter.exitAppLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(@Nullable String message) {
                if (TextUtils.isEmpty(message)) {
                    return;
                }
                // Confirming this dialog does not leave the app. It resets DomainManager's request
                // and check counters and requests the main config again.
                new EasyConfirmDialog.Builder(SplashActivity.this)
                        .setMessage(message)
                        .setOnConfirmListener(new TioConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(View widget, TioConfirmDialog dialog) {
                                dialog.dismiss();
                                DomainManager.INSTANCE.resetQuestAndCheckTimes();
                                requestMainConfig();
                            }
                        })
                        .build()
                        .show();
            }
        });
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null when onCreate returned early for a launch that was brought to the
        // front.
        if (presenter != null) {
            presenter.detachView();
        }
    }
    
    private void openLoginPage() {
        // LoginActivity receives two page paths containing a {lang} placeholder, plus the app key.
        // This screen is then finished.
        LoginActivity.start(
                this,
                "/appinsert/feixin/privacy_{lang}.html",
                "/appinsert/feixin/useragreement_{lang}.html",
                "YOUR_APP_KEY"
        );
        finish();
    }
    
    private void openMainPage() {
        MainActivity.start(this, getIntent());
        finish();
    }

    private void requestMainConfig() {
        VerifyDomain.getInstance().verifyDomainConfig(this, new VerifyDomain.DomainConfigCallback() {
            @Override
            public void onConfigSuccess() {
                // The callback can arrive after the screen has closed. This guard stops config
                // loading from starting on an activity that is gone.
                if (presenter == null || isFinishing() || isDestroyed()) {
                    return;
                }

                showGuideDialog();
            }

            @Override
            public void onConfigFailed(int requestResult) {
                // This path has no presenter check, because showInitFailedDialog does its own
                // finishing and destroyed check.
                showInitFailedDialog(requestResult);
            }
        });
    }

    private void showInitFailedDialog(int requestResult) {
        if (isFinishing() || isDestroyed()) {
            return;
        }

        // On confirm, the user is sent to settings when the diagnoser says the code calls for it.
        // Otherwise the counters are reset and requestMainConfig runs again, so this dialog can
        // reappear after each repeated failure.
        new EasyConfirmDialog.Builder(this)
                .setMessage(buildInitFailedMessage(requestResult))
                .setOnConfirmListener(new TioConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(View widget, TioConfirmDialog dialog) {
                        dialog.dismiss();
                        if (NetworkFailureDiagnoser.shouldOpenSettings(requestResult)) {
                            openNetworkFailureSettings(requestResult);
                            return;
                        }
                        DomainManager.INSTANCE.resetQuestAndCheckTimes();
                        requestMainConfig();
                    }
                })
                .build()
                .show();
    }

    private String buildInitFailedMessage(int requestResult) {
        // The message is the j1762 text followed by the raw result code; for example, code 7 gives
        // that text with 7 appended. A hint line is added only when the diagnoser returns a usable
        // resource id.
        String message = getString(R.string.j1762) + requestResult;
        Integer userMessageRes = NetworkFailureDiagnoser.getUserMessageRes(requestResult);
        // Zero is treated like null because 0 is never a valid Android resource id.
        if (userMessageRes != null && userMessageRes != 0) {
            message = message + "\n" + getString(userMessageRes);
        }
        return message;
    }

    private void openNetworkFailureSettings(int requestResult) {
        // The app settings check takes priority. If the code matches neither check, nothing opens
        // and no retry is made.
        if (NetworkFailureDiagnoser.isAppSettingsCode(requestResult)) {
            openAppSettings();
            return;
        }
        if (NetworkFailureDiagnoser.isNetworkSettingsCode(requestResult)) {
            openNetworkSettings();
        }
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package: URI points the details screen at this app.
        intent.setData(Uri.parse("package:" + getPackageName()));
        openSettingsSafely(intent);
    }

    private void openNetworkSettings() {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        openSettingsSafely(intent);
    }

    /**
     * If the specific settings screen cannot be started, the general settings screen is tried
     * instead. A failure there is swallowed, so the user simply stays on the splash screen.
     */
    private void openSettingsSafely(Intent intent) {
        try {
            startActivity(intent);
        } catch (Exception e) {
            try {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            } catch (Exception ignored) {
                // 忽略异常
            }
        }
    }
    /**
     * This only asks the presenter to load config through reqConfig2; no dialog is built in this
     * method.
     */
    private void showGuideDialog() {
        // 加载Config
        presenter.reqConfig2();
    }
    
    // 邀请码错误
    private void inviteCodeError(final String msg) {
        // The dialog cannot be cancelled. On confirm, the registration-code form follows only when
        // the message is exactly 邀请码错误 and the presenter's isOpenRegisterInvitecode flag is on.
        TioConfirmDialog mPcIpsDialog = new TioConfirmDialog(msg, Gravity.START, new TioConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm(View widget, TioConfirmDialog dialog) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(msg) && msg.equals("邀请码错误") && presenter.isOpenRegisterInvitecode) {
                    hasTurnOnInviteCode();
                }
            }
        });
        mPcIpsDialog.show_unCancel(this);
    }
    
    // 注册码
    private void hasTurnOnInviteCode() {
        // This form takes a registration code of at most 10 characters. Empty input shows a toast
        // and keeps the form open; otherwise the form closes and the code goes to
        // requestFastRegister.
        new EasyFormDialog.Builder(StringUtils.getString(R.string.j1069))
                .setMinLine(1)
                .setMaxLength(10)
                .setHint(StringUtils.getString(R.string.j731))
                .setPositiveBtnTxt(StringUtils.getString(R.string.j756))
                .setOnBtnListener(new EasyFormDialog.OnBtnListener() {
                    @Override
                    public void onClickPositive(View widget, EasyFormDialog dialog, String content) {
                        if (TextUtils.isEmpty(content)) {
                            TioToast.showShort(R.string.j731);
                            return;
                        }
                        dialog.dismiss();
                        // 步骤二 请求登录
                        presenter.requestFastRegister(content);
                    }
                    
                    // The negative button's handler is empty, so this form is not dismissed by
                    // that button, unlike the one in registerInviteCode.
                    @Override
                    public void onClickNegative(View widget, EasyFormDialog dialog) {
                    }
                })
                .build()
                .show_cancelable(this);
    }
    
    // 注册开关开启
    private void registerInviteCode() {
        // This is the same code form as hasTurnOnInviteCode, reached from the presenter's
        // registerInviteCode event instead of the error dialog. Here the negative button dismisses
        // it.
        new EasyFormDialog.Builder(StringUtils.getString(R.string.j1069))
                .setMinLine(1)
                .setMaxLength(10)
                .setHint(StringUtils.getString(R.string.j731))
                .setPositiveBtnTxt(StringUtils.getString(R.string.j756))
                .setOnBtnListener(new EasyFormDialog.OnBtnListener() {
                    @Override
                    public void onClickPositive(View widget, EasyFormDialog dialog, String content) {
                        if (TextUtils.isEmpty(content)) {
                            TioToast.showShort(R.string.j731);
                            return;
                        }
                        dialog.dismiss();
                        // 步骤二 请求登录
                        presenter.requestFastRegister(content);
                    }
                    
                    @Override
                    public void onClickNegative(View widget, EasyFormDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .build()
                .show_cancelable(this);
    }
}
