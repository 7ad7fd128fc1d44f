/*
 * Encodes a string into a QR bitmap on a cached background thread and reports the result through a
 * callback with one success and one failure method. The image side is 220 dp converted to pixels.
 * A null callback silently drops both outcomes.
 */
package com.lanrafen.newpay.feature.paycode;

import android.graphics.Bitmap;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;

class PayCodeQrUtils {
    interface OnQrRenderCallback {
        void onRendered(Bitmap bitmap);

        void onRenderFailed(Throwable throwable);
    }

    private PayCodeQrUtils() {
    }

    static void render(String content, OnQrRenderCallback callback) {
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Throwable {
                // Any exception thrown while encoding is routed to onFail rather than escaping the
                // task.
                return QRCodeEncoder.syncEncodeQRCode(content, SizeUtils.dp2px(220));
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                if (callback != null) {
                    callback.onRendered(bitmap);
                }
            }

            @Override
            public void onFail(Throwable t) {
                // Keeps the base task's own failure handling before forwarding the error.
                super.onFail(t);
                if (callback != null) {
                    callback.onRenderFailed(t);
                }
            }
        });
    }
}
