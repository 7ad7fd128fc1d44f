package com.lanrafen.account.feature.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.SizeUtils;
import com.lanrafen.account.data.AccountSP;
import com.lanrafen.account.data.LoginAuthorizate;
import com.lanrafen.account.databinding.AccountLoginActivityNewBinding;
import com.lanrafen.account.feature.retrieve_pwd_v2.RetrievePwdV2Activity;
import com.lanrafen.account.feature.security_verify.SecurityVerifyDialog;
import com.lanrafen.account.mvp.login.LoginDataModel;
import com.lanrafen.account.mvp.login.LoginQrCodePop;
import com.lanrafen.account.mvp.login.LoginSecurityVerifyEvent;
import com.lanrafen.languagelib.R;
import com.lzy.okgo.model.Response;
import com.nortanex.androidutils.page.BindingActivity;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.androidutils.utils.LanguageManager;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.dialog.progress.SingletonProgressDialog;
import com.nortanex.db.dao.CurrUserTableCrud;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.callback.TaoCallback;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.callback.TioResponseBridge;
import com.nortanex.httpclient.model.BaseResp;
import com.nortanex.httpclient.model.request.LoginAuthStatusReq;
import com.nortanex.httpclient.model.request.LoginReq;
import com.nortanex.httpclient.model.request.UserCurrReq;
import com.nortanex.httpclient.model.response.UserCurrResp;
import com.nortanex.httpclient.preferences.HttpPreferences;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

/**
 * Account and password login. A server answer of 4991/4992/4993 asks for a second-factor code:
 * the code is checked in SecurityVerifyDialog and the login is sent again with it. On success
 * the session is saved the same way as the fast-register start (token, login mark, login name,
 * current user) and the app's launcher page is opened, which routes a logged-in user to main.
 * An account logged in on another device gets 4994: the login waits (LoginQrCodePop) until that
 * device confirms it, then finishes with the token the server gives.
 */
public class LoginActivity extends BindingActivity<AccountLoginActivityNewBinding> {
    private static final String KEY_BG_VIDEO_URL = "app.login.bgvideos.url";
    private static final int CODE_DEVICE_AUTH = 4994;
    private static final long DEVICE_AUTH_POLL_MS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public final ObservableField<String> txt_account = new ObservableField<>("");
    public final ObservableField<String> txt_pwd = new ObservableField<>("");
    public final ObservableField<String> txt_safecode = new ObservableField<>("");

    /**
     * The protocol paths are kept for the consent row. appKey is the one the app has already set
     * on TioHttpClient at its start, so the page does not set it again.
     */
    public static void start(Context context, String privacyPath, String agreementPath, String appKey) {
        AccountSP.putProtocolPaths(privacyPath, agreementPath);
        Intent intent = new Intent(context, LoginActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return com.lanrafen.account.R.layout.account_login_activity_new;
    }

    @Override
    protected View statusBar_holder() {
        return binding.statusBar;
    }

    @Override
    protected Integer statusBar_color() {
        return Color.TRANSPARENT;
    }

    @Override
    protected Boolean statusBar_lightMode() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.setData(this);
        txt_account.set(AccountSP.getLoginName());
        binding.tvLanguage.setText(LanguageManager.getCurrentDisplayName(this));
        binding.tvLanguage.setVisibility(LanguageManager.isLanguageSwitchEnabled() ? View.VISIBLE : View.GONE);
        // Registration and SMS login are not part of this program.
        binding.tvNoAccount.setVisibility(View.GONE);
        binding.llRegister.setVisibility(View.GONE);
        binding.tvCodeLogin.setVisibility(View.GONE);
        binding.llOk.setOnClickListener(this::onClick_ok);
        binding.tvForgetPwd.setOnClickListener(v -> RetrievePwdV2Activity.start(this));
        String videoUrl = HttpPreferences.getString(KEY_BG_VIDEO_URL, "");
        if (TextUtils.isEmpty(videoUrl)) {
            binding.videoPlayer.setVisibility(View.GONE);
        } else {
            binding.videoPlayer.setUp(videoUrl, true, "");
            binding.videoPlayer.startPlayLogic();
        }
        LoginAuthorizate.getInstance().getLoginAuthorizate().observe(this, this::waitForDeviceAuth);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        binding.videoPlayer.release();
        SingletonProgressDialog.dismiss();
        TioHttpClient.cancel(this);
    }

    public void onClick_language(View view) {
        final String[] tags = LanguageManager.getLanguageTags();
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(LanguageManager.getLanguageNames(this), LanguageManager.getCurrentSelectionIndex(), (dialog, which) -> {
                    dialog.dismiss();
                    LanguageManager.setLanguage(tags[which]);
                    binding.tvLanguage.setText(LanguageManager.getCurrentDisplayName(this));
                })
                .show();
    }

    public void onClick_ok(View view) {
        if (!ClickUtils.isViewSingleClick(view)) {
            return;
        }
        login(txt_safecode.get());
    }

