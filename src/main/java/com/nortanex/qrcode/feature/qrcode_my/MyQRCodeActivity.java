/*
 * Shows the current user's own QR code with their avatar and nickname, and lets them save that
 * card to the photo album. onCreate builds the Presenter and calls init; the Contract.View
 * callbacks resetUI, onUserCurrResp and onMyQRCodeGet then fill the views. The package name and
 * host key come from intent extras set by start and are passed on when the title-bar button opens
 * the decoder screen.
 */
package com.nortanex.qrcode.feature.qrcode_my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;
import com.nortanex.androidutils.listener.OnSingleClickListener;
import com.nortanex.androidutils.page.BindingActivity;
import com.nortanex.androidutils.utils.ClickUtils;
import com.nortanex.androidutils.widget.TioToast;
import com.nortanex.httpclient.model.response.UserCurrResp;
import com.nortanex.qrcode.R;
import com.nortanex.qrcode.databinding.ActivityQrcodeMyBinding;
import com.nortanex.qrcode.feature.qrcode_decoder.QRCodeDecoderActivity;
import com.nortanex.qrcode.feature.qrcode_my.mvp.Contract;
import com.nortanex.qrcode.feature.qrcode_my.mvp.Presenter;

import java.util.Locale;

public class MyQRCodeActivity extends BindingActivity<ActivityQrcodeMyBinding> implements Contract.View {

    /**
     * Stays null until getAppPackageNme fills it, so the decoder launch can receive null if that
     * method has not run.
     */
    private String app_cur_packagename = null;

    private Presenter presenter;

    public static void start(Context context, String app_cur_packagename) {
        start(context, app_cur_packagename, null);
    }

    /**
     * Each extra is added only when non-empty; getHostKey turns an absent HostKey into an empty
     * string.
     */
    public static void start(Context context, String app_cur_packagename, String HostKey) {
        Intent intent = new Intent(context, MyQRCodeActivity.class);
        if (!TextUtils.isEmpty(app_cur_packagename)) {
            intent.putExtra("app_cur_packagename", app_cur_packagename);
        }
        if (!TextUtils.isEmpty(HostKey)) {
            intent.putExtra("HostKey", HostKey);
        }
        context.startActivity(intent);
    }

    @Override
    protected View statusBar_holder() {
        return binding.statusBar;
    }

    @Override
    protected Integer statusBar_color() {
        return Color.TRANSPARENT;
    }

    @Override
    protected Integer background_color() {
        return Color.parseColor("#498FF6");
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_qrcode_my;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new Presenter(this);
        presenter.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaches the view from the presenter so that no callback reaches the destroyed
        // activity's binding.
        presenter.detachView();
    }

    @Override
    public void resetUI() {
        binding.titleBar.getIvRight().setOnClickListener(v -> {
            if (ClickUtils.isViewSingleClick(v)) {
                QRCodeDecoderActivity.start(this, app_cur_packagename, getHostKey());
            }
        });

        // Clears the avatar and nickname until onUserCurrResp supplies the user's data.
        binding.ivAvatar.loadAvatar(null);
        binding.tvNick.setText("");
        // The tip text is a format string whose placeholder takes the app's display name.
        binding.tvTip.setText(String.format(Locale.getDefault(),
                StringUtils.getString(com.lanrafen.languagelib.R.string.j1188), AppUtils.getAppName()));

        binding.tvDownload.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The save runs only inside the callback, after the permission check;
                // saveQRCode2Album returns a path on success and null on failure, and that choice
                // picks the toast.
                Presenter.checkSavePermission(MyQRCodeActivity.this,
                        () -> {
                            String qrcPath = presenter.saveQRCode2Album(binding.clQrcode);
                            if (qrcPath != null) {
                                TioToast.showShort(com.lanrafen.languagelib.R.string.j1062);
                            } else {
                                TioToast.showShort(com.lanrafen.languagelib.R.string.j1005);
                            }
                        });
            }
        });
    }

    @Override
    public void onUserCurrResp(UserCurrResp userCurrResp) {
        binding.ivAvatar.loadAvatar(userCurrResp.avatar);
        // null2Length0 shows an empty name instead of failing when nick is null.
        binding.tvNick.setText(StringUtils.null2Length0(userCurrResp.nick));
    }

    @Override
    public String getAppPackageNme() {
        if (TextUtils.isEmpty(app_cur_packagename)) {
            // Caches the extra in the field; the empty-string concatenation makes the cached value
            // non-null, and the intent is read again only while the value is empty.
            app_cur_packagename = "" + getIntent().getStringExtra("app_cur_packagename");
        }
        return app_cur_packagename;
    }

    private String getHostKey() {
        String hostKey = getIntent().getStringExtra("HostKey");
        return hostKey == null ? "" : hostKey;
    }

    @Override
    public void onMyQRCodeGet(Bitmap rawResult) {
        binding.ivMyQRCode.setImageBitmap(rawResult);
    }
}
