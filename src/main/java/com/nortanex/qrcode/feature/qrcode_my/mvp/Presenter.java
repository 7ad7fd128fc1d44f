package com.nortanex.qrcode.feature.qrcode_my.mvp;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.nortanex.androidutils.listener.TioSuccessCallback;
import com.nortanex.httpclient.TioHttpClient;
import com.nortanex.httpclient.model.response.UserCurrResp;
import com.nortanex.qrcode.feature.qrcode_decoder.QRCodeDecoderActivity;

import java.io.File;

public class Presenter extends Contract.Presenter {

    public Presenter(Contract.View view) {
        super(new Model(), view);
    }

    /**
     * Resets the page, then loads the current user and draws the user's QR code from it.
     */
    @Override
    public void init() {
        getView().resetUI();
        getModel().getUserCurr(new TioSuccessCallback<UserCurrResp>() {
            @Override
            public void onTioSuccess(UserCurrResp resp) {
                Contract.View view = getView();
                if (view == null || resp == null) {
                    return;
                }
                view.onUserCurrResp(resp);
                encodeQRCode(QRCodeDecoderActivity.userQRCode(String.valueOf(resp.id), view.getAppPackageNme()));
            }
        });
    }

    private void encodeQRCode(String content) {
        ThreadUtils.executeByCached(new ThreadUtils.SimpleTask<Bitmap>() {
            @Override
            public Bitmap doInBackground() {
                return QRCodeEncoder.syncEncodeQRCode(content, SizeUtils.dp2px(220));
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                Contract.View view = getView();
                if (view != null && bitmap != null) {
                    view.onMyQRCodeGet(bitmap);
                }
            }
        });
    }

    /**
     * @return the saved picture's path, or null when it was not saved
     */
    public String saveQRCode2Album(View view) {
        File file = saveView2Album(view);
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * Draws the view into a bitmap and saves it to the album; null when that fails.
     */
    public static File saveView2Album(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG, true);
    }

    /**
     * Runs onGranted once the album may be written: at once from Android 10 on, else after the
     * storage permission is granted.
     */
    public static void checkSavePermission(FragmentActivity activity, Runnable onGranted) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                || PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            onGranted.run();
            return;
        }
        PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        onGranted.run();
                    }

                    @Override
                    public void onDenied() {
                    }
                })
                .request();
    }
}
