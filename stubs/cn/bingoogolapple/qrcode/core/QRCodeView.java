// Stand-in for BGAQRCode's QRCodeView: the scanner view. No camera here: opening it reports the camera error; pictures are decoded with zxing.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

public abstract class QRCodeView extends FrameLayout {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Delegate mDelegate;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** There is no camera to open. */
    public void startCamera() {
        mainHandler.post(() -> {
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        });
    }

    public void stopCamera() {
        stopSpot();
    }

    /** Resumes decoding camera frames; none arrive without a camera. */
    public void startSpot() {
    }

    public void stopSpot() {
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /** Decodes the QR code in a picture file; the delegate gets its text, or null when none is found. */
    public void decodeQRCode(String picturePath) {
        new Thread(() -> {
            String result = QRCodeDecoder.syncDecodeQRCode(picturePath);
            mainHandler.post(() -> {
                if (mDelegate != null) {
                    mDelegate.onScanQRCodeSuccess(result);
                }
            });
        }, "QRCodeView-decode").start();
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
