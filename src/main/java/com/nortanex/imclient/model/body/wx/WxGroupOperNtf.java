package com.nortanex.imclient.model.body.wx;

import com.nortanex.imclient.model.body.BaseResp;
import com.nortanex.imclient.model.body.wx.internal.ChatItems;

/**
 * Group operation notice 750 (see WxGroupOperNtfSync for what each oper does to the chat list).
 */
public class WxGroupOperNtf extends BaseResp {
    public int oper;
    public String chatlinkid;
    public String bizdata;
    public String operbizdata;
    public String c;
    public String cap;
    public ChatItems chatItems;

    /**
     * The opers that change the user's group list. 1 and 5 are the ones that remove the chat row
     * (WxGroupOperNtfSync); the codes of the kick-out and rename opers are this program's choice.
     */
    public enum Oper {
        DEL_GROUP(1),
        EXIT_GROUP(5),
        CHANGE_OUT_GROUP(2),
        UPDATE_GROUP_NAME(3);

        public final int code;

        Oper(int code) {
            this.code = code;
        }

        /** The oper with this code, or null for any other oper. */
        public static Oper valueOf(int code) {
            for (Oper oper : values()) {
                if (oper.code == code) {
                    return oper;
                }
            }
            return null;
        }
    }
}
