/*
 * Plain data holder for a tip with an integer code and level plus text; toString shows all three,
 * quoting msg.
 */
package com.nortanex.imclient.model.body;

public class MsgTip extends Base {
    public int code;
    public int level;
    public String msg;

    public MsgTip() {
    }

    @Override
    public String toString() {
        return "MsgTip{" +
                "code=" + code +
                ", level=" + level +
                ", msg='" + msg + '\'' +
                '}';
    }
}
