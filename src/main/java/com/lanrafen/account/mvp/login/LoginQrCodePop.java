/*
 * Shows a centred XPopup dialog that holds a login QR code bitmap, a waiting-status text and a
 * cancel card. Callers set the bitmap and the listener with setLoginQrCode and setCancelQRCode,
 * then call showPop. The layout's views are found and bound in onCreate. Every dismissal, whether
 * from the cancel card or the back key, clears the bitmap and notifies the CancelQRCode listener.
 */
package com.lanrafen.account.mvp.login;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.imageview.ShapeableImageView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lanrafen.account.R;

public class LoginQrCodePop extends CenterPopupView {
    private final FragmentActivity activity;
    private BasePopupView basePopupView;
    private ShapeableImageView sivLoginQrCode;
    private CardView cvCancel;
    private Bitmap mBitmap;
    private CancelQRCode cancelQRCode;
    private TextView tvQrCodeWaiting;

    public LoginQrCodePop(FragmentActivity context) {
        super(context);
        this.activity = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_login_qrcode;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        cvCancel = findViewById(R.id.cvCancel);
        sivLoginQrCode = findViewById(R.id.sivLoginQrCode);
        tvQrCodeWaiting = findViewById(R.id.tvQrCodeWaiting);

        // The bitmap is applied only here. setLoginQrCode must therefore be called before the
        // popup is created, because a later call only stores the value.
        if (mBitmap != null) {
            sivLoginQrCode.setImageBitmap(mBitmap);
        }
        cvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getMaxWidth() {
        // Lets the popup span the full window width instead of the library's default maximum
        // width.
        return XPopupUtils.getWindowWidth(getContext());
    }

    @Override
    public void dismiss() {
        // Runs on every dismissal path, so the listener also hears about closes from the back key,
        // not only taps on the cancel card.
        super.dismiss();
        mBitmap = null;
        if (cancelQRCode != null) {
            cancelQRCode.cvCancel();
        }
    }

    public LoginQrCodePop setLoginQrCode(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }


    public LoginQrCodePop setCancelQRCode(CancelQRCode qrCode) {
        cancelQRCode = qrCode;
        return this;
    }

    public LoginQrCodePop setStatus(String status) {
        // The text view exists only after onCreate. Earlier calls are ignored, and so are null or
        // empty statuses.
        if (tvQrCodeWaiting != null && !TextUtils.isEmpty(status)) {
            tvQrCodeWaiting.setText(status);
        }
        return this;
    }

    public void showPop() {
        // Touches outside the popup and dragging cannot close it, so only the back key or the
        // cancel card dismisses it.
        basePopupView = new XPopup.Builder(activity).dismissOnBackPressed(true).enableDrag(false)
                .hasShadowBg(true).dismissOnTouchOutside(false).isDestroyOnDismiss(true)
                .isRequestFocus(false).asCustom(this);
        basePopupView.show();

    }

    /**
     * Callback invoked after the popup is dismissed, whatever caused the dismissal.
     */
    public interface CancelQRCode {
        void cvCancel();
    }
}
