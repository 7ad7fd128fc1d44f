/*
 * Holds the two string keys used for pinning and unpinning a message.
 */
package com.lanrafen.chat.util;

public class Constant {
    /**
     * 置顶
     */
    public static final String MSG_PIN = "msgPin";
    /**
     * 取消置顶
     */
    public static final String MSG_UN_PIN = "msgUnPin";
}
