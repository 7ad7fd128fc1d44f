/*
 * Asks for a six-character payment password in a fixed-width dialog with a title and an optional
 * content line. onCreate fills the text views and adds a TioPayPwdEditText to the container; when
 * that field reports finished text, the dialog passes it to the registered listener unless
 * submitting is set. setSubmitting greys out and disables the field while the password is being
 * handled, and clearPayPwd empties it and reopens the keyboard for another try. dismiss hides the
 * keyboard before closing.
 */
package com.nortanex.androidutils.widget.dialog.paypwd;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.nortanex.androidutils.R;
import com.nortanex.androidutils.databinding.AndroidutilsPayPwdDialogBinding;
import com.nortanex.androidutils.widget.dialog2.BaseBindingDialog;
import com.nortanex.androidutils.widget.dialog2.BaseDialog;
import com.nortanex.androidutils.widget.edittext.TioPayPwdEditText;

public class TioPayPwdDialog extends BaseBindingDialog<AndroidutilsPayPwdDialogBinding> {
    private final String title;
    private final String content;
    private TioPayPwdEditText payPwdEditText;
    private OnPayPwdFinishListener onPayPwdFinishListener;
    private boolean submitting;

    public interface OnPayPwdFinishListener {
        void onPayPwdFinish(TioPayPwdDialog dialog, String payPwd);
    }

    public TioPayPwdDialog(Context context, String title) {
        this(context, title, "");
    }

    public TioPayPwdDialog(Context context, String title, String content) {
        super(context);
        this.title = title;
        // A null content becomes "" so the isEmpty check in onCreate hides the content view.
        this.content = content == null ? "" : content;
    }

    @Override
    public BaseDialog.Builder getBuilder() {
        // The width is 284dp converted to pixels; the back key cancels the dialog, but a touch
        // outside it does not.
        return super.getBuilder()
                .setAnimationsResId(R.style.tio_dialog_anim)
                .setHeight(WindowManager.LayoutParams.WRAP_CONTENT)
                .setWidth((int) SizeUtils.dp2px(284))
                .setBackgroundDrawableResId(R.drawable.androidutils_dialog_bg)
                .setCancelable(true)
                .setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.androidutils_pay_pwd_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding.tvTitle.setText(title);
        if (TextUtils.isEmpty(content)) {
            binding.tvContent.setVisibility(View.GONE);
        } else {
            binding.tvContent.setVisibility(View.VISIBLE);
            binding.tvContent.setText(content);
        }

        binding.ivCancelBtn.setOnClickListener(view -> dismiss());
        initPayPwdEditText();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden first, while the field is still attached to the window.
        hideKeyboard();
        super.dismiss();
    }

    private void initPayPwdEditText() {
        // Without this guard, a second onCreate would add a second field to the container.
        if (payPwdEditText != null) {
            return;
        }
        payPwdEditText = new TioPayPwdEditText(getContext());
        // -1 is MATCH_PARENT, so the field fills the container in both directions.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        binding.flPayPwdContainer.addView(payPwdEditText, params);
        payPwdEditText.setOnTextFinishListener(payPwd -> {
            // While submitting is set, finished input is ignored, so the listener is not called
            // again for the same attempt.
            if (submitting) {
                return;
            }
            // Only text of exactly six characters goes on; "12345" or "1234567" is dropped
            // silently.
            if (TextUtils.isEmpty(payPwd) || payPwd.length() != 6) {
                return;
            }
            if (onPayPwdFinishListener != null) {
                onPayPwdFinishListener.onPayPwdFinish(this, payPwd);
            }
        });
    }

    public void setOnPayPwdFinishListener(OnPayPwdFinishListener onPayPwdFinishListener) {
        this.onPayPwdFinishListener = onPayPwdFinishListener;
    }

    public void setSubmitting(boolean submitting) {
        this.submitting = submitting;
        // Before onCreate the field is null, so only the flag is stored; the field created later
        // starts enabled but is still blocked by the flag.
        if (payPwdEditText != null) {
            payPwdEditText.setEnabled(!submitting);
            payPwdEditText.setAlpha(submitting ? 0.45f : 1f);
        }
    }

    public void clearPayPwd() {
        // Does nothing before onCreate has created the field.
        if (payPwdEditText != null) {
            payPwdEditText.clearText();
            payPwdEditText.showKeyboard();
        }
    }

    public void hideKeyboard() {
        if (payPwdEditText != null) {
            KeyboardUtils.hideSoftInput(payPwdEditText);
        }
    }
}
