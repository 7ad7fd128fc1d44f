package com.nortanex.androidutils.widget.dialog.confirm;

import android.content.Context;
import android.view.Gravity;

/**
 * Confirm dialog made with a Builder that knows its Context, so show() needs no argument.
 */
public class EasyConfirmDialog extends TioConfirmDialog {
    private final Context context;

    private EasyConfirmDialog(Builder builder) {
        super(builder.message, Gravity.CENTER, builder.onConfirmListener);
        this.context = builder.context;
    }

    public void show() {
        show_cancelable(context);
    }

    public static class Builder {
        private final Context context;
        private CharSequence message;
        private OnConfirmListener onConfirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setOnConfirmListener(OnConfirmListener onConfirmListener) {
            this.onConfirmListener = onConfirmListener;
            return this;
        }

        public EasyConfirmDialog build() {
            return new EasyConfirmDialog(this);
        }
    }
}
