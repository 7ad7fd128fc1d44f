/*
 * Centered XPopup dialog with a title, guide text and two buttons. The caller stores the texts and
 * a callback through setGuideText before the popup is shown. onCreate copies them into the
 * layout's views, and each button invokes its callback method and then dismisses the popup.
 */
package com.lanrafen.verification.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.lanrafen.verification.R;

public class GuideWhitePop extends CenterPopupView {
    private String title;
    private String guideText;
    private GuideCallback guideCallback;

    public GuideWhitePop(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tvTitle = findViewById(R.id.tvTitle);
        TextView tvGuideText = findViewById(R.id.tvGuideText);
        TextView tvCancel = findViewById(R.id.tvCancel);
        TextView tvSetting = findViewById(R.id.tvSetting);

        // An empty or null title keeps the layout's own text. Because this runs in onCreate,
        // setGuideText only takes effect if called before the popup is created.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title + "");
        }
        if (!TextUtils.isEmpty(guideText)) {
            tvGuideText.setText(guideText + "");
        }

        // 添加点击事件
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is null if setGuideText was never called; the dialog still
                // dismisses.
                if (guideCallback != null) {
                    guideCallback.negative();
                }
                dismiss();
            }
        });

        tvSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (guideCallback != null) {
                    guideCallback.positive();
                }
                dismiss();
            }
        });

    }

    // 设置指引文本
    public void setGuideText(String title, String text, GuideCallback callback) {
        this.title = title;
        this.guideText = text;
        this.guideCallback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        // The layout must contain the four TextView ids looked up in onCreate.
        return R.layout.layout_pop_guide_white;
    }

    // 添加指引回调接口
    public interface GuideCallback {
        void positive();

        void negative();
    }
}
