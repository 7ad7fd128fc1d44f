// Stand-in for openinstall's AppWakeUpAdapter: receives the data an app was woken with.
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(AppData appData);
}
