/*
 * Entry point that passes the Application on to PinYin.init.
 */
package com.nortanex.androidutils;

import android.app.Application;

import com.nortanex.androidutils.utils.PinYin;

public class AndroidUtils {
    public static void init(Application application) {
        // 初始化拼音库
        PinYin.init(application);
    }
}
