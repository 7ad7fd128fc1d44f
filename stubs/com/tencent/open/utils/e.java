// Stand-in for the Tencent open SDK's system helpers (com.tencent.open.utils.e): device name and the app's files folder.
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
