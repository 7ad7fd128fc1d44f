/*
 * Dialog kinds, each carrying a fixed integer code in value.
 */
package com.lanrafen.commonwallet;

public enum iDialogType {
    //不显示
    NONE(1),
    //逾期
    OVERDUE(2),
    //专属
    EXCLUSIVE(3);

    public int value;

    iDialogType(int v) {
        value = v;
    }
}
