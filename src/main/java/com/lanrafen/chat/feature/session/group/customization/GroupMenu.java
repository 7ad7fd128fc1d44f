/*
 * Supplies the group chat window's options menu. Tapping the more button opens the group info
 * screen for the id returned by getGroupId.
 */
package com.lanrafen.chat.feature.session.group.customization;

import android.content.Context;
import android.view.MenuItem;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.group.info.v2.GroupInfoActivityV2;
import com.nortanex.androidutils.page.OptionsMenu;

/**
 * 群聊窗口 menu
 */
public class GroupMenu implements OptionsMenu {

    @Override
    public int getMenuId() {
        return R.menu.tio_session_activity_menu;
    }

    @Override
    public void onOptionsItemSelected(Context context, MenuItem item) {
        int itemId = item.getItemId();

        // Item ids other than more_btn are ignored.
        if (itemId == R.id.more_btn) {
            GroupInfoActivityV2.start(context, getGroupId());
        }
    }

    /**
     * Returns null here. A subclass can override it to supply the id passed to the info screen.
     */
    public String getGroupId() {
        return null;
    }
}
