package com.lanrafen.chat.feature.session.common.panel;

import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.session.common.SessionActivity;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;

/**
 * The "jump to latest" tip at the bottom right of the message list. It shows while the user has
 * scrolled away from the bottom; a dot marks messages that arrived meanwhile. A tap runs the
 * given listener, or scrolls to the bottom.
 */
class NewMsgTipHelper {

    interface OnVisibilityChangedListener {
        void onVisibilityChanged(boolean visible);
    }

    private RecyclerView recyclerView;
    private MsgListPanel panel;
    private View layoutTip;
    private View dotView;
    private RecyclerView.OnScrollListener scrollListener;
    private OnVisibilityChangedListener visibilityChangedListener;
    private Runnable latestMessageClickListener;
    private Long latestMid;
    private boolean userDetached;
    private boolean hasIncoming;
    private boolean suppressed;
    private boolean hiddenForBottomAppend;
    private boolean visible;

    NewMsgTipHelper(SessionActivity sessionActivity, RecyclerView recyclerView, MsgListPanel panel, ImageView tipView) {
        this.recyclerView = recyclerView;
        this.panel = panel;
        this.layoutTip = findTipLayout(tipView);
        if (layoutTip != null) {
            dotView = layoutTip.findViewById(R.id.v_newMsgTipDot);
            layoutTip.setOnClickListener(v -> onTipClick());
        }
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hiddenForBottomAppend = false;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                boolean atBottom = !rv.canScrollVertically(1);
                if (atBottom) {
                    userDetached = false;
                    hasIncoming = false;
                } else if (dy < 0) {
                    userDetached = true;
                }
                refreshVisibility();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    private static View findTipLayout(View tipView) {
        if (tipView == null) {
            return null;
        }
        View view = tipView;
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            view = (View) parent;
            if (view.getId() == R.id.layoutBottomTips) {
                return view;
            }
            parent = view.getParent();
        }
        return tipView;
    }

    private void onTipClick() {
        hasIncoming = false;
        userDetached = false;
        if (latestMessageClickListener != null) {
            latestMessageClickListener.run();
        } else if (panel != null) {
            panel.scrollToBottom();
        }
        refreshVisibility();
    }

    void setVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.visibilityChangedListener = listener;
    }

    void setLatestMessageClickListener(Runnable listener) {
        this.latestMessageClickListener = listener;
    }

    void updateLatestMid(Long latestMid) {
        this.latestMid = latestMid;
        refreshVisibility();
    }

    void showNewMsg() {
        hiddenForBottomAppend = false;
        refreshVisibility();
    }

    void markIncomingNewMessage() {
        if (userDetached) {
            hasIncoming = true;
        }
        refreshVisibility();
    }

    boolean isUserDetachedFromBottom() {
        return userDetached;
    }

    /** The list follows the bottom for this append, so the tip stays hidden. */
    void keepHiddenForBottomAppend() {
        hiddenForBottomAppend = true;
        userDetached = false;
        hasIncoming = false;
        refreshVisibility();
    }

    void onAfterDataChanged(TioMsg msg) {
        refreshVisibility();
    }

    void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
        refreshVisibility();
    }

    void refreshVisibility() {
        if (layoutTip == null || recyclerView == null) {
            return;
        }
        boolean show = !suppressed && !hiddenForBottomAppend
                && (userDetached || hasIncoming) && recyclerView.canScrollVertically(1);
        if (dotView != null) {
            dotView.setVisibility(show && hasIncoming ? View.VISIBLE : View.GONE);
        }
        if (show != visible) {
            visible = show;
            FloatingTipAnimator.setVisible(layoutTip, show);
            if (visibilityChangedListener != null) {
                visibilityChangedListener.onVisibilityChanged(show);
            }
        }
    }

    void release() {
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView = null;
        panel = null;
        layoutTip = null;
        dotView = null;
        scrollListener = null;
        visibilityChangedListener = null;
        latestMessageClickListener = null;
    }
}
