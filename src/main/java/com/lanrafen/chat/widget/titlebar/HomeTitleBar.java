package com.lanrafen.chat.widget.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lanrafen.chat.databinding.TioHomeTitleBarBinding;

/**
 * Title bar of the main tabs: a centred title, optionally followed by a number, between a left and
 * a right button.
 */
public class HomeTitleBar extends FrameLayout {
    private final TioHomeTitleBarBinding binding;
    private CharSequence title = "";

    public HomeTitleBar(Context context) {
        this(context, null);
    }

    public HomeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = TioHomeTitleBarBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setTitle(int titleResId) {
        setTitle(titleResId == 0 ? "" : getContext().getString(titleResId));
    }

    public void setTitle(CharSequence title) {
        this.title = title == null ? "" : title;
        binding.tvTitle.setText(this.title);
    }

    /**
     * Shows "title(text)"; an empty text shows the title alone.
     */
    public void setAppendTitle(String text) {
        if (text == null || text.isEmpty()) {
            binding.tvTitle.setText(title);
        } else {
            binding.tvTitle.setText(title + "(" + text + ")");
        }
    }

    public void isShowLeftAndRightBtn(boolean show) {
        binding.ivLeft.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.ivRight.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public View getLeftBtn() {
        return binding.ivLeft;
    }

    public View getRightBtn() {
        return binding.ivRight;
    }
}
