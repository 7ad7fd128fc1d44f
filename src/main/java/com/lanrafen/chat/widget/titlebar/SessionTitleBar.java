package com.lanrafen.chat.widget.titlebar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lanrafen.chat.databinding.TitlebarSessionBinding;

/**
 * Title bar of the chat and browser screens: back (finishes the screen unless given another
 * listener), a second back for web pages, title with subtitle, sign-in and "more" buttons.
 */
public class SessionTitleBar extends FrameLayout {
    private final TitlebarSessionBinding binding;

    public SessionTitleBar(Context context) {
        this(context, null);
    }

    public SessionTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = TitlebarSessionBinding.inflate(LayoutInflater.from(context), this, true);
        binding.ivBack.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    public void setSubtitle(String subtitle) {
        binding.tvSubtitle.setText(subtitle);
    }

    public void isShowWebBackBtn(boolean show) {
        binding.ivBack2.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void isShowSignBtn(boolean show) {
        binding.ivQiandao.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public View getBackBtn() {
        return binding.ivBack;
    }

    public View getWebBackBtn() {
        return binding.ivBack2;
    }

    public View getMoreBtn() {
        return binding.ivMore;
    }

    public View getSignBtn() {
        return binding.ivQiandao;
    }

    public int getTitleTextVisibility() {
        return binding.tvTitle.getVisibility();
    }

    public int getSubtitleTextVisibility() {
        return binding.tvSubtitle.getVisibility();
    }

    public void setTitleContentVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        setTitleContentVisibility(visibility, visibility);
    }

    public void setTitleContentVisibility(int titleVisibility, int subtitleVisibility) {
        binding.tvTitle.setVisibility(titleVisibility);
        binding.tvSubtitle.setVisibility(subtitleVisibility);
    }
}
