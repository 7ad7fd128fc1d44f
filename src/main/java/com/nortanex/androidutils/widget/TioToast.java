/*
 * Shows short or long toasts from any thread by posting each Toast.makeText call to a handler
 * bound to the main looper, using the application context from Utils.getApp(). The text overloads
 * drop null or empty messages before posting, while the resource-id overloads post without any
 * check.
 */
package com.nortanex.androidutils.widget;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.Utils;

public class TioToast {
    /**
     * Built once on the main looper, so calls made on background threads still create and show
     * their toasts on the UI thread.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showShort(final CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showShort(@StringRes final int resId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getApp(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void showLong(final CharSequence msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getApp(), msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void showLong(@StringRes final int resId) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Utils.getApp(), resId, Toast.LENGTH_LONG).show();
            }
        });
    }
}
