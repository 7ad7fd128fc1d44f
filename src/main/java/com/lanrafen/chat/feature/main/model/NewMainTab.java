/*
 * Builds and serves the ordered list of main-screen tabs. initMainTab rebuilds the list from
 * scratch: chat at 0, then friend and group in an order set by the tab scheme, an optional find
 * tab at 3, and the user tab last at 3 or 4. Every public lookup calls initMainTab(null) first, so
 * the list follows the current scheme and find switch, and a list built from a non-null entry is
 * replaced on the next lookup. Lookups match items by target string or by tabIndex.
 */
package com.lanrafen.chat.feature.main.model;

import android.text.TextUtils;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.main.base.MainTabFragment;
import com.lanrafen.chat.feature.main.fragment.MainChatFragment;
import com.lanrafen.chat.feature.main.fragment.MainFindFragment;
import com.lanrafen.chat.feature.main.fragment.MainFriendFragment;
import com.lanrafen.chat.feature.main.fragment.MainGroupFragment;
import com.lanrafen.chat.feature.main.fragment.MainUserFragment;
import com.lanrafen.chat.util.PackageUiConfig;

import java.util.ArrayList;
import java.util.List;

public class NewMainTab {
    /**
     * One list shared by the singleton and cleared in place, so a list returned by getTabList
     * changes whenever any lookup runs.
     */
    private final List<MainTabItem> mainTabItemList = new ArrayList<>();

    public static NewMainTab getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * A non-empty entry overrides the stored find switch: "1" adds the find tab and any other
     * value leaves it out.
     */
    public void initMainTab(String entry) {
        mainTabItemList.clear();

        // Tab scheme 1 changes the title strings here and the friend/group order in
        // addContactTabs.
        boolean isFTStyle = PackageUiConfig.getTabScheme() == 1;
        // 标题ID
        int tabTitleId = isFTStyle ? R.string.j1695 : R.string.j1704;
        int meTitleId = isFTStyle ? R.string.j1698 : R.string.j1705;
        // Fragment类
        Class<? extends MainTabFragment> tabClazz = MainChatFragment.class;
        Class<? extends MainTabFragment> meClazz = MainUserFragment.class;

        // The user tab index depends on whether find is present, so indices stay contiguous: with
        // find the order is chat 0, contacts 1 and 2, find 3, user 4; without it user is 3.
        int meFindId;

        // 主页
        MainTabItem tabItem = new MainTabItem(
                ItemConfig.getInstance().CHAT,
                0,             // tabIndex
                0,             // reminderId
                tabTitleId,
                R.drawable.tio_main_chats_selector,
                R.layout.tio_main_chat_fragment,
                tabClazz);
        mainTabItemList.add(tabItem);   // 添加操作

        // 添加好友和群组标签
        addContactTabs();

        // entry 为空时读取发现页开关
        if ("1".equals(TextUtils.isEmpty(entry) ? ItemConfig.getInstance().getFindEnable() : entry)) {
            // 发现
            MainTabItem findItem = new MainTabItem(
                    ItemConfig.getInstance().FIND,
                    3,             // tabIndex
                    3,             // reminderId
                    R.string.j1708,
                    R.drawable.tio_main_find_selector,
                    R.layout.tio_main_find_fragment,
                    MainFindFragment.class);
            mainTabItemList.add(findItem);   // 添加操作
            meFindId = 4;
        } else {
            meFindId = 3;
        }
        // 我的
        MainTabItem meItem = new MainTabItem(
                ItemConfig.getInstance().USER,
                meFindId,      // tabIndex
                meFindId,      // reminderId
                meTitleId,
                R.drawable.tio_main_user_selector,
                R.layout.tio_main_user_fragment,
                meClazz);
        mainTabItemList.add(meItem);
    }

