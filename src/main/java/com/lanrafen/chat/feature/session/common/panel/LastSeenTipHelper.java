/*
 * Shows a floating tip while an anchor message id (anchorMid) is set and that message is not on
 * screen. It hides the tip once the message scrolls into view, when the tip is tapped, or while it
 * is suppressed. The constructor reads bottom margins and adds a scroll listener, so each scroll
 * re-runs refreshVisibility, which asks the MsgListProxy for the item count and whether the anchor
 * is visible. When the bottom tip shows, the tip container slides up by the gap between the two
 * margins so the two tips stack. release() detaches the listeners and nulls every reference.
 */
package com.lanrafen.chat.feature.session.common.panel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.chat.feature.session.common.proxy.MsgListProxy;

class LastSeenTipHelper {

    private RecyclerView recyclerView;
    private MsgListProxy msgListProxy;
    private View layoutTip;
    private ImageView tipView;
    private View bottomTipView;
    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Boxed so that null means no anchor; a value that is null or not positive keeps the tip
     * hidden.
     */
    private Long anchorMid;
    private Runnable clickListener;
    private int normalBottomMargin;
    private int stackedBottomMargin;
    private int stackOffset;
    /**
     * bottomTipVisible is the requested state, while stacked is the state last handed to the
     * animator; they differ only until updateStackedPosition runs.
     */
    private boolean bottomTipVisible;
    private boolean stacked;
    /**
     * Caches the last requested visibility so that redundant animations are skipped.
     */
    private boolean tipVisible;
    private boolean suppressed;

    LastSeenTipHelper(RecyclerView recyclerView, MsgListProxy msgListProxy, ImageView tipView, View bottomTipView) {
        this.recyclerView = recyclerView;
        this.msgListProxy = msgListProxy;
        this.tipView = tipView;
        // The tip's parent is the view that is shown, hidden, moved and tapped; when there is no
        // parent, the code falls back to the tip itself.
        this.layoutTip = tipView == null ? null : (View) tipView.getParent();
        this.bottomTipView = bottomTipView;
        initMargins();
        initUI();
    }

    private void initMargins() {
        normalBottomMargin = getBottomMargin(bottomTipView);
        stackedBottomMargin = getBottomMargin(layoutTip);
        // Fallbacks: at density 2.0, a missing bottom-tip margin becomes 32 px, and a container
        // margin not above that becomes 32 + 112 = 144 px, giving an offset of 112 px.
        if (normalBottomMargin <= 0) {
            normalBottomMargin = dp2px(16);
        }
        if (stackedBottomMargin <= normalBottomMargin) {
            stackedBottomMargin = normalBottomMargin + dp2px(56);
        }
        stackOffset = stackedBottomMargin - normalBottomMargin;
        // The container is put back to the normal margin, so its stacked position comes only from
        // the translation set by setStacked.
        setBottomMargin(normalBottomMargin);
    }

    private void initUI() {
        View tapView = layoutTip == null ? tipView : layoutTip;
        if (tapView != null) {
            tapView.setOnClickListener(v -> {
                // The anchor is cleared before the callback runs, so later scrolls do not bring
                // the tip back.
                clearAnchor();
                if (clickListener != null) {
                    clickListener.run();
                }
            });
        }
        // Starts hidden; if the layout left the target visible, it fades out.
        setTipVisibility(View.GONE);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                refreshVisibility();
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                refreshVisibility();
            }
        };
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Takes effect at once; null or a value that is not positive hides the tip.
     */
    void updateAnchorMid(Long lastSeenReadMid) {
        this.anchorMid = lastSeenReadMid;
        refreshVisibility();
    }

    void setClickListener(Runnable clickListener) {
        this.clickListener = clickListener;
    }

    void hide() {
        clearAnchor();
    }

    void setBottomTipVisible(boolean visible) {
        bottomTipVisible = visible;
        updateStackedPosition();
    }

    /**
     * Suppression hides the tip but keeps the anchor, so lifting it can show the tip again.
     */
    void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
        if (suppressed) {
            setTipVisibility(View.GONE);
        } else {
            refreshVisibility();
        }
    }

    void refreshVisibility() {
        if (tipView == null || msgListProxy == null) {
            return;
        }
        if (suppressed) {
            setTipVisibility(View.GONE);
            return;
        }
        // The stack position is updated before the anchor checks, so the container sits right even
        // while the tip is hidden.
        updateStackedPosition();
        if (anchorMid == null || anchorMid <= 0 || msgListProxy.getCount() <= 0) {
            setTipVisibility(View.GONE);
            return;
        }
        // Once the anchor message is on screen the anchor is dropped, so scrolling away again does
        // not restore the tip.
        if (msgListProxy.isMessageMidVisible(anchorMid)) {
            clearAnchor();
            return;
        }
        setTipVisibility(View.VISIBLE);
    }

    void release() {
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        if (layoutTip != null) {
            layoutTip.setOnClickListener(null);
        }
        if (tipView != null) {
            tipView.setOnClickListener(null);
        }
        scrollListener = null;
        anchorMid = null;
        clickListener = null;
        stacked = false;
        tipVisible = false;
        suppressed = false;
        layoutTip = null;
        bottomTipView = null;
        tipView = null;
        msgListProxy = null;
        recyclerView = null;
    }

    private void clearAnchor() {
        anchorMid = null;
        setTipVisibility(View.GONE);
    }

    private void setTipVisibility(int visibility) {
        boolean visible = visibility == View.VISIBLE;
        View target = layoutTip == null ? tipView : layoutTip;
        // Skips only when both the cached flag and the real visibility match. During a fade-out
        // the view is still VISIBLE, so a repeated GONE request issues the hide again.
        if (tipVisible == visible && target != null && target.getVisibility() == visibility) {
            return;
        }
        tipVisible = visible;
        FloatingTipAnimator.setVisible(target, visible);
    }

    private void updateStackedPosition() {
        if (stacked == bottomTipVisible) {
            return;
        }
        stacked = bottomTipVisible;
        // Only layoutTip is moved; when there is no parent container, setStacked receives null and
        // nothing moves.
        FloatingTipAnimator.setStacked(layoutTip, stacked, stackOffset);
    }

    private void setBottomMargin(int bottomMargin) {
        if (layoutTip == null) {
            return;
        }
        ViewGroup.LayoutParams params = layoutTip.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
        // An unchanged margin returns early, which avoids a needless setLayoutParams call.
        if (margin.bottomMargin == bottomMargin) {
            return;
        }
        margin.bottomMargin = bottomMargin;
        layoutTip.setLayoutParams(margin);
    }

    private int getBottomMargin(View view) {
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return 0;
        }
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
    }

    private int dp2px(int dp) {
        if (tipView == null) {
            return dp;
        }
        // Rounds to the nearest pixel; without tipView there are no display metrics, so the dp
        // value is returned unchanged.
        return (int) (dp * tipView.getResources().getDisplayMetrics().density + 0.5f);
    }
}
