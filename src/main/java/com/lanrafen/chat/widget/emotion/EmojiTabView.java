/*
 * Builds the emoji panel: a horizontally scrolling strip of pack icons above a grid RecyclerView
 * backed by EmojiRecyclerViewAdapter. Tapping an icon jumps the grid to that pack's first cell.
 * Scrolling the grid highlights the pack of the first visible cell. Both paths go through
 * selectPack, which keeps selectedPackId and the icons' selected state in step and scrolls the
 * strip so the chosen icon is visible.
 */
package com.lanrafen.chat.widget.emotion;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrafen.chat.R;
import com.lanrafen.chat.util.EmojiManager;

import java.util.HashMap;
import java.util.Map;

public class EmojiTabView extends LinearLayout {

    private final EmoticonSelectedListener listener;
    /**
     * Pack id to its icon, used by selectPack to move the selected state.
     */
    private final Map<String, ImageView> tabViews = new HashMap<>();
    private HorizontalScrollView scrollView;
    private EmojiRecyclerViewAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * Null until the first selectPack call; selectPack ignores a repeat of the same id.
     */
    private String selectedPackId;

    public EmojiTabView(Context context, EmoticonSelectedListener listener) {
        super(context);
        this.listener = listener;
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        scrollView = new HorizontalScrollView(getContext());
        scrollView.setHorizontalScrollBarEnabled(false);

        LinearLayout tabLayout = new LinearLayout(getContext());
        tabLayout.setOrientation(HORIZONTAL);
        // The 12dp left padding is subtracted again in selectPack so a tapped icon lines up with
        // the strip's padded edge.
        tabLayout.setPadding(dp(12), dp(8), dp(12), dp(4));
        for (final EmojiManager.PackTab tab : EmojiManager.getPackTabs()) {
            ImageView tabView = new ImageView(getContext());
            LayoutParams tabParams = new LayoutParams(dp(28), dp(28));
            tabParams.rightMargin = dp(10);
            tabView.setLayoutParams(tabParams);
            tabView.setPadding(dp(6), dp(6), dp(6), dp(6));
            tabView.setBackgroundResource(R.drawable.emoji_pack_tab_bg);
            tabView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            tabView.setImageDrawable(EmojiManager.getPackPreviewDrawable(getContext(), tab.id));
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectPack(tab.id, true);
                    // Offset 0 puts the pack's first row at the top of the grid; layoutManager and
                    // adapter are assigned later in initView but before any click can arrive.
                    layoutManager.scrollToPositionWithOffset(adapter.getAnchorPosition(tab.id), 0);
                }
            });
            tabViews.put(tab.id, tabView);
            tabLayout.addView(tabView);
        }
        scrollView.addView(tabLayout);
        addView(scrollView, new LayoutParams(-1, -2));

        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        // 移除默认item动画
        recyclerView.setItemAnimator(null);
        // The column count must match the adapter's, whose filler cells assume GRID_VIEW_COLUMNS
        // per row so each pack starts a new row.
        layoutManager = new GridLayoutManager(getContext(), EmojiRecyclerViewAdapter.GRID_VIEW_COLUMNS);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EmojiRecyclerViewAdapter(getContext(), listener);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step; selectPack's equality check turns repeats within one
                // pack into no-ops, and false makes it center the icon without animation.
                int position = layoutManager.findFirstVisibleItemPosition();
                String packId = adapter.getPackIdAtPosition(position);
                if (!TextUtils.isEmpty(packId))
                    selectPack(packId, false);
            }
        });
        // Height 0 with weight 1 gives the grid all the height left below the tab strip.
        addView(recyclerView, new LayoutParams(-1, 0) {{
            weight = 1;
        }});

        if (!EmojiManager.getPackTabs().isEmpty()) {
            selectPack(EmojiManager.getPackTabs().get(0).id, false);
        }
    }

    private void selectPack(String packId, boolean scrollTab) {
        // Returning early keeps repeated scroll callbacks from posting new strip scrolls.
        if (TextUtils.equals(selectedPackId, packId))
            return;
        // On the first call selectedPackId is null; HashMap.get(null) then returns null and
        // nothing is deselected.
        ImageView oldTab = tabViews.get(selectedPackId);
        if (oldTab != null)
            oldTab.setSelected(false);
        selectedPackId = packId;
        final ImageView newTab = tabViews.get(packId);
        // An unknown id still replaces selectedPackId, but no icon is highlighted or scrolled to.
        if (newTab == null)
            return;
        newTab.setSelected(true);
        if (scrollTab) {
            // Posted so getLeft is read after layout; from initView the icons have not been laid
            // out yet.
            newTab.post(new Runnable() {
                @Override
                public void run() {
                    // Example: icon left at 200px, 12dp at density 3 is 36px, so the strip
                    // smoothly scrolls to 164; negative values clamp to 0.
                    int destination = newTab.getLeft() - dp(12);
                    scrollView.smoothScrollTo(Math.max(destination, 0), 0);
                }
            });
        } else {
            newTab.post(new Runnable() {
                @Override
                public void run() {
                    // Example: strip 1080px wide, icon 84px, offset (1080 - 84) / 2 = 498; an icon
                    // left at 900 gives 402, centering it without animation.
                    int centerOffset = (scrollView.getWidth() - newTab.getWidth()) / 2;
                    int destination = newTab.getLeft() - centerOffset;
                    scrollView.scrollTo(Math.max(destination, 0), 0);
                }
            });
        }
    }

    private int dp(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
