/*
 * Shows an already built popup view through XPopup's builder, always with a shadow background and
 * dragging turned off. The three methods differ only in how the popup can be dismissed and whether
 * it is destroyed afterwards.
 */
package com.lanrafen.chat.widget.dialog.tio;

import android.content.Context;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;

public class XpopUtils {

    /**
     * Back press or a touch outside closes the popup. It is not set to be destroyed on dismiss.
     */
    public static void xPopupShow(Context context, BasePopupView Popup) {
        new XPopup.Builder(context)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(Boolean.TRUE)
                .enableDrag(false)
                .hasShadowBg(true)
                .asCustom(Popup)
                .show();
    }

    /**
     * Same as xPopupShow, but the popup is destroyed once dismissed, so each call should get a
     * fresh instance.
     */
    public static void showPopupShow(Context context, BasePopupView Popup) {
        new XPopup.Builder(context)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(Boolean.TRUE)
                .enableDrag(false)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .asCustom(Popup)
                .show();
    }

    /**
     * Modal variant: neither back press nor an outside touch dismisses it, so only the popup's own
     * code can close it. It is also destroyed on dismiss.
     */
    public static void showPopup(Context context, BasePopupView Popup) {
        new XPopup.Builder(context)
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(Boolean.FALSE)
                .enableDrag(false)
                .hasShadowBg(true)
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .asCustom(Popup)
                .show();
    }

}
