package com.lanrafen.chat.feature.main.fragment;

import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.home.chat.v2.ChatListFragmentV2;
import com.lanrafen.chat.feature.main.base.MainTabFragment;
import com.lanrafen.chat.feature.main.model.NewMainTab;
import com.lanrafen.chat.widget.titlebar.HomeTitleBar;
import com.nortanex.androidutils.page.TioActivity;

/**
 * 首页会话tab页
 */
public class MainChatFragment extends MainTabFragment {
    private ChatListFragmentV2 fragment;

    @Override
    public int getLayoutId() {
        return NewMainTab.getInstance().getLayoutRes(NewMainTab.getInstance().getCHAT());
    }

    @Override
    protected void onInit() {
        HomeTitleBar homeTitleBar = findViewById(R.id.homeTitleBar);
        homeTitleBar.setTitle(NewMainTab.getInstance().getTitleId(NewMainTab.getInstance().getCHAT()));
        setStatusBarCustom(findViewById(R.id.fl_statusBar));
        fragment = new ChatListFragmentV2();
        fragment.setContainerId(R.id.chatFragmentContainer);
        TioActivity activity = (TioActivity) getActivity();
        if (activity != null) activity.replaceFragment(fragment);
    }

    @Override
    public void onPageShow(int position, boolean pageIsShow) {
        super.onPageShow(position, pageIsShow);
        setStatusBarLightMode(true);
    }
}
