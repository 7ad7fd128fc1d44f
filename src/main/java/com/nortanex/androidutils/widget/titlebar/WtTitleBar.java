package com.nortanex.androidutils.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.nortanex.androidutils.R;
import com.nortanex.androidutils.databinding.TitlebarMainBinding;

/**
 * Title bar of a page: back button (finishes the page), title, right text (app:wt_rightText) and right icon.
 */
public class WtTitleBar extends FrameLayout {
    private final TitlebarMainBinding binding;

    public WtTitleBar(Context context) {
        this(context, null);
    }

    public WtTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WtTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.titlebar_main, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WtTitleBar);
        binding.tvRight.setText(a.getText(R.styleable.WtTitleBar_wt_rightText));
        a.recycle();
        binding.ivBack.setOnClickListener(v -> {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                activity.onBackPressed();
            }
        });
    }

    public void setTitle(CharSequence title) {
        binding.tvTitle.setText(title);
    }

    public void setTitle(int titleResId) {
        binding.tvTitle.setText(titleResId);
    }

    public ImageView getIvBack() {
        return binding.ivBack;
    }

    public TextView getTvRight() {
        return binding.tvRight;
    }

    public ImageView getIvRight() {
        return binding.ivRight;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
