/*
 * Plain holder for the fields a red-packet dialog displays. The five-argument constructor leaves
 * exclusiveTip null, which marks an ordinary red packet.
 */
package com.lanrafen.commonwallet;

public class iRedPaperVo {
    //显示发的是谁的红包
    public String avatar;
    public String name;
    //礼物
    public String gift;
    public boolean isSendMsg;

    //编号
    public String serialNumber;

    /**
     * 红包的专属提示。
     * <p>
     * 该字段为 {@code null} 时，表示普通红包。
     */
    public String exclusiveTip;

    public iRedPaperVo(String avatar, String name, String gift, boolean isSendMsg, String serialNumber) {
        this(avatar, name, gift, isSendMsg, serialNumber, null);
    }

    /**
     * Stores each argument exactly as given, with no null checks, so any of the strings may be
     * null.
     */
    public iRedPaperVo(String avatar, String name, String gift, boolean isSendMsg, String serialNumber, String exclusiveTip) {
        this.avatar = avatar;
        this.name = name;
        this.gift = gift;
        this.isSendMsg = isSendMsg;
        this.serialNumber = serialNumber;
        this.exclusiveTip = exclusiveTip;
    }
}
