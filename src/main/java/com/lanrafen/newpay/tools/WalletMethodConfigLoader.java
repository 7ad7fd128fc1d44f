/*
 * Fetches the allowed payment methods from the server, stores them in WalletMethodConfig and then
 * tells the caller that the config is ready. load clears the config first and shows a progress
 * dialog, while loadSilently shows no dialog and keeps the current config while the request runs.
 * On failure the config ends up loaded but empty. The one exception is a silent refresh after an
 * earlier successful load, where the old lists stay.
 */
package com.lanrafen.newpay.tools;

import android.app.Activity;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.languagelib.R;
import com.nortanex.androidutils.widget.dialog.progress.EasyProgressDialog;
import com.nortanex.httpclient.callback.TioCallback;
import com.nortanex.httpclient.model.request.PayMethodsReq;
import com.nortanex.httpclient.model.response.PayMethodsResp;

public final class WalletMethodConfigLoader {

    public interface Callback {
        void onLoaded();
    }

    private WalletMethodConfigLoader() {
    }

    public static void load(Activity activity, Callback callback) {
        loadInternal(activity, true, true, callback);
    }

    public static void loadSilently(Activity activity, Callback callback) {
        loadInternal(activity, false, false, callback);
    }

    private static void loadInternal(Activity activity, boolean showProgress, boolean resetBeforeLoad, Callback callback) {
        if (resetBeforeLoad) {
            WalletMethodConfig.reset();
        }
        final EasyProgressDialog progressDialog = showProgress
                ? new EasyProgressDialog.Builder(activity)
                .setMessage(StringUtils.getString(R.string.j393))
                .build()
                : null;
        if (progressDialog != null) {
            progressDialog.show();
        }

        PayMethodsReq request = new PayMethodsReq();
        request.setCancelTag(activity);
        request.get(new TioCallback<PayMethodsResp>() {
            @Override
            public void onTioSuccess(PayMethodsResp result) {
                // The dialog is dismissed before the config changes on both the success and error
                // paths; dismiss ignores the null dialog of a silent load.
                dismiss(progressDialog);
                WalletMethodConfig.update(result);
                notifyLoaded(activity, callback);
            }

            @Override
            public void onTioError(String errMsg) {
                dismiss(progressDialog);
                if (resetBeforeLoad || !WalletMethodConfig.isLoaded()) {
                    WalletMethodConfig.closeAll();
                }
                notifyLoaded(activity, callback);
            }
        });
    }

    private static void dismiss(EasyProgressDialog progressDialog) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    private static void notifyLoaded(Activity activity, Callback callback) {
        // The callback is dropped once the activity is finishing or destroyed, but
        // WalletMethodConfig has already been updated by then, so later checks still see the
        // result.
        if (callback != null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            callback.onLoaded();
        }
    }
}
