package com.lanrafen.account.feature.phone_modify;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.lanrafen.account.R;
import com.lanrafen.account.databinding.AccountModifyActivityBinding;
import com.lanrafen.account.feature.phone_modify.step1.ConfirmOldPhoneFragment;
import com.lanrafen.account.feature.phone_modify.step2.BindNewPhoneFragment;
import com.lanrafen.account.feature.phone_modify.step3.ModifyPhoneOkFragment;
import com.nortanex.androidutils.page.BaseFragment;
import com.nortanex.androidutils.page.BindingActivity;

/**
 * Changing the bound phone in three steps: confirm the old number with an SMS code, bind the new
 * number with its own SMS code, done.
 */
public class PhoneModifyActivity extends BindingActivity<AccountModifyActivityBinding> {
    private static final String EXTRA_PHONE = "phone";

    public static void start(Context context, String oldPhone) {
        Intent intent = new Intent(context, PhoneModifyActivity.class);
        intent.putExtra(EXTRA_PHONE, oldPhone);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.account_modify_activity;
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
        binding.titleBar.getIvBack().setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            showStep(ConfirmOldPhoneFragment.newInstance(getIntent().getStringExtra(EXTRA_PHONE)));
        }
    }

    /**
     * Step 1 is done: the old number is confirmed and the server gave its verify token.
     */
    public void onOldPhoneConfirmed(String verifyToken) {
        showStep(BindNewPhoneFragment.newInstance(verifyToken));
    }

    public void onNewPhoneBound() {
        showStep(new ModifyPhoneOkFragment());
    }

    private void showStep(BaseFragment fragment) {
        fragment.setContainerId(R.id.fl_container);
        replaceFragment(fragment);
    }
}
