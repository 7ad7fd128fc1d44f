package com.nortanex.androidutils.widget.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

import com.blankj.utilcode.util.KeyboardUtils;
import com.nortanex.androidutils.listener.SimpleTextWatcher;

/**
 * Six-digit pay-password input; the listener gets the password once all six digits are typed.
 */
public class TioPayPwdEditText extends AppCompatEditText {
    private static final int PWD_LENGTH = 6;
    private OnTextFinishListener onTextFinishListener;

    public interface OnTextFinishListener {
        void onFinish(String payPwd);
    }

    public TioPayPwdEditText(Context context) {
        super(context);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_LENGTH)});
        setGravity(Gravity.CENTER);
        setLetterSpacing(1f);
        setBackground(null);
        addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == PWD_LENGTH && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    public void clearText() {
        setText("");
    }

    public void showKeyboard() {
        requestFocus();
        KeyboardUtils.showSoftInput(this);
    }
}
