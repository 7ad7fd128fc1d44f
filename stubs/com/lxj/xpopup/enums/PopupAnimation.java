// Stand-in for XPopup's PopupAnimation: how a popup enters (a scale-and-fade dialog animation here).
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter
}