    private void login(String safecode) {
        final String account = txt_account.get() == null ? "" : txt_account.get().trim();
        final String pwd = txt_pwd.get() == null ? "" : txt_pwd.get();
        if (TextUtils.isEmpty(account)) {
            TioToast.showShort(R.string.j1121);
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            TioToast.showShort(R.string.j1025);
            return;
        }
        SingletonProgressDialog.show_unCancel(this, getString(R.string.x223));
        LoginReq req = new LoginReq(account, pwd, TextUtils.isEmpty(safecode) ? null : safecode);
        req.setCancelTag(this);
        TioHttpClient.post(req, new TaoCallback<BaseResp<String>>() {
            @Override
            public void onSuccess(Response<BaseResp<String>> response) {
                onLoginResp(TioResponseBridge.handle(response), account, pwd, safecode);
            }

            @Override
            public void onError(Response<BaseResp<String>> response) {
                onLoginResp(TioResponseBridge.handle(response), account, pwd, safecode);
            }
        });
    }

    private void onLoginResp(BaseResp<String> resp, String account, String pwd, String safecode) {
        if (resp.isOk()) {
            onLoginSuccess(account, resp.getData());
            return;
        }
        SingletonProgressDialog.dismiss();
        if (resp.getCode() == CODE_DEVICE_AUTH) {
            LoginDataModel model = new LoginDataModel();
            model.code = resp.getCode();
            model.data = resp.getData();
            model.msg = resp.getMsg();
            model.ok = resp.isOk();
            LoginAuthorizate.getInstance().setLoginAuthorizate(model);
            return;
        }
        LoginSecurityVerifyEvent event = new LoginSecurityVerifyEvent(resp.getCode(), resp.getMsg(), account, pwd, safecode);
        if (!event.isSupported()) {
            TioToast.showShort(resp.getMsg());
            return;
        }
        SecurityVerifyDialog.VerifyType verifyType = event.code == LoginSecurityVerifyEvent.CODE_GOOGLE
                ? SecurityVerifyDialog.VerifyType.Google
                : event.code == LoginSecurityVerifyEvent.CODE_SMS
                ? SecurityVerifyDialog.VerifyType.Sms
                : SecurityVerifyDialog.VerifyType.Email;
        new SecurityVerifyDialog.Builder(this)
                .setVerifyType(verifyType)
                .setVerifyScene(SecurityVerifyDialog.VerifyScene.Login)
                .setLoginName(event.account)
                .setShowSendCodeButton(false)
                .setOnConfirm((dialog, code) -> {
                    txt_safecode.set(code);
                    login(code);
                    return null;
                })
                .show();
    }

    /**
     * Shows the held login (its code and the server's word) and asks every two seconds whether the
     * logged-in device confirmed it; cancelling the pop-up stops asking.
     */
    private void waitForDeviceAuth(LoginDataModel model) {
        final String account = txt_account.get() == null ? "" : txt_account.get().trim();
        final boolean[] cancelled = {false};
        LoginQrCodePop pop = new LoginQrCodePop(this)
                .setLoginQrCode(QRCodeEncoder.syncEncodeQRCode(model.data, SizeUtils.dp2px(210)))
                .setCancelQRCode(() -> {
                    cancelled[0] = true;
                    handler.removeCallbacksAndMessages(null);
                });
        pop.showPop();
        pop.setStatus(model.msg);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Runnable poll = this;
                new LoginAuthStatusReq(model.data).setCancelTag(LoginActivity.this).post(new TioCallback<String>() {
                    @Override
                    public void onTioSuccess(String token) {
                        if (cancelled[0]) {
                            return;
                        }
                        pop.dismiss();
                        onLoginSuccess(account, token);
                    }

                    @Override
                    public void onTioError(String msg) {
                        if (cancelled[0]) {
                            return;
                        }
                        if (getResp().getCode() == CODE_DEVICE_AUTH) {
                            handler.postDelayed(poll, DEVICE_AUTH_POLL_MS);
                            return;
                        }
                        pop.dismiss();
                        TioToast.showShort(msg);
                    }
                });
            }
        }, DEVICE_AUTH_POLL_MS);
    }

    private void onLoginSuccess(String account, String token) {
        HttpPreferences.saveAuthToken(token);
        HttpPreferences.saveLoginProcess();
        AccountSP.putLoginName(account);
        new UserCurrReq().setCancelTag(this).get(new TioCallback<UserCurrResp>() {
            @Override
            public void onTioSuccess(UserCurrResp user) {
                CurrUserTableCrud.insert(user);
                openLauncher();
            }

            @Override
            public void onTioError(String msg) {
                // The login stands; the launcher's pages fetch the user again.
                openLauncher();
            }
        });
    }

    private void openLauncher() {
        SingletonProgressDialog.dismiss();
        Intent launcher = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launcher != null) {
            launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launcher);
        }
        finish();
    }
}
