/*
 * Shows a two-button AlertDialog and forwards positive and negative button clicks to an
 * OnDialogListener. The two shorter overloads fill in defaults and delegate to the full one. The
 * full overload substitutes string-resource labels for null button texts, builds the dialog and
 * shows it immediately.
 */
package com.nortanex.androidutils.tools;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.StringUtils;
import com.lanrafen.languagelib.R;

public class DialogHelper {

    /**
     * Callbacks for the two buttons; when a cancelable dialog is dismissed by back press or
     * outside touch, neither method is called.
     */
    public interface OnDialogListener {
        void doOkAction();

        void doCancelAction();
    }

    /**
     * Empty implementation so a caller can override only the button it cares about.
     */
    public static class OnSimpleDialogListener implements OnDialogListener {
        @Override
        public void doOkAction() {

        }

        @Override
        public void doCancelAction() {

        }
    }

    public static void showOkCancelDialog(Context context, CharSequence title, OnDialogListener listener) {
        // Passes title into the message position, so the text appears as the dialog message with
        // no title, and the dialog is made non-cancelable.
        showOkCancelDialog(context, null, title, null, null, false, listener);
    }

    public static void showOkCancelDialog(Context context, CharSequence title, CharSequence message, boolean isCancelable,
                                          OnDialogListener listener) {
        showOkCancelDialog(context, title, message, null, null, isCancelable, listener);
    }

    public static void showOkCancelDialog(Context context, CharSequence title, CharSequence message,
                                          CharSequence okText, CharSequence cancelText,
                                          boolean isCancelable, final OnDialogListener actionListener) {
        // Only null falls back to a string resource; an empty label is kept as given.
        if (okText == null) okText = StringUtils.getString(R.string.j756);
        if (cancelText == null) cancelText = StringUtils.getString(R.string.j739);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(isCancelable);
        builder.setPositiveButton(okText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (actionListener != null) actionListener.doOkAction();
            }
        });
        builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (actionListener != null) actionListener.doCancelAction();
            }
        });
        builder.show();
    }
}
