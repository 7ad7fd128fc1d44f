package com.lanrafen.chat.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.nortanex.androidutils.widget.dialog.oper.EasyOperDialog;
import com.nortanex.httpclient.preferences.PreferencesUtils;

/**
 * Update prompt from the server config (every config entry is kept as a preference):
 * app.open.android.forceupdate.{type, appversion, appurl, content}. Type "1" forces the update,
 * "2" suggests it, anything else turns the prompt off. A newer appversion than the installed one
 * shows the prompt; its positive button opens appurl.
 */
public class AppUpdateTool {

    static final String KEY_TYPE = "app.open.android.forceupdate.type";
    static final String KEY_URL = "app.open.android.forceupdate.appurl";
    static final String KEY_VERSION = "app.open.android.forceupdate.appversion";
    static final String KEY_CONTENT = "app.open.android.forceupdate.content";

    private EasyOperDialog dialog;

    public void checkUpdateNormal(Activity activity) {
        String type = PreferencesUtils.getString(KEY_TYPE, "");
        String version = PreferencesUtils.getString(KEY_VERSION, "");
        String url = PreferencesUtils.getString(KEY_URL, "");
        if (!("1".equals(type) || "2".equals(type)) || TextUtils.isEmpty(url)
                || compareVersion(version, AppUtils.getAppVersionName()) <= 0) {
            return;
        }
        boolean forced = "1".equals(type);
        String content = PreferencesUtils.getString(KEY_CONTENT, "");
        activity.runOnUiThread(() -> show(activity, forced, TextUtils.isEmpty(content) ? version : content, url));
    }

    private void show(Activity activity, boolean forced, String content, String url) {
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new EasyOperDialog.Builder(content)
                .setOnBtnListener(new EasyOperDialog.OnBtnListener() {
                    @Override
                    public void onClickPositive(View view, EasyOperDialog d) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        if (!forced) {
                            d.dismiss();
                        }
                    }

                    @Override
                    public void onClickNegative(View view, EasyOperDialog d) {
                        if (forced) {
                            activity.finishAffinity();
                        } else {
                            d.dismiss();
                        }
                    }
                })
                .build();
        if (forced) {
            dialog.show_unCancel(activity);
        } else {
            dialog.show_cancelable(activity);
        }
    }

    public void release() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Compares dotted versions part by part ("v" prefix and non-digits ignored).
     */
    static int compareVersion(String a, String b) {
        String[] pa = (a == null ? "" : a.replaceAll("[^0-9.]", "")).split("\\.");
        String[] pb = (b == null ? "" : b.replaceAll("[^0-9.]", "")).split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length && !pa[i].isEmpty() ? Integer.parseInt(pa[i]) : 0;
            int y = i < pb.length && !pb[i].isEmpty() ? Integer.parseInt(pb[i]) : 0;
            if (x != y) {
                return Integer.compare(x, y);
            }
        }
        return 0;
    }
}
