// Stand-in for the QQ open SDK's system helper (SDK not served): device name and the app's log directory.
package com.tencent.open.utils;

import android.os.Build;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public class e {
    public static String b() {
        return Build.MODEL;
    }

    public static File c() {
        return Utils.getApp().getFilesDir();
    }
}
