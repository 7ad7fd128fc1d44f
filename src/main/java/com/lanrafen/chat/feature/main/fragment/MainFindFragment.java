/*
 * Builds the Discover tab. It sets up the title bar, embeds a FindFragment into its container
 * through the host activity, and shows a header image only when the background URL stored in the
 * HTTP preferences passes the image or GIF suffix check. Refreshes are passed down to the embedded
 * fragment, and setAppendTitle adds a number to the title.
 */
package com.lanrafen.chat.feature.main.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lanrafen.chat.R;
import com.lanrafen.chat.feature.home.find.FindFragment;
import com.lanrafen.chat.feature.main.base.MainTabFragment;
import com.lanrafen.chat.feature.main.model.NewMainTab;
import com.lanrafen.chat.widget.titlebar.HomeTitleBar;
import com.nortanex.androidutils.page.TioActivity;
import com.nortanex.androidutils.utils.UrlUtil;
import com.nortanex.httpclient.preferences.HttpPreferences;

/**
 * 首页发现tab页
 */
public class MainFindFragment extends MainTabFragment {
    private HomeTitleBar homeTitleBar;
    private ImageView headImageView;
    private FindFragment fragment;

    @Override
    public int getLayoutId() {
        return NewMainTab.getInstance().getLayoutRes(NewMainTab.getInstance().getFIND());
    }

    @Override
    protected void onInit() {
        homeTitleBar = findViewById(R.id.homeTitleBar);
        homeTitleBar.setTitle(R.string.j1708);
        homeTitleBar.isShowLeftAndRightBtn(false);

        setStatusBarCustom(findViewById(R.id.fl_statusBar));

        headImageView = findViewById(R.id.head);
        fragment = new FindFragment();
        fragment.setContainerId(R.id.find_fragment_container);
        // The host is cast to TioActivity to use replaceFragment; when the fragment is not
        // attached, getActivity returns null and the child fragment is not added.
        TioActivity activity = (TioActivity) getActivity();
        if (activity != null) activity.replaceFragment(fragment);

        String bgurl = HttpPreferences.getString("app.find.page.bgurl", "");
        // An empty URL, or one that fails both suffix checks, sets the header to GONE so that it
        // takes no space.
        if (!TextUtils.isEmpty(bgurl) && (UrlUtil.isImageSuffix(bgurl) || UrlUtil.isGifSuffix(bgurl))) {
            headImageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(bgurl).placeholder(R.drawable.tio_me_bg).into(headImageView);
        } else {
            headImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageShow(int position, boolean pageIsShow) {
        super.onPageShow(position, pageIsShow);
        setStatusBarLightMode(true);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // fragment stays null until onInit has run, so a refresh that comes earlier is skipped.
        if (fragment != null) {
            fragment.onRefresh();
        }
    }

    /**
     * 在标题后追加显示数字
     *
     * @param number 追加的数字
     */
    public void setAppendTitle(int number) {
        // Calls made before onInit find no title bar and are ignored.
        if (homeTitleBar != null) {
            homeTitleBar.setAppendTitle(String.valueOf(number));
        }
    }
}
