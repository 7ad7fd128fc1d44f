/*
 * Compile-time feature switches: debug mode is off, and every listed ENABLE_ feature is on.
 */
package com.lanrafen.common;

public class ModuleConfig {
    public final static boolean DEBUG = false;
    public final static boolean ENABLE_SMS_LOGIN = true;
    public final static boolean ENABLE_THIRD_PARTY_LOGIN = true;
    public final static boolean ENABLE_WALLET = true;
    public final static boolean ENABLE_WATERMARK = true;
    public final static boolean ENABLE_MANUAL_UPDATE = true;

}
