/*
 * Shows a confirm dialog explaining why a permission is needed, then runs the caller's
 * continuation once the user confirms. Each public method picks a string resource, in some cases
 * formatted with a permission name, and hands it to show. When the context is not a live Activity,
 * show skips the dialog and runs the continuation at once. The public methods take (Context,
 * Runnable), the same shape as PermissionRequestHelper.PurposeDialog.
 */
package com.nortanex.androidutils.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.languagelib.R;
import com.nortanex.androidutils.widget.dialog.confirm.EasyConfirmDialog;

import java.util.Locale;

/**
 * 权限使用目的说明弹窗。
 */
public final class PermissionPurposeDialog {

    private PermissionPurposeDialog() {
    }

    public static void showCameraScan(Context context, Runnable onContinue) {
        show(context, getString(R.string.j1211), onContinue);
    }

    public static void showCameraCapture(Context context, Runnable onContinue) {
        show(context, getString(R.string.j1212), onContinue);
    }

    public static void showCameraMicrophoneCapture(Context context, Runnable onContinue) {
        show(context, getString(R.string.j1213), onContinue);
    }

    public static void showMicrophoneCall(Context context, Runnable onContinue) {
        show(context, getString(R.string.j1214), onContinue);
    }

    public static void showCameraMicrophoneCall(Context context, Runnable onContinue) {
        show(context, getString(R.string.j1215), onContinue);
    }

    public static void showMicrophoneRecord(Context context, Runnable onContinue) {
        show(context, getString(R.string.j1216), onContinue);
    }

    public static void showAlbumRead(Context context, Runnable onContinue) {
        // The resource is a format string, and albumPermissionName supplies its single argument.
        show(context, format(R.string.j1217, albumPermissionName()), onContinue);
    }

    public static void showFileRead(Context context, Runnable onContinue) {
        show(context, format(R.string.j1218, storagePermissionName()), onContinue);
    }

    public static void showSaveImage(Context context, Runnable onContinue) {
        show(context, format(R.string.j1219, albumPermissionName()), onContinue);
    }

    public static void showSaveVideo(Context context, Runnable onContinue) {
        show(context, format(R.string.j1220, albumPermissionName()), onContinue);
    }

    public static void showSaveFile(Context context, Runnable onContinue) {
        show(context, format(R.string.j1221, storagePermissionName()), onContinue);
    }

    private static String albumPermissionName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return getString(R.string.j1222);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return getString(R.string.j1222);
        }
        return getString(R.string.j1222);
    }

    private static String storagePermissionName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return getString(R.string.j1222);
        }
        return getString(R.string.j1222);
    }

    private static String getString(int resId) {
        return StringUtils.getString(resId);
    }

    private static String format(int resId, Object... args) {
        // Formats with the device's default locale, so numbers in the arguments follow the user's
        // settings.
        return String.format(Locale.getDefault(), getString(resId), args);
    }

    private static void show(Context context, String message, Runnable onContinue) {
        // Without a usable Activity, no explanation is shown, and onContinue runs synchronously on
        // the caller's thread before show returns.
        if (!canShowDialog(context)) {
            run(onContinue);
            return;
        }
        new EasyConfirmDialog.Builder(context)
                .setMessage(message)
                .setOnConfirmListener((view, dialog) -> {
                    // onContinue is attached only to the confirm button, so closing the dialog any
                    // other way leaves it unrun. The dialog is dismissed first, so it is closed
                    // before the continuation starts.
                    dialog.dismiss();
                    run(onContinue);
                }).build().show();
    }

    /**
     * A dialog needs a window from a running Activity, so this returns false for application or
     * service contexts and for activities that are finishing or destroyed.
     */
    private static boolean canShowDialog(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return false;
        }
        return !activity.isDestroyed();
    }

    private static void run(Runnable runnable) {
        // A null continuation is allowed and is skipped.
        if (runnable != null) {
            runnable.run();
        }
    }
}
