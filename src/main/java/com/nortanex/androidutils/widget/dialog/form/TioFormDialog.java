package com.nortanex.androidutils.widget.dialog.form;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortanex.androidutils.widget.dialog.TioDialog;

/**
 * Title, one text input and two buttons; subclasses fill in each part.
 */
public abstract class TioFormDialog extends TioDialog {

    protected abstract void initTitleView(TextView tv_title);

    protected abstract void initInputView(EditText et_input);

    protected abstract void initPositiveBtn(TextView tv_positiveBtn);

    protected abstract void initNegativeBtn(TextView tv_negativeBtn);

    @Override
    protected View createContentView(Context context) {
        LinearLayout panel = panel(context);
        TextView tvTitle = new TextView(context);
        EditText etInput = new EditText(context);
        panel.addView(tvTitle);
        panel.addView(etInput);
        LinearLayout row = buttonRow(panel);
        TextView negative = addButton(row, "");
        TextView positive = addButton(row, "");
        initTitleView(tvTitle);
        initInputView(etInput);
        initNegativeBtn(negative);
        initPositiveBtn(positive);
        return panel;
    }
}
