package com.lanrafen.chat.widget.dialog;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;

import com.lanrafen.chat.databinding.ADialogForExternalOpenBinding;
import com.nortanex.androidutils.widget.TioToast;

/**
 * Opens a web address outside the app: in the default browser or in a chosen browser app.
 */
public class ExternalOpenDialog extends Dialog {
    private final String url;

    public ExternalOpenDialog(Context context, String url) {
        super(context);
        this.url = url;
        ADialogForExternalOpenBinding binding = ADialogForExternalOpenBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        binding.local.setOnClickListener(v -> open(null));
        binding.qq.setOnClickListener(v -> open("com.tencent.mtt"));
        binding.uc.setOnClickListener(v -> open("com.UCMobile"));
        binding.op.setOnClickListener(v -> open("com.opera.browser"));
    }

    private void open(String browserPackage) {
        dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (browserPackage != null) {
            intent.setPackage(browserPackage);
        }
        try {
            getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            TioToast.showShort(e.getMessage() == null ? url : e.getMessage());
        }
    }
}
