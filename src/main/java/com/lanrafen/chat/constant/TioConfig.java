/*
 * Holds connection settings: a reassignable, volatile base URL and a fixed handshake key.
 */
package com.lanrafen.chat.constant;

/**
 * 用于和底层连接通信的配置类。
 */
public class TioConfig {
    public volatile static String BASE_URL = "";
    public final static String HAND_SHAKE_KEY = "YOUR_HAND_SHAKE_KEY";
}
