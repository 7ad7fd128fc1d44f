package com.lanrafen.account.feature.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ObservableField;

import com.lanrafen.account.data.AccountSP;
import com.lanrafen.account.databinding.AccountLoginActivityNewBinding;
import com.lanrafen.account.feature.retrieve_pwd_v2.RetrievePwdV2Activity;
import com.lanrafen.account.feature.security_verify.SecurityVerifyDialog;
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
import com.nortanex.httpclient.model.request.LoginReq;
import com.nortanex.httpclient.model.request.UserCurrReq;
import com.nortanex.httpclient.model.response.UserCurrResp;
import com.nortanex.httpclient.preferences.HttpPreferences;

/**
 * Account and password login. A server answer of 4991/4992/4993 asks for a second-factor code:
 * the code is checked in SecurityVerifyDialog and the login is sent again with it. On success
 * the session is saved the same way as the fast-register start (token, login mark, login name,
 * current user) and the app's launcher page is opened, which routes a logged-in user to main.
 */
public class LoginActivity extends BindingActivity<AccountLoginActivityNewBinding> {
    private static final String KEY_BG_VIDEO_URL = "app.login.bgvideos.url";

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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
