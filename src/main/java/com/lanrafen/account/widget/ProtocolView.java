package com.lanrafen.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lanrafen.account.data.AccountSP;
import com.lanrafen.account.databinding.AccountProtocolViewBinding;
import com.nortanex.androidutils.feature.browser.TioBrowserActivity;
import com.nortanex.androidutils.utils.ProtocolUrlUtils;
import com.nortanex.httpclient.preferences.HttpPreferences;

/**
 * Consent row: a check box, the user agreement ("xieyi") and the privacy policy ("zhengce").
 * The paths are the ones the login page was opened with; they carry a {lang} placeholder and are
 * resolved against the API base.
 */
public class ProtocolView extends FrameLayout {
    private final AccountProtocolViewBinding binding;
    private boolean checked;

    public ProtocolView(Context context) {
        this(context, null);
    }

    public ProtocolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = AccountProtocolViewBinding.inflate(LayoutInflater.from(context), this, true);
        binding.setData(this);
    }

    public boolean isChecked() {
        return checked;
    }

    public void onClick_tvCheckBox(View view) {
        checked = !checked;
        binding.tvCheckBox.setSelected(checked);
    }

    public void onClick_xieyi(View view) {
        TioBrowserActivity.start(getContext(), ProtocolUrlUtils.buildProtocolUrl(HttpPreferences.getBaseUrl(), AccountSP.getAgreementPath()));
    }

    public void onClick_zhengce(View view) {
        TioBrowserActivity.start(getContext(), ProtocolUrlUtils.buildProtocolUrl(HttpPreferences.getBaseUrl(), AccountSP.getPrivacyPath()));
    }
}
