package com.nortanex.androidutils.page;

import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.BarUtils;

/**
 * Fragment of a TioActivity.
 */
public abstract class TioFragment extends BaseFragment {

    public TioActivity getTioActivity() {
        return (TioActivity) getActivity();
    }

    /**
     * A view of this fragment's layout; null before onCreateView.
     */
    public <T extends View> T findViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    public void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Makes the given view as tall as the status bar, so content starts below it.
     */
    public void setStatusBarCustom(View statusBar) {
        if (statusBar == null) {
            return;
        }
        ViewGroup.LayoutParams lp = statusBar.getLayoutParams();
        lp.height = BarUtils.getStatusBarHeight();
        statusBar.setLayoutParams(lp);
    }

    public void setStatusBarLightMode(boolean isLightMode) {
        if (getActivity() != null) {
            BarUtils.setStatusBarLightMode(getActivity(), isLightMode);
        }
    }
}
