package com.lanrafen.account.feature.bind_phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanrafen.account.R;
import com.lanrafen.account.databinding.AccountBindPhoneActivityBinding;
import com.lanrafen.account.mvp.logout.LogoutContract;
import com.lanrafen.account.mvp.logout.LogoutPresenter;
import com.nortanex.androidutils.page.BindingActivity;

/**
 * Hosts BindPhoneFragment. A forced bind can't be left with back: logout in the title bar is the
 * only other way out.
 */
public class BindPhoneActivity extends BindingActivity<AccountBindPhoneActivityBinding> {
    private static final String EXTRA_FORCED_BIND = "forced_bind";

    private final LogoutPresenter logoutPresenter = new LogoutPresenter(new LogoutContract.View() {
    });
    private boolean forcedBind;

    public static void start(Context context, boolean forcedBind) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra(EXTRA_FORCED_BIND, forcedBind);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.account_bind_phone_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forcedBind = getIntent().getBooleanExtra(EXTRA_FORCED_BIND, false);
        if (savedInstanceState == null) {
            BindPhoneFragment fragment = new BindPhoneFragment();
            fragment.setContainerId(R.id.fl_container);
            replaceFragment(fragment);
        }
    }

    public boolean isForcedBind() {
        return forcedBind;
    }

    public void onClick_logout(View view) {
        logoutPresenter.showLogoutDialog(this);
    }

    @Override
    public void onBackPressed() {
        if (forcedBind) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logoutPresenter.detachView();
    }
}
