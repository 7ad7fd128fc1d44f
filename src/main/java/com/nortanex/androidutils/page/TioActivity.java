package com.nortanex.androidutils.page;

import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.BarUtils;
import com.nortanex.androidutils.widget.titlebar.WtTitleBar;

/**
 * Base page: status-bar helpers, fragment hosting and the network pop-up of the shown page.
 */
public abstract class TioActivity extends BaseActivity {

    public TioActivity getActivity() {
        return this;
    }

    /**
     * Pages with a title bar override this (a WtTitleBar, or the session pages' own bar).
     */
    public View getTitleBar() {
        return null;
    }

    public void hideStatusBar() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void setStatusBarLightMode(boolean isLightMode) {
        BarUtils.setStatusBarLightMode(this, isLightMode);
    }

    public void setStatusBarColor(int color) {
        BarUtils.setStatusBarColor(this, color);
    }

    /**
     * Puts the fragment in its container (BaseFragment.setContainerId), replacing what was there.
     */
    public <T extends BaseFragment> void replaceFragment(T fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(fragment.getContainerId(), fragment)
                .commitAllowingStateLoss();
    }

    /**
     * Adds the fragment to its container (BaseFragment.setContainerId).
     */
    public void addFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(fragment.getContainerId(), fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetworkPopupManager.getInstance().attach(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        NetworkPopupManager.getInstance().detach(this);
    }
}
