package com.nortanex.androidutils.page;

import android.content.Context;
import android.view.MenuItem;

/**
 * Options menu of a page: its menu resource and what a chosen item does.
 */
public interface OptionsMenu {
    int getMenuId();

    void onOptionsItemSelected(Context context, MenuItem item);
}
