package com.lanrafen.chat.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lanrafen.chat.feature.main.model.MainTabItem;
import com.lanrafen.chat.feature.main.model.NewMainTab;

/**
 * The main screen's bottom tab bar: one cell (icon, title, unread badge) per page of the
 * ViewPager, selection following the pager; single and double taps go to the listeners.
 */
public class MainTabStrip extends LinearLayout {

    private static final long DOUBLE_TAP_MILLIS = 300L;

    public interface OnTabClickListener {
        void onTabClick(int index);
    }

    public interface OnTabDoubleTapListener {
        void onTabDoubleTap(int index);
    }

    private ViewPager viewPager;
    private OnTabClickListener onTabClickListener;
    private OnTabDoubleTapListener onTabDoubleTapListener;
    private int lastTapIndex = -1;
    private long lastTapTime;

    public MainTabStrip(Context context) {
        this(context, null);
    }

    public MainTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        buildTabs();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        onTabClickListener = listener;
    }

    public void setOnTabDoubleTapListener(OnTabDoubleTapListener listener) {
        onTabDoubleTapListener = listener;
    }

    /**
     * Shows count on the tab's badge ("99+" above 99); 0 hides it.
     */
    public void updateTab(int index, int count) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        TextView badge = getChildAt(index).findViewWithTag("badge");
        if (badge == null) {
            return;
        }
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
    }

    private void buildTabs() {
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addView(createTab(i, adapter.getPageTitle(i)), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
    }

    private View createTab(int index, CharSequence title) {
        Context context = getContext();
        FrameLayout cell = new FrameLayout(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER);
        MainTabItem item = NewMainTab.getInstance().fromTabIndex(index);
        ImageView icon = new ImageView(context);
        if (item != null && item.getIconId() != 0) {
            icon.setImageResource(item.getIconId());
        }
        column.addView(icon, new LayoutParams(dp(24), dp(24)));
        TextView text = new TextView(context);
        text.setText(title);
        text.setTextSize(11);
        text.setGravity(Gravity.CENTER);
        column.addView(text);
        cell.addView(column, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        TextView badge = new TextView(context);
        badge.setTag("badge");
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(10);
        badge.setGravity(Gravity.CENTER);
        badge.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.RED);
        bg.setCornerRadius(dp(8));
        badge.setBackground(bg);
        badge.setVisibility(View.GONE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, dp(16),
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.leftMargin = dp(18);
        cell.addView(badge, lp);
        cell.setOnClickListener(v -> onTap(index));
        return cell;
    }

    private void onTap(int index) {
        long now = System.currentTimeMillis();
        boolean doubleTap = index == lastTapIndex && now - lastTapTime < DOUBLE_TAP_MILLIS;
        lastTapIndex = index;
        lastTapTime = now;
        if (doubleTap && onTabDoubleTapListener != null) {
            onTabDoubleTapListener.onTabDoubleTap(index);
        } else if (onTabClickListener != null) {
            onTabClickListener.onTabClick(index);
        }
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            View column = ((FrameLayout) getChildAt(i)).getChildAt(0);
            column.setSelected(i == position);
            ((LinearLayout) column).getChildAt(0).setSelected(i == position);
            ((LinearLayout) column).getChildAt(1).setSelected(i == position);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
