// Stand-in for XPopup's BasePopupView: a full-window view shown in a Dialog over the activity, hosting getImplLayoutId()'s layout.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.lxj.xpopup.enums.PopupAnimation;

public abstract class BasePopupView extends FrameLayout {
    private static final int DISMISSED = 0;
    private static final int SHOWING = 1;
    private static final int SHOWN = 2;

    public PopupInfo popupInfo = new PopupInfo();
    private Dialog dialog;
    private View implView;
    private boolean created;
    private int state = DISMISSED;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** Widest the popup content may be; 0 leaves the default. */
    protected int getMaxWidth() {
        return 0;
    }

    protected void initPopupContent() {
    }

    /** Runs once, after the content is inflated and before the popup first shows. */
    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    public View getPopupImplView() {
        return implView;
    }

    /** Lays the inflated content into this full-window view; centred unless a subclass says otherwise. */
    void placeContent(View impl) {
        ViewGroup.LayoutParams lp = impl.getLayoutParams();
        addView(impl, new LayoutParams(lp.width, lp.height, Gravity.CENTER));
    }

    public BasePopupView show() {
        if (state != DISMISSED) {
            return this;
        }
        state = SHOWING;
        if (!created) {
            created = true;
            implView = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
            // Touches on the content stay there; touches on the rest of the window are "outside".
            implView.setClickable(true);
            placeContent(implView);
            initPopupContent();
            onCreate();
            if (state != SHOWING) {
                return this; // dismissed from onCreate
            }
        }
        setBackgroundColor(popupInfo.hasShadowBg ? 0x7F000000 : 0);
        setOnClickListener(v -> {
            if (popupInfo.dismissOnTouchOutside) {
                dismiss();
            }
        });
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        dialog.setCancelable(popupInfo.dismissOnBackPressed);
        dialog.setOnCancelListener(d -> dismiss());
        dialog.setContentView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (popupInfo.popupAnimation == PopupAnimation.ScaleAlphaFromCenter) {
                window.setWindowAnimations(android.R.style.Animation_Dialog);
            }
        }
        dialog.show();
        state = SHOWN;
        return this;
    }

    public void dismiss() {
        if (state == DISMISSED) {
            return;
        }
        state = DISMISSED;
        Dialog d = dialog;
        dialog = null;
        if (d != null) {
            d.setOnCancelListener(null);
            if (d.isShowing()) {
                d.dismiss();
            }
        }
        onDismiss();
        if (popupInfo.isDestroyOnDismiss) {
            removeAllViews();
            implView = null;
            created = false;
        }
    }
}
