package com.nortanex.imclient.model;

import java.util.Locale;

/**
 * 挂断类型（WxCall14EndNtf.hanguptype）
 */
public enum HangUpType {
    /** 通话后挂断 */
    NORMAL(1),
    /** 主叫在接听前取消 */
    CANCEL(2),
    /** 被叫拒接 */
    REJECT(3),
    /** 被叫不在线 */
    OFFLINE(4),
    /** 对方正在通话中 */
    BUSY(5),
    /** 被叫没有通话权限（麦克风 / 摄像头） */
    NO_PERMISSION(6);

    public final int value;

    HangUpType(int value) {
        this.value = value;
    }

    public static HangUpType valueOf(int value) {
        for (HangUpType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * @param isCaller     本端是否为主叫
     * @param callduration 通话时长（毫秒）
     * @param type         1 语音、2 视频
     */
    public String getShowText(boolean isCaller, String callduration, int type) {
        String call = type == 2 ? "Video call" : "Voice call";
        switch (this) {
            case NORMAL:
                long seconds = 0;
                try {
                    seconds = Long.parseLong(callduration) / 1000;
                } catch (NumberFormatException ignored) {
                }
                return String.format(Locale.US, "%s ended %02d:%02d", call, seconds / 60, seconds % 60);
            case CANCEL:
                return isCaller ? call + " cancelled" : call + " cancelled by the caller";
            case REJECT:
                return isCaller ? call + " declined by the other side" : call + " declined";
            case OFFLINE:
                return "The other side is offline";
            case BUSY:
                return "The other side is busy";
            default:
                return isCaller ? "The other side can't take calls" : call + " ended";
        }
    }
}
