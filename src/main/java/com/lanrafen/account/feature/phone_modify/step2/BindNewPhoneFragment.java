package com.lanrafen.account.feature.phone_modify.step2;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import com.lanrafen.account.R;
import com.lanrafen.account.databinding.AccountBindNewPhoneFragmentBinding;
import com.lanrafen.account.feature.bind_phone.CountryCodeChoice;
import com.lanrafen.account.feature.bind_phone.SmsCodeTimer;
import com.lanrafen.account.feature.phone_modify.PhoneModifyActivity;
import com.nortanex.androidutils.page.BindingFragment;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.callback.TioCallback;

/**
 * Step 2: the new number, with its country code, gets an SMS code; the checked code and the
 * verify token of step 1 bind it.
 */
public class BindNewPhoneFragment extends BindingFragment<AccountBindNewPhoneFragmentBinding> {
    private static final String ARG_VERIFY_TOKEN = "verify_token";

    public final ObservableField<String> txt_phone = new ObservableField<>("");
    public final ObservableField<String> txt_code = new ObservableField<>("");
    public final ObservableField<String> txt_country_code = new ObservableField<>("");
    public final ObservableField<Boolean> isCountryCodeReady = new ObservableField<>(false);
    public final ObservableField<Boolean> isStartTimer = new ObservableField<>(false);

    private final MvpContract.Model model = new MvpModel();
    private final CountryCodeChoice countryCodes = new CountryCodeChoice(txt_country_code, isCountryCodeReady);
    private String verifyToken;
    private SmsCodeTimer timer;

    public static BindNewPhoneFragment newInstance(String verifyToken) {
        Bundle args = new Bundle();
        args.putString(ARG_VERIFY_TOKEN, verifyToken);
        BindNewPhoneFragment fragment = new BindNewPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.account_bind_new_phone_fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        verifyToken = getArguments() == null ? null : getArguments().getString(ARG_VERIFY_TOKEN);
        timer = new SmsCodeTimer(binding.tvReqPhoneCode, isStartTimer);
        binding.setData(this);
        model.reqCountryCodes(countryCodes.loader());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timer.cancel();
        TioHttpClient.cancel(model);
    }

    public void onClick_countryCode(View view) {
        countryCodes.pick(requireContext());
    }

    public void onClick_reqPhoneCode(View view) {
        if (!ClickUtils.isViewSingleClick(view)) {
            return;
        }
        model.reqSendSms(verifyToken, txt_phone.get(), countryCodes.region(), new TioCallback<String>() {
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
        model.reqSmsCheck(verifyToken, txt_code.get(), phone, new TioCallback<String>() {
            @Override
            public void onTioSuccess(String bindToken) {
                model.reqBindNewPhone(bindToken, phone, new TioCallback<Object>() {
                    @Override
                    public void onTioSuccess(Object o) {
                        ((PhoneModifyActivity) requireActivity()).onNewPhoneBound();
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
