package com.nortanex.androidutils.widget.dialog.form;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Form dialog set up with a Builder; the positive button hands over the input text.
 */
public class EasyFormDialog extends TioFormDialog {
    private final Builder builder;
    private EditText etInput;

    public interface OnBtnListener {
        void onClickPositive(View view, EasyFormDialog dialog, String content);

        void onClickNegative(View view, EasyFormDialog dialog);
    }

    private EasyFormDialog(Builder builder) {
        this.builder = builder;
    }

    @Override
    protected void initTitleView(TextView tv_title) {
        tv_title.setText(builder.title);
    }

    @Override
    protected void initInputView(EditText et_input) {
        etInput = et_input;
        et_input.setMinLines(builder.minLine);
        et_input.setHint(builder.hint);
        if (builder.maxLength > 0) {
            et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(builder.maxLength)});
        }
    }

    @Override
    protected void initPositiveBtn(TextView tv_positiveBtn) {
        tv_positiveBtn.setText(TextUtils.isEmpty(builder.positiveBtnTxt)
                ? tv_positiveBtn.getContext().getString(android.R.string.ok) : builder.positiveBtnTxt);
        tv_positiveBtn.setOnClickListener(v -> {
            if (builder.onBtnListener != null) {
                builder.onBtnListener.onClickPositive(v, this, etInput.getText().toString());
            }
        });
    }

    @Override
    protected void initNegativeBtn(TextView tv_negativeBtn) {
        tv_negativeBtn.setText(android.R.string.cancel);
        tv_negativeBtn.setOnClickListener(v -> {
            if (builder.onBtnListener != null) {
                builder.onBtnListener.onClickNegative(v, this);
            }
        });
    }

    public static class Builder {
        private final String title;
        private int minLine = 1;
        private int maxLength;
        private String hint;
        private String positiveBtnTxt;
        private OnBtnListener onBtnListener;

        public Builder(String title) {
            this.title = title;
        }

        public Builder setMinLine(int minLine) {
            this.minLine = minLine;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setPositiveBtnTxt(String positiveBtnTxt) {
            this.positiveBtnTxt = positiveBtnTxt;
            return this;
        }

        public Builder setOnBtnListener(OnBtnListener onBtnListener) {
            this.onBtnListener = onBtnListener;
            return this;
        }

        public EasyFormDialog build() {
            return new EasyFormDialog(this);
        }
    }
}
