package com.lanrafen.chat.widget.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lanrafen.chat.databinding.HeaderNumCountBinding;

/**
 * List header with one centred line, such as the number of groups.
 */
public class NumCountHeader extends LinearLayout {
    private final HeaderNumCountBinding binding;

    public NumCountHeader(Context context) {
        this(context, null);
    }

    public NumCountHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = HeaderNumCountBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setCenterText(String text) {
        binding.tvCenterText.setText(text);
    }
}
