/*
 * Shows a centred popup asking the user to confirm a login from a new device. Its cancel and
 * confirm cards each notify an optional callback and then dismiss the popup. The click listeners
 * read the callback field only when a tap happens, so a callback set with setCallback any time
 * before the tap is used. The popup's maximum width is the full window width.
 */
package com.lanrafen.chat.feature.main;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lanrafen.chat.R;

public class NewDiviceLoginConfirmPop extends CenterPopupView {
    private CardView cvCancel;
    private CardView cvConfirm;
    private NewDeviceLoginCallback deviceLoginCallback;

    public NewDiviceLoginConfirmPop(@NonNull FragmentActivity context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        cvCancel=(CardView) findViewById(R.id.cvCancel);
        cvConfirm=(CardView)findViewById(R.id.cvConfirm);
        cvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback, a tap still closes the popup.
                if (deviceLoginCallback != null) {
                    deviceLoginCallback.cvCancel();
                }
                dismiss();//取消
            }
        });
        cvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deviceLoginCallback != null) {
                    deviceLoginCallback.cvConfirm();
                }
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_new_deivce_login_confirm;
    }

    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getWindowWidth(getContext());
    }

    /**
     * Returns this so that the call chains after construction, as in new
     * NewDiviceLoginConfirmPop(activity).setCallback(cb).
     */
    public NewDiviceLoginConfirmPop setCallback(NewDeviceLoginCallback deviceLoginCallback) {
        this.deviceLoginCallback = deviceLoginCallback;
        return this;
    }

    public interface NewDeviceLoginCallback {
        void cvConfirm();
        void cvCancel();
    }
}
