package com.nortanex.androidutils.mvp;

import androidx.fragment.app.FragmentActivity;

/**
 * The view side of a presenter: the page that shows its results.
 */
public interface BaseView {
    FragmentActivity getActivity();
}
