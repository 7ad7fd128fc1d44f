package com.lanrafen.account.feature.phone_modify.step1;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import com.lanrafen.account.R;
import com.lanrafen.account.databinding.AccountConfirmOldPhoneFragmentBinding;
import com.lanrafen.account.feature.bind_phone.SmsCodeTimer;
import com.lanrafen.account.feature.phone_modify.PhoneModifyActivity;
import com.nortanex.androidutils.page.BindingFragment;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.SmsBeforeCheckReq;
import com.nortanex.httpclient.model.request.SmsSendReq;

/**
 * Step 1: an SMS code is sent to the bound number and checked; the server answers with the
 * verify token that lets step 2 bind a new number.
 */
public class ConfirmOldPhoneFragment extends BindingFragment<AccountConfirmOldPhoneFragmentBinding> {
    private static final String ARG_PHONE = "phone";

    public final ObservableField<String> txt_code = new ObservableField<>("");
    public final ObservableField<String> txt_phone = new ObservableField<>("");
    public final ObservableField<Boolean> isStartTimer = new ObservableField<>(false);
    private SmsCodeTimer timer;

    public static ConfirmOldPhoneFragment newInstance(String phone) {
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        ConfirmOldPhoneFragment fragment = new ConfirmOldPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.account_confirm_old_phone_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        txt_phone.set(getArguments() == null ? "" : getArguments().getString(ARG_PHONE, ""));
        binding.tvTip.setText(txt_phone.get());
        timer = new SmsCodeTimer(binding.tvReqPhoneCode, isStartTimer);
        binding.setData(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
        TioHttpClient.cancel(this);
    }

    public void onClick_reqPhoneCode(View view) {
        if (!ClickUtils.isViewSingleClick(view)) {
            return;
        }
        new SmsSendReq(null, txt_phone.get(), null).setCancelTag(this).post(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String s) {
                timer.start();
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
            }
        });
    }

    public void onClick_ok(View view) {
        if (!ClickUtils.isViewSingleClick(view)) {
            return;
        }
        new SmsBeforeCheckReq(txt_phone.get(), txt_code.get()).setCancelTag(this).post(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String verifyToken) {
                ((PhoneModifyActivity) requireActivity()).onOldPhoneConfirmed(verifyToken);
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
            }
        });
    }
}
