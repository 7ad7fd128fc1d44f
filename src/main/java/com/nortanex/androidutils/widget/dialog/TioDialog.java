package com.nortanex.androidutils.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Base of the app's small dialogs, which are made before their Context is known: the content
 * view is built when the dialog is shown.
 */
public abstract class TioDialog {
    private Dialog dialog;

    protected abstract View createContentView(Context context);

    public void show_unCancel(Context context) {
        show(context, false);
    }

    public void show_cancelable(Context context) {
        show(context, true);
    }

    protected void show(Context context, boolean cancelable) {
        dismiss();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setContentView(createContentView(context));
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * A vertical panel with padding, the common frame of the dialogs' content.
     */
    protected static LinearLayout panel(Context context) {
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 20);
        panel.setPadding(pad, pad, pad, pad);
        return panel;
    }

    /**
     * A row of buttons, right-aligned, added at the bottom of the panel.
     */
    protected static TextView addButton(LinearLayout row, CharSequence text) {
        TextView button = new TextView(row.getContext());
        button.setText(text);
        int pad = dp(row.getContext(), 12);
        button.setPadding(pad, pad, pad, pad);
        row.addView(button);
        return button;
    }

    protected static LinearLayout buttonRow(LinearLayout panel) {
        LinearLayout row = new LinearLayout(panel.getContext());
        row.setGravity(Gravity.END);
        panel.addView(row);
        return row;
    }

    protected static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }
}
