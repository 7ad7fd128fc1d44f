package com.nortanex.androidutils.widget.dialog.progress;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nortanex.androidutils.widget.dialog.TioDialog;

/**
 * A spinner with a message, which the user cannot cancel.
 */
public class EasyProgressDialog extends TioDialog {
    private final Context context;
    private final CharSequence message;

    EasyProgressDialog(Context context, CharSequence message) {
        this.context = context;
        this.message = message;
    }

    public void show() {
        show_unCancel(context);
    }

    @Override
    protected View createContentView(Context context) {
        LinearLayout panel = panel(context);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.addView(new ProgressBar(context));
        TextView tvMessage = new TextView(context);
        tvMessage.setText(message);
        tvMessage.setPadding(dp(context, 12), 0, 0, 0);
        panel.addView(tvMessage);
        return panel;
    }

    public static class Builder {
        private final Context context;
        private CharSequence message;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public EasyProgressDialog build() {
            return new EasyProgressDialog(context, message);
        }
    }
}
