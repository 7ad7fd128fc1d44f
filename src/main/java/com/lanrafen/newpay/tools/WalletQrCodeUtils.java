/*
 * Encodes text into a square QR bitmap on a cached background thread and reports either the bitmap
 * or the error through OnQrRenderCallback.
 */
package com.lanrafen.newpay.tools;

import android.graphics.Bitmap;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;

public class WalletQrCodeUtils {
    public interface OnQrRenderCallback {
        void onRendered(Bitmap qrBitmap);

        void onRenderFailed(Throwable throwable);
    }

    private WalletQrCodeUtils() {
    }

    /**
     * 异步渲染二维码
     *
     * @param content  二维码内容
     * @param sizeDp   二维码宽高，单位dp
     * @param callback 渲染结果回调
     */
    public static void render(String content, int sizeDp, OnQrRenderCallback callback) {
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() throws Throwable {
                // sizeDp is converted to pixels here, so the bitmap's side follows the screen
                // density; any exception the encoder throws goes to onFail.
                return QRCodeEncoder.syncEncodeQRCode(content, SizeUtils.dp2px(sizeDp));
            }

            @Override
            public void onSuccess(Bitmap result) {
                // A null callback is allowed, and the rendered bitmap is then simply dropped.
                if (callback != null) {
                    callback.onRendered(result);
                }
            }

            @Override
            public void onFail(Throwable t) {
                super.onFail(t);
                if (callback != null) {
                    callback.onRenderFailed(t);
                }
            }
        });
    }
}
