/*
 * Hosts the user tab of the main screen. Its layout comes from the shared tab table under the USER
 * target. On init it creates a UserFragment and asks the hosting TioActivity to place it in the
 * user container, and refreshes are passed down to that child.
 */
package com.lanrafen.chat.feature.main.fragment;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.home.user.UserFragment;
import com.lanrafen.chat.feature.main.base.MainTabFragment;
import com.lanrafen.chat.feature.main.model.NewMainTab;
import com.nortanex.androidutils.page.TioActivity;

public class MainUserFragment extends MainTabFragment {
    private UserFragment fragment;

    @Override
    public int getLayoutId() {
        return NewMainTab.getInstance().getLayoutRes(NewMainTab.getInstance().getUSER());
    }

    @Override
    protected void onInit() {
        fragment = new UserFragment();
        fragment.setContainerId(R.id.user_fragment_container);
        TioActivity tioActivity = (TioActivity) getActivity();
        // With no activity attached, the child is created but never placed; onRefresh can still
        // reach it through the field.
        if (tioActivity != null) {
            tioActivity.replaceFragment(fragment);
        }
    }

    @Override
    public void onPageShow(int position, boolean isSelected) {
        super.onPageShow(position, isSelected);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // The field is null only until onInit has run.
        if (fragment != null) {
            fragment.onRefresh();
        }
    }
}
