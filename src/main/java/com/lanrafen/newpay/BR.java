package com.lanrafen.newpay;

/**
 * Binding variable ids of this module's layouts, in the order its mapper names them.
 */
public class BR {
    public static final int _all = 0;
    public static final int data = 1;
    public static final int view = 2;
    public static final int vm = 3;
}
