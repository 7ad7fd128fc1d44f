package com.lanrafen.account.feature.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.account.R;
import com.lanrafen.account.databinding.AccountAccountActivityBinding;
import com.lanrafen.account.feature.bind_phone.BindPhoneActivity;
import com.lanrafen.account.feature.mfa_bind.BindMfaActivity;
import com.lanrafen.account.feature.phone_modify.PhoneModifyActivity;
import com.lanrafen.account.feature.retrieve_pwd_v2.RetrievePwdV2Activity;
import com.nortanex.androidutils.page.BindingActivity;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.UserBindInfoReq;
import com.nortanex.httpclient.model.request.UserCurrReq;
import com.nortanex.httpclient.model.response.SafetyExistResp;
import com.nortanex.httpclient.model.response.UserCurrResp;

/**
 * Account and security: the login name, email, phone and MFA state as the server has them, with
 * the rows that change the phone, the password and the MFA binding. The state is fetched again
 * each time the page comes back, so a change made on another page shows at once.
 */
public class AccountActivity extends BindingActivity<AccountAccountActivityBinding> {
    public final ObservableField<String> curr_account = new ObservableField<>("");
    public final ObservableField<String> email = new ObservableField<>("");
    public final ObservableField<String> phone = new ObservableField<>("");
    public final ObservableField<String> mfa_action = new ObservableField<>("");
    public final ObservableField<String> phone_action = new ObservableField<>("");
    public final ObservableBoolean showMfaMenu = new ObservableBoolean(true);
    public final ObservableBoolean showPhoneMenu = new ObservableBoolean(true);
    private boolean mfaBound;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, AccountActivity.class));
    }

    @Override
    protected int getContentViewId() {
        return R.layout.account_account_activity;
    }

    @Override
    protected View statusBar_holder() {
        return binding.statusBar;
    }

    @Override
    protected Integer statusBar_color() {
        return Color.WHITE;
    }

    @Override
    protected Boolean statusBar_lightMode() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.setData(this);
        binding.titleBar.setTitle(StringUtils.getString(R.string.account_title));
        binding.titleBar.getIvBack().setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        new UserCurrReq().setCancelTag(this).get(new TioCallback<UserCurrResp>() {
            @Override
            public void onTioSuccess(UserCurrResp user) {
                curr_account.set(user.loginname);
                email.set(user.email);
                phone.set(user.phone);
                phone_action.set(StringUtils.getString(TextUtils.isEmpty(user.phone) ? R.string.account_action_bind : R.string.account_action_change));
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
            }
        });
        new UserBindInfoReq().setCancelTag(this).get(new TioCallback<SafetyExistResp>() {
            @Override
            public void onTioSuccess(SafetyExistResp exist) {
                mfaBound = exist != null && exist.mfa != 0;
                mfa_action.set(StringUtils.getString(mfaBound ? R.string.account_action_change : R.string.account_action_bind));
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TioHttpClient.cancel(this);
    }

    public void onClick_modifyPhone(View view) {
        if (!ClickUtils.isViewSingleClick(view)) {
            return;
        }
        if (TextUtils.isEmpty(phone.get())) {
            BindPhoneActivity.start(this, false);
        } else {
            PhoneModifyActivity.start(this, phone.get());
        }
    }

    public void onClick_modifyPwd(View view) {
        if (!ClickUtils.isViewSingleClick(view)) {
            return;
        }
        RetrievePwdV2Activity.start(this);
    }

    public void onClick_bindMfa(View view) {
        if (!ClickUtils.isViewSingleClick(view)) {
            return;
        }
        BindMfaActivity.start(this, mfaBound);
    }

    /**
     * Deleting the account is not part of this program: the row has no page to open.
     */
    public void onClick_unregisterAccount(View view) {
    }
}
