package com.lanrafen.chat.widget.popupwindow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The long-press menu of a row (chat list, groups tab, group member): a white column of entries
 * over the middle of the pressed view. A tapped entry closes the menu and runs its action.
 */
public class OpMenu {
    private final View root;
    private final int x;
    private final int y;
    private final LinearLayout menu;
    private PopupWindow window;

    /** The place is taken now: the pressed row may be rebound before the menu shows. */
    public OpMenu(View anchor) {
        root = anchor.getRootView();
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        x = at[0] + anchor.getWidth() / 2;
        y = at[1] + anchor.getHeight() / 2;
        menu = new LinearLayout(anchor.getContext());
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
    }

    public OpMenu add(int textId, Runnable action) {
        TextView entry = new TextView(menu.getContext());
        int pad = (int) (12 * menu.getResources().getDisplayMetrics().density);
        entry.setPadding(pad * 2, pad, pad * 2, pad);
        entry.setText(textId);
        entry.setTextColor(Color.parseColor("#FF333333"));
        entry.setOnClickListener(v -> {
            dismiss();
            action.run();
        });
        menu.addView(entry);
        return this;
    }

    public void show() {
        window = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.showAtLocation(root, Gravity.TOP | Gravity.START, x, y);
    }

    public void dismiss() {
        if (window != null) {
            window.dismiss();
        }
    }
}
