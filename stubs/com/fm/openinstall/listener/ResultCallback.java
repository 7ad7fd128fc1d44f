// Stand-in for openinstall's ResultCallback: the result of a report, or its error.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.Error;

public interface ResultCallback<T> {
    void onResult(T data, Error error);
}
