package com.nortanex.androidutils.widget.dialog.oper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortanex.androidutils.widget.dialog.TioDialog;

/**
 * A message with a positive and a negative button.
 */
public class EasyOperDialog extends TioDialog {
    private final Builder builder;

    public interface OnBtnListener {
        void onClickPositive(View view, EasyOperDialog dialog);

        void onClickNegative(View view, EasyOperDialog dialog);
    }

    private EasyOperDialog(Builder builder) {
        this.builder = builder;
    }

    @Override
    protected View createContentView(Context context) {
        LinearLayout panel = panel(context);
        TextView tvContent = new TextView(context);
        tvContent.setText(builder.content);
        panel.addView(tvContent);
        LinearLayout row = buttonRow(panel);
        TextView negative = addButton(row, TextUtils.isEmpty(builder.negativeBtnTxt)
                ? context.getString(android.R.string.cancel) : builder.negativeBtnTxt);
        TextView positive = addButton(row, TextUtils.isEmpty(builder.positiveBtnTxt)
                ? context.getString(android.R.string.ok) : builder.positiveBtnTxt);
        negative.setOnClickListener(v -> {
            if (builder.onBtnListener != null) {
                builder.onBtnListener.onClickNegative(v, this);
            } else {
                dismiss();
            }
        });
        positive.setOnClickListener(v -> {
            if (builder.onBtnListener != null) {
                builder.onBtnListener.onClickPositive(v, this);
            } else {
                dismiss();
            }
        });
        return panel;
    }

    public static class Builder {
        private final String content;
        private String positiveBtnTxt;
        private String negativeBtnTxt;
        private OnBtnListener onBtnListener;

        public Builder(String content) {
            this.content = content;
        }

        public Builder setPositiveBtnTxt(String positiveBtnTxt) {
            this.positiveBtnTxt = positiveBtnTxt;
            return this;
        }

        public Builder setNegativeBtnTxt(String negativeBtnTxt) {
            this.negativeBtnTxt = negativeBtnTxt;
            return this;
        }

        public Builder setOnBtnListener(OnBtnListener onBtnListener) {
            this.onBtnListener = onBtnListener;
            return this;
        }

        public EasyOperDialog build() {
            return new EasyOperDialog(this);
        }
    }
}
