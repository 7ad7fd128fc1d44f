package com.lanrafen.chat.widget;

import android.app.Activity;
import android.widget.TextView;

import com.lanrafen.chat.R;
import com.lxj.xpopup.core.CenterPopupView;

/**
 * The server's notice (title and content) in a centred popup with a close button.
 */
public class CustomNoticesPopup extends CenterPopupView {
    private final String title;
    private final String content;

    public CustomNoticesPopup(Activity activity, String title, String content) {
        super(activity);
        this.title = title;
        this.content = content;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.tio_custom_notices_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ((TextView) findViewById(R.id.tv_notice_title)).setText(title);
        ((TextView) findViewById(R.id.tv_notice_content)).setText(content);
        findViewById(R.id.tv_notice_close).setOnClickListener(v -> dismiss());
    }
}
