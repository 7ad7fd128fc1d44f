/*
 * Defines NERTC error codes and turns them into message strings made of a fixed prefix followed by
 * the decimal code. message builds such a string, isMessage recognises one by its prefix, and
 * isWarningMessage further picks out the video-config, local-video and remote-audio codes by their
 * trailing digits.
 */
package com.nortanex.webrtclib.nertc;

/**
 * NERTC 相关的错误码及错误信息工具。
 */
public final class NertcError {

    /**
     * appkey 无效。
     */
    public static final int APP_KEY_INVALID = 204;
    /**
     * message and isMessage both depend on this prefix, so changing it changes both how messages
     * are built and which strings are recognised.
     */
    private static final String PREFIX = "通话响应：code";
    /**
     * Context 为空。
     */
    public static final int CONTEXT_NULL = 201;
    /**
     * Token 无效。
     */
    public static final int TOKEN_INVALID = 202;
    /**
     * Uid 无效。
     */
    public static final int UID_INVALID = 203;
    /**
     * 引擎初始化失败。
     */
    public static final int INIT_FAILED = 205;
    /**
     * 加入频道失败。
     */
    public static final int JOIN_FAILED = 206;
    /**
     * 加入频道回调失败。
     */
    public static final int JOIN_CALLBACK_FAILED = 207;
    /**
     * 连接断开。
     */
    public static final int DISCONNECTED = 208;
    /**
     * 视频配置失败。
     */
    public static final int VIDEO_CONFIG_FAILED = 301;
    /**
     * 启用本地视频失败。
     */
    public static final int ENABLE_LOCAL_VIDEO_FAILED = 302;
    /**
     * 启用本地音频失败。
     */
    public static final int ENABLE_LOCAL_AUDIO_FAILED = 303;
    /**
     * 音频路由设置失败。
     */
    public static final int AUDIO_ROUTE_FAILED = 304;
    /**
     * 远端音频未启动。
     */
    public static final int REMOTE_AUDIO_NOT_STARTED = 305;

    private NertcError() {
    }

    /**
     * 获取错误信息
     */
    public static String message(int code) {
        // For example, message(302) returns the prefix followed directly by "302", with no
        // separator.
        return PREFIX + code;
    }

    /**
     * 是否为 message(code) 生成的错误信息
     */
    public static boolean isMessage(String msg) {
        // A null message returns false here rather than throwing.
        return msg != null && msg.startsWith(PREFIX);
    }

    /**
     * 是否为警告级错误（视频配置失败、启用本地视频失败、远端音频未启动）
     */
    public static boolean isWarningMessage(String msg) {
        // Matching uses only the trailing digits. message(305) passes the prefix check and ends in
        // "305", so it is a warning, while message(303) ends in "303" and is not.
        return isMessage(msg) && (
                msg.endsWith(String.valueOf(NertcError.VIDEO_CONFIG_FAILED)) ||
                        msg.endsWith(String.valueOf(NertcError.ENABLE_LOCAL_VIDEO_FAILED)) ||
                        msg.endsWith(String.valueOf(NertcError.REMOTE_AUDIO_NOT_STARTED))
        );
    }
}
