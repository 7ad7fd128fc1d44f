/*
 * Compound view that inflates the search-guide layout into itself and turns taps on its four text
 * entries into GuideAction callbacks. Each click handler maps one TextView to one enum constant
 * and goes through dispatchGuideClick, which forwards the tap to whichever listener is set at that
 * moment. With no listener set, taps do nothing.
 */
package com.lanrafen.chat.feature.record.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanrafen.chat.R;

/**
 * 聊天记录搜索引导视图：提供日期/媒体/文件/语音筛选入口。
 */
public class ChatRecordSearchGuideView extends FrameLayout {

    public ChatRecordSearchGuideView(Context context) {
        // Chains to the three-argument constructor, so inflation and click wiring happen on every
        // creation path.
        this(context, null);
    }

    public ChatRecordSearchGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRecordSearchGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, which makes this FrameLayout the parent of the inflated views, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.session_p2p_chat_record_search_guide_view, this, true);
        TextView tvGuideDate = findViewById(R.id.TVGuideDate);
        TextView tvGuideMedia = findViewById(R.id.TVGuideMedia);
        TextView tvGuideFile = findViewById(R.id.TVGuideFile);
        TextView tvGuideAudio = findViewById(R.id.TVGuideAudio);

        tvGuideDate.setOnClickListener(v -> dispatchGuideClick(GuideAction.DATE));
        tvGuideMedia.setOnClickListener(v -> dispatchGuideClick(GuideAction.MEDIA));
        tvGuideFile.setOnClickListener(v -> dispatchGuideClick(GuideAction.FILE));
        tvGuideAudio.setOnClickListener(v -> dispatchGuideClick(GuideAction.AUDIO));
    }

    private OnGuideClickListener onGuideClickListener;

    /**
     * Replaces any earlier listener, and passing null turns dispatch off.
     */
    public void setOnGuideClickListener(OnGuideClickListener onGuideClickListener) {
        this.onGuideClickListener = onGuideClickListener;
    }

    private void dispatchGuideClick(GuideAction action) {
        if (onGuideClickListener != null) {
            onGuideClickListener.onGuideClick(action);
        }
    }

    public interface OnGuideClickListener {
        void onGuideClick(GuideAction action);
    }

    public enum GuideAction {
        DATE,
        MEDIA,
        FILE,
        AUDIO
    }
}
