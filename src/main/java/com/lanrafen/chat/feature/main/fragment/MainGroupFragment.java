package com.lanrafen.chat.feature.main.fragment;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.home.group.GroupFragment;
import com.lanrafen.chat.feature.main.base.MainTabFragment;
import com.lanrafen.chat.feature.main.model.NewMainTab;
import com.lanrafen.chat.widget.titlebar.HomeTitleBar;
import com.nortanex.androidutils.page.TioActivity;

/**
 * 首页群组tab页
 */
public class MainGroupFragment extends MainTabFragment {
    private GroupFragment fragment;

    @Override
    public int getLayoutId() {
        return NewMainTab.getInstance().getLayoutRes(NewMainTab.getInstance().getGROUP());
    }

    @Override
    protected void onInit() {
        HomeTitleBar homeTitleBar = findViewById(R.id.homeTitleBar);
        homeTitleBar.setTitle(NewMainTab.getInstance().getTitleId(NewMainTab.getInstance().getGROUP()));
        setStatusBarCustom(findViewById(R.id.fl_statusBar));
        fragment = new GroupFragment();
        fragment.setContainerId(R.id.group_fragment_container);
        TioActivity activity = (TioActivity) getActivity();
        if (activity != null) activity.replaceFragment(fragment);
    }

    @Override
    public void onPageShow(int position, boolean pageIsShow) {
        super.onPageShow(position, pageIsShow);
        setStatusBarLightMode(true);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        if (fragment != null) {
            fragment.onRefresh();
        }
    }
}
