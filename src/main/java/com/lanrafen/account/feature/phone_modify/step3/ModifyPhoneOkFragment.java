package com.lanrafen.account.feature.phone_modify.step3;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanrafen.account.R;
import com.lanrafen.account.databinding.AccountModifyPhoneOkFragmentBinding;
import com.nortanex.androidutils.page.BindingFragment;

/**
 * Step 3: the new number is bound.
 */
public class ModifyPhoneOkFragment extends BindingFragment<AccountModifyPhoneOkFragmentBinding> {
    @Override
    protected int getContentViewId() {
        return R.layout.account_modify_phone_ok_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.setData(this);
    }

    public void onClick_ok(View view) {
        finish();
    }
}
