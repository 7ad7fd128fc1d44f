/*
 * Carries a refresh spinner state and an optional message to show.
 */
package com.lanrafen.chat.feature.home.find;

public class RefreshMsg {
    public boolean refresh;
    public String msg;

    public RefreshMsg(boolean refresh, String msg) {
        this.refresh = refresh;
        this.msg = msg;
    }
}
