package com.lanrafen.account.feature.bind_phone;

import android.content.Context;

import androidx.databinding.ObservableField;

import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.response.SmsCountryCodeResp;

import java.util.ArrayList;
import java.util.List;

/**
 * The country codes the server offers for SMS, and the chosen one: shown as "+code" in the
 * page's field, its region sent with the SMS request. The first code is chosen once they load.
 */
public class CountryCodeChoice {
    private final List<SmsCountryCodeResp> codes = new ArrayList<>();
    private final ObservableField<String> txtCountryCode;
    private final ObservableField<Boolean> isReady;
    private SmsCountryCodeResp chosen;

    public CountryCodeChoice(ObservableField<String> txtCountryCode, ObservableField<Boolean> isReady) {
        this.txtCountryCode = txtCountryCode;
        this.isReady = isReady;
    }

    /** The callback for the country-codes request. */
    public TioCallback<List<SmsCountryCodeResp>> loader() {
        return new TioCallback<List<SmsCountryCodeResp>>() {
            @Override
            public void onTioSuccess(List<SmsCountryCodeResp> list) {
                codes.clear();
                if (list != null) {
                    codes.addAll(list);
                }
                if (!codes.isEmpty()) {
                    choose(codes.get(0));
                }
            }

            @Override
            public void onTioError(String msg) {
                TioToast.showShort(msg);
            }
        };
    }

    public void pick(Context context) {
        new CountryCodePickerDialog(context, codes, this::choose).show();
    }

    public String region() {
        return chosen == null ? null : chosen.region;
    }

    private void choose(SmsCountryCodeResp item) {
        chosen = item;
        txtCountryCode.set("+" + item.code);
        isReady.set(true);
    }
}
