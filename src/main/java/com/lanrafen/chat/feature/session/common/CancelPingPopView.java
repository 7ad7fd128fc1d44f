/*
 * A centered XPopup dialog for unpinning, with a confirm-unpin button and a cancel button. Each
 * click is forwarded to the registered callback: confirm calls cancelPing and cancel calls the
 * callback's dismiss. Neither click closes the popup itself here, so the callback decides what
 * happens next.
 */
package com.lanrafen.chat.feature.session.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lanrafen.chat.R;

public class CancelPingPopView extends CenterPopupView {
    private TextView tvCancelPin,tvCancel;

    private CancelPingCallback cancelPingCallback;

    public CancelPingPopView(Context context) {
        super(context);
    }

    /**
     * Can be set before or after the popup is shown, because the click handlers read the field
     * when a tap happens; while it is null, taps do nothing.
     */
    public void setCancelPingCallback(CancelPingCallback cancelPingCallback) {
        this.cancelPingCallback = cancelPingCallback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_cancel_ping_pop_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Views are looked up in onCreate because the layout from getImplLayoutId is only inflated
        // by then.
        tvCancelPin = findViewById(R.id.tvCancelPin);
        tvCancel = findViewById(R.id.tvCancel);

        tvCancelPin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cancelPingCallback != null) {
                    cancelPingCallback.cancelPing();
                }
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(cancelPingCallback != null) {
                    cancelPingCallback.dismiss();
                }
            }
        });
    }

    public interface CancelPingCallback{
        void cancelPing();
        void dismiss();
    }
}
