// Stand-in for XPopup's CenterPopupView: the popup content centred in the window, at most getMaxWidth() (else 80% of the window) wide.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lxj.xpopup.util.XPopupUtils;

public class CenterPopupView extends BasePopupView {

    public CenterPopupView(Context context) {
        super(context);
    }

    @Override
    void placeContent(View impl) {
        int maxWidth = getMaxWidth() > 0 ? getMaxWidth() : (int) (XPopupUtils.getWindowWidth(getContext()) * 0.8f);
        ViewGroup.LayoutParams lp = impl.getLayoutParams();
        int width = lp.width == ViewGroup.LayoutParams.MATCH_PARENT || lp.width > maxWidth ? maxWidth : lp.width;
        addView(impl, new LayoutParams(width, lp.height, Gravity.CENTER));
    }
}
