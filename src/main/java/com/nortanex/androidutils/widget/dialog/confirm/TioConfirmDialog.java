package com.nortanex.androidutils.widget.dialog.confirm;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortanex.androidutils.widget.dialog.TioDialog;

/**
 * Message with one confirm button.
 */
public class TioConfirmDialog extends TioDialog {
    private final CharSequence message;
    private final int gravity;
    private final OnConfirmListener onConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(View view, TioConfirmDialog dialog);
    }

    public TioConfirmDialog(CharSequence message, int gravity, OnConfirmListener onConfirmListener) {
        this.message = message;
        this.gravity = gravity;
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected View createContentView(Context context) {
        LinearLayout panel = panel(context);
        TextView tvMessage = new TextView(context);
        tvMessage.setText(message);
        tvMessage.setGravity(gravity);
        panel.addView(tvMessage);
        TextView btnConfirm = addButton(buttonRow(panel), context.getString(android.R.string.ok));
        btnConfirm.setOnClickListener(v -> {
            if (onConfirmListener != null) {
                onConfirmListener.onConfirm(v, this);
            } else {
                dismiss();
            }
        });
        return panel;
    }
}
