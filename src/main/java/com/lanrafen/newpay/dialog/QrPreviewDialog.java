/*
 * Shows a cancellable dialog with a title and an image loaded from a URL. The static show entry
 * point checks the URL first and shows a toast instead of opening the dialog when it is empty.
 * Otherwise it builds the dialog, and onCreate binds the title, wires the close button to dismiss
 * and loads the image.
 */
package com.lanrafen.newpay.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.lanrafen.languagelib.R;
import com.lanrafen.newpay.databinding.WalletQrPreviewDialogBinding;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.androidutils.widget.dialog2.BaseBindingDialog;
import com.nortanex.androidutils.widget.dialog2.BaseDialog;

public class QrPreviewDialog extends BaseBindingDialog<WalletQrPreviewDialogBinding> {
    private final String title;
    private final String url;

    public QrPreviewDialog(Context context, String title, String url) {
        super(context);
        this.title = title;
        this.url = url;
    }

    /**
     * Preferred entry point: an empty or null url never opens the dialog and only produces a short
     * toast.
     */
    public static void show(Context context, String title, String url) {
        if (TextUtils.isEmpty(url)) {
            TioToast.showShort(R.string.j1805);
            return;
        }
        new QrPreviewDialog(context, title, url)
                .show();
    }

    @Override
    public int getLayoutId() {
        return com.lanrafen.newpay.R.layout.wallet_qr_preview_dialog;
    }

    @Override
    public BaseDialog.Builder getBuilder() {
        // Fixed width of 300 dp converted to pixels, and a transparent window background; tapping
        // outside or pressing back closes the dialog.
        return super.getBuilder()
                .setWidth(SizeUtils.dp2px(300))
                .setHeight(-2)
                .setBackgroundDrawableResId(android.R.color.transparent)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.tvTitle.setText(title);
        binding.tvClose.setOnClickListener(v -> dismiss());
        // The url gets no check here, so callers who use the public constructor directly skip the
        // empty check that show performs.
        binding.tivQr.loadImage(url);
    }
}
