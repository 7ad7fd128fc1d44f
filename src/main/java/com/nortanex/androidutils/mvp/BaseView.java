package com.nortanex.androidutils.mvp;

import android.app.Activity;

/**
 * The view side of a presenter: the page that shows its results.
 */
public interface BaseView {
    Activity getActivity();
}
