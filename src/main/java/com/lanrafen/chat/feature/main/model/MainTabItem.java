/*
 * Mutable record for one bottom tab of the main screen: its target key, its position, its reminder
 * slot, its title, icon and layout resource ids, and the fragment type to show.
 */
package com.lanrafen.chat.feature.main.model;

import com.lanrafen.chat.feature.main.base.MainTabFragment;

public class MainTabItem {
    /**
     * pageIndex，一般为（MainChatFragment的 pageIndex 为 0）ViewPager-Fragment的页面下标
     */
    private int tabIndex;
    /**
     * Key matched by the NewMainTab lookups; it holds one of the ItemConfig constants.
     */
    private String target;
    /**
     * NewMainTab always sets this to the same value as tabIndex.
     */
    private int reminderId;
    private int titleId;
    private int iconId;
    private int layoutId;
    /**
     * Bounded to MainTabFragment subclasses, so every tab page shares that base type.
     */
    private Class<? extends MainTabFragment> clazz;

    /**
     * Stores every argument as given, with no checks; note that tabIndex comes second even though
     * it is the first field.
     */
    public MainTabItem(String target, int tabIndex, int reminderId, int titleId, int iconId, int layoutId, Class<? extends MainTabFragment> clazz) {
        this.target = target;
        this.tabIndex = tabIndex;
        this.reminderId = reminderId;
        this.titleId = titleId;
        this.iconId = iconId;
        this.layoutId = layoutId;
        this.clazz = clazz;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getReminderId() {
        return reminderId;
    }

    public void setReminderId(int reminderId) {
        this.reminderId = reminderId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public Class<? extends MainTabFragment> getClazz() {
        return clazz;
    }

    public void setClazz(Class<? extends MainTabFragment> clazz) {
        this.clazz = clazz;
    }
}
