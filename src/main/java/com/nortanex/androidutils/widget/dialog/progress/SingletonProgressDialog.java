package com.nortanex.androidutils.widget.dialog.progress;

import android.content.Context;

/**
 * The one progress dialog of the app: showing it again replaces the one shown.
 */
public final class SingletonProgressDialog {
    private static EasyProgressDialog dialog;
    private static Context owner;

    private SingletonProgressDialog() {
    }

    public static void show_unCancel(Context context, String message) {
        dismiss();
        owner = context;
        dialog = new EasyProgressDialog(context, message);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        owner = null;
    }

    /**
     * Dismisses only the dialog that this context showed.
     */
    public static void dismiss(Context context) {
        if (context != null && context == owner) {
            dismiss();
        }
    }
}
