package com.lanrafen.account.feature.bind_phone;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import com.lanrafen.account.R;
import com.lanrafen.account.databinding.AccountBindPhoneFragmentBinding;
import com.nortanex.androidutils.page.BindingFragment;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.BindNewPhoneReq;
import com.nortanex.httpclient.model.request.SmsCheckReq;
import com.nortanex.httpclient.model.request.SmsCountryCodesReq;
import com.nortanex.httpclient.model.request.SmsSendReq;

/**
 * First phone binding: pick the country code, get an SMS code for the number, and bind it with
 * the token the checked code gives. No old number to confirm, so no verify token is sent before
 * the check.
 */
public class BindPhoneFragment extends BindingFragment<AccountBindPhoneFragmentBinding> {
    public final ObservableField<String> txt_phone = new ObservableField<>("");
    public final ObservableField<String> txt_code = new ObservableField<>("");
    public final ObservableField<String> txt_country_code = new ObservableField<>("");
    public final ObservableField<Boolean> isCountryCodeReady = new ObservableField<>(false);
    public final ObservableField<Boolean> isStartTimer = new ObservableField<>(false);

    private final CountryCodeChoice countryCodes = new CountryCodeChoice(txt_country_code, isCountryCodeReady);
    private SmsCodeTimer timer;

    @Override
    protected int getContentViewId() {
        return R.layout.account_bind_phone_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setStatusBarCustom(binding.statusBar);
        BindPhoneActivity host = (BindPhoneActivity) requireActivity();
        if (host.isForcedBind()) {
            binding.titleBar.getIvBack().setVisibility(View.INVISIBLE);
            binding.titleBar.getTvRight().setVisibility(View.VISIBLE);
            binding.titleBar.getTvRight().setOnClickListener(host::onClick_logout);
        } else {
            binding.titleBar.getIvBack().setOnClickListener(v -> finish());
            binding.titleBar.getTvRight().setVisibility(View.GONE);
        }
        timer = new SmsCodeTimer(binding.tvReqPhoneCode, isStartTimer);
        binding.setData(this);
        new SmsCountryCodesReq().setCancelTag(this).get(countryCodes.loader());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
        TioHttpClient.cancel(this);
    }

    public void onClick_countryCode(View view) {
        countryCodes.pick(requireContext());
    }

    public void onClick_reqPhoneCode(View view) {
        if (!ClickUtils.isViewSingleClick(view)) {
            return;
        }
        new SmsSendReq(null, txt_phone.get(), countryCodes.region()).setCancelTag(this)
                .post(new TioCallback<String>() {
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
        final String phone = txt_phone.get();
        new SmsCheckReq(null, txt_code.get(), phone).setCancelTag(this).post(new TioCallback<String>() {
            @Override
            public void onTioSuccess(String bindToken) {
                new BindNewPhoneReq(bindToken, phone).setCancelTag(BindPhoneFragment.this).post(new TioCallback<Object>() {
                    @Override
                    public void onTioSuccess(Object o) {
                        TioToast.showShort(com.lanrafen.languagelib.R.string.withdraw_method_bind_success);
                        finish();
                    }

                    @Override
                    public void onTioError(String msg) {
                        TioToast.showShort(msg);
                    }
                });
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
            }
        });
    }
}
