package com.nortanex.imclient.model.body.wx.msg;

/**
 * Content type (ct) of a chat message.
 */
public enum InnerMsgType {
    TEXT(1),
    BLOG(2),
    FILE(3),
    AUDIO(4),
    VIDEO(5),
    IMAGE(6),
    CARD(7),
    CALL_VIDEO(8),
    CALL_AUDIO(9),
    JOIN_GROUP_APPLY(10),
    RED_PAPER(11),
    TEMPLATE(12),
    LOCAL_TEXT(100),
    IMAGE_LIST(116),
    VIDEO_LIST(118),
    GIF(120),
    VIDEO_IMAGE_LIST(121);

    private final int code;

    InnerMsgType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * @return the type of the code, or null when no type has it
     */
    public static InnerMsgType valueOf(int code) {
        for (InnerMsgType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
