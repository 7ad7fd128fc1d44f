package com.lanrafen.account.mvp.logout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.lanrafen.account.R;
import com.lanrafen.account.feature.login.LoginActivity;
import com.nortanex.db.dao.CurrUserTableCrud;
import com.nortanex.androidutils.widget.dialog.confirm.EasyConfirmDialog;
import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.imclient.TioIMClient;

/**
 * Logs the user out, by choice (showLogoutDialog) or because the server kicked the session out
 * (kickOut).
 */
public class LogoutPresenter {
    private LogoutContract.View view;

    public LogoutPresenter(LogoutContract.View view) {
        this.view = view;
    }

    public void showLogoutDialog(Activity activity) {
        new EasyConfirmDialog.Builder(activity)
                .setMessage(StringUtils.getString(R.string.account_logout_confirm))
                .setOnConfirmListener((v, dialog) -> {
                    dialog.dismiss();
                    kickOut();
                })
                .build()
                .show();
    }

    /**
     * Clears the session (token, login mark, stored user, IM link, launcher badge) and opens the login page
     * in a fresh task, so no page of the old session stays below it.
     */
    public static void kickOut() {
        HttpPreferences.saveAuthToken("");
        HttpPreferences.clearLoginProcess();
        CurrUserTableCrud.curr_delete();
        TioIMClient.getInstance().disconnect();
        ClearBadgeNumber.getInstance().clearBadge();

        Context context = Utils.getApp();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void detachView() {
        view = null;
    }
}
