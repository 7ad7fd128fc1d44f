package com.lanrafen.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanrafen.account.StandInRule;
import com.lanrafen.chat.feature.main.MainActivity;
import com.lanrafen.chat.feature.main.model.MainTabItem;
import com.lanrafen.chat.feature.main.model.NewMainTab;
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg;
import com.nortanex.imclient.TioIMClient;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The app's side of a group test: its start page's groups tab, the pages it opens, their rows and menus. */
public final class GroupTestSupport {
    private GroupTestSupport() {
    }

    /** Closes the IM link and the pages the test opened, and empties the local store (StandInRule.closeAll, as after each test). */
    public static void closeAll() {
        StandInRule.closeAll();
    }

    /** A page built and shown, closed after the test (StandInRule.show). */
    public static <T extends Activity> T show(Class<T> type, Intent intent) {
        return StandInRule.show(type, intent);
    }

    /** MainActivity (the app's start once logged in) online, showing its groups tab with its rows. */
    public static MainActivity groupsTab() {
        MainActivity main = show(MainActivity.class, null);
        StandInRule.waitFor(() -> TioIMClient.getInstance().isHandshake());
        for (MainTabItem tab : NewMainTab.getInstance().getTabList()) {
            if (tab.getTarget().equals(NewMainTab.getInstance().getGROUP())) {
                ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(tab.getTabIndex(), false);
            }
        }
        StandInRule.waitFor(() -> groupRow(main) != null);
        return main;
    }

    /** The groups tab's first group row, once shown. */
    public static View groupRow(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.group_recycler_view);
        BaseQuickAdapter<?, ?> rows = list == null ? null : (BaseQuickAdapter<?, ?>) list.getAdapter();
        if (rows == null || rows.getData().isEmpty()) {
            return null;
        }
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(rows.getHeaderLayoutCount());
        return row == null ? null : row.itemView;
    }

    /** From the groups tab: a tap on the group's row opens its chat. */
    public static <T extends Activity> T openGroupChat(Class<T> type) {
        groupRow(groupsTab()).performClick();
        return open(type);
    }

    /** The page the app started last of this type, built and shown (StandInRule.open). */
    public static <T extends Activity> T open(Class<T> type) {
        return StandInRule.open(type);
    }

    /** The message rows a chat page shows. */
    public static List<TioMsg> rows(Activity chat) {
        return ChatTestSupport.rows(chat);
    }

    /** Taps the entry with this text of the page's latest popup menu, once it shows. */
    public static void clickMenu(Activity page, String text) {
        StandInRule.waitFor(() -> popupEntry(page, text) != null);
        popupEntry(page, text).performClick();
    }

    private static View popupEntry(Activity page, String text) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(page.getWindowManager())).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View found = withText(windows.get(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the button with this text of the latest dialog. */
    public static void clickDialog(String text) {
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    public static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
