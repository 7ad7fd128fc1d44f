/*
 * Holds a page index and a count, both starting at -1.
 */
package com.lanrafen.chat.feature.home.chat;

public class RedDot {
    public int pageIndex = -1;
    public int count = -1;
}
