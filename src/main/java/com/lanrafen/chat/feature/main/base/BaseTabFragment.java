package com.lanrafen.chat.feature.main.base;

import com.nortanex.androidutils.page.TioFragment;

/**
 * A page of the main screen's ViewPager: told when it is shown or hidden and asked to refresh
 * (double tap on its tab).
 */
public abstract class BaseTabFragment extends TioFragment {

    private boolean pageShown;

    public void onPageShow(int position, boolean pageIsShow) {
        pageShown = pageIsShow;
    }

    public boolean isPageShown() {
        return pageShown;
    }

    protected void onRefresh() {
    }

    /**
     * Called by the pager adapter when the user double-taps this page's tab.
     */
    public void refresh() {
        onRefresh();
    }
}
