package com.nortanex.qrcode.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Data-binding base for activity_qrcode_my: the my-QR-code card (avatar, nick, QR image, tip) and its save button.
 */
public abstract class ActivityQrcodeMyBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout statusBar;
    @NonNull
    public final com.nortanex.androidutils.widget.titlebar.WtTitleBar titleBar;
    @NonNull
    public final android.widget.LinearLayout clQrcode;
    @NonNull
    public final com.nortanex.androidutils.widget.imageview.TioGlideImageView ivAvatar;
    @NonNull
    public final android.widget.TextView tvNick;
    @NonNull
    public final android.widget.ImageView ivMyQRCode;
    @NonNull
    public final android.widget.TextView tvTip;
    @NonNull
    public final android.widget.TextView tvDownload;

    protected ActivityQrcodeMyBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout statusBar, com.nortanex.androidutils.widget.titlebar.WtTitleBar titleBar, android.widget.LinearLayout clQrcode, com.nortanex.androidutils.widget.imageview.TioGlideImageView ivAvatar, android.widget.TextView tvNick, android.widget.ImageView ivMyQRCode, android.widget.TextView tvTip, android.widget.TextView tvDownload) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusBar = statusBar;
        this.titleBar = titleBar;
        this.clQrcode = clQrcode;
        this.ivAvatar = ivAvatar;
        this.tvNick = tvNick;
        this.ivMyQRCode = ivMyQRCode;
        this.tvTip = tvTip;
        this.tvDownload = tvDownload;
    }
}
