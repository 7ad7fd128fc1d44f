// Stand-in for XPopup's BottomPopupView: the popup content across the bottom of the window.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class BottomPopupView extends BasePopupView {

    public BottomPopupView(Context context) {
        super(context);
    }

    @Override
    void placeContent(View impl) {
        addView(impl, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, impl.getLayoutParams().height, Gravity.BOTTOM));
    }
}
