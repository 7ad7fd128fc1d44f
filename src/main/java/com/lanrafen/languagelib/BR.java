/*
 * Integer ids that data binding uses to name bindable variables.
 */
package com.lanrafen.languagelib;

public class BR {
    public static final int _all = 0;

    public static final int data = 1;

    public static final int view = 2;

    public static final int vm = 3;
}
