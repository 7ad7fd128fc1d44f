// Stand-in for XPopup's popup settings: what XPopup.Builder sets on a popup before it shows.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupAnimation;

public class PopupInfo {
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss;
    public PopupAnimation popupAnimation;
}