    /**
     * Adds friend and group at indices 1 and 2. Scheme 1 gives group 1 and friend 2, otherwise
     * friend 1 and group 2, and the insertion order mirrors this so list position equals tabIndex.
     */
    private void addContactTabs() {
        boolean isFTStyle = PackageUiConfig.getTabScheme() == 1;
        // 标题ID
        int friendTitleId = isFTStyle ? R.string.j1696 : R.string.j1706;
        int groupTitleId = isFTStyle ? R.string.j1697 : R.string.j1707;
        // Fragment类
        Class<? extends MainTabFragment> friendClazz = MainFriendFragment.class;
        Class<? extends MainTabFragment> groupClazz = MainGroupFragment.class;

        // 好友
        MainTabItem contactItem = new MainTabItem(
                ItemConfig.getInstance().FRIEND,
                isFTStyle ? 2 : 1,             // tabIndex
                isFTStyle ? 2 : 1,             // reminderId
                friendTitleId,
                R.drawable.tio_main_friend_selector,
                R.layout.tio_main_friend_fragment,
                friendClazz);
        // 群组
        MainTabItem groupItem = new MainTabItem(
                ItemConfig.getInstance().GROUP,
                isFTStyle ? 1 : 2,             // tabIndex
                isFTStyle ? 1 : 2,             // reminderId
                groupTitleId,
                R.drawable.tio_main_group_selector,
                R.layout.tio_main_group_fragment,
                groupClazz);

        // 列表顺序与 tabIndex 一致
        if (isFTStyle) {
            mainTabItemList.add(groupItem);
            mainTabItemList.add(contactItem);
        } else {
            mainTabItemList.add(contactItem);
            mainTabItemList.add(groupItem);
        }
    }

    public String getCHAT() {
        return ItemConfig.getInstance().CHAT;
    }

    public String getFRIEND() {
        return ItemConfig.getInstance().FRIEND;
    }

    public String getGROUP() {
        return ItemConfig.getInstance().GROUP;
    }

    public String getUSER() {
        return ItemConfig.getInstance().USER;
    }

    public String getFIND() {
        return ItemConfig.getInstance().FIND;
    }

    /**
     * Yields 5 when the find switch is "1" and 4 otherwise.
     */
    public int getCount() {
        initMainTab(null);
        return mainTabItemList.size();
    }

    /**
     * Returns the live internal list rather than a copy.
     */
    public List<MainTabItem> getTabList() {
        initMainTab(null);
        return mainTabItemList;
    }

    /**
     * Returns null when no tab has the index, e.g. 4 while find is off.
     */
    public MainTabItem fromTabIndex(int tabIndex) {
        MainTabItem tabItem = null;
        initMainTab(null);
        for (MainTabItem item : mainTabItemList) {
            if (item.getTabIndex() == tabIndex) {
                tabItem = item;
                break;
            }
        }
        return tabItem;
    }

    /**
     * Maps a target key to its tab index; a null, empty or unknown key gives 0, the chat tab.
     */
    public int fromTabIndex(String entry) {
        int index = 0;
        initMainTab(null);
        for (MainTabItem item : mainTabItemList) {
            if (!TextUtils.isEmpty(entry) && entry.equals(item.getTarget())) {
                index = item.getTabIndex();
                break;
            }
        }
        return index;
    }

    /**
     * Returns 0 for a null, empty or unknown target; USER is always added, so MainUserFragment's
     * lookup always finds a layout.
     */
    public int getLayoutRes(String target) {
        int layoutRes = 0;
        initMainTab(null);
        for (MainTabItem item : mainTabItemList) {
            if (!TextUtils.isEmpty(target) && target.equals(item.getTarget())) {
                layoutRes = item.getLayoutId();
                break;
            }
        }
        return layoutRes;
    }

    /**
     * Same scan as getLayoutRes but returns the title string id, with 0 when nothing matches.
     */
    public int getTitleId(String target) {
        int titleId = 0;
        initMainTab(null);
        for (MainTabItem item : mainTabItemList) {
            if (!TextUtils.isEmpty(target) && target.equals(item.getTarget())) {
                titleId = item.getTitleId();
                break;
            }
        }
        return titleId;
    }

    private static final class SingleTon {
        private static final NewMainTab INSTANCE = new NewMainTab();
    }
}
