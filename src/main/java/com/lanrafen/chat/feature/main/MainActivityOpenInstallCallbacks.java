/*
 * Builds OpenInstall wake-up and install adapters from single-method handler interfaces, so the
 * main activity can pass lambdas; each adapter hands the received AppData to its handler
 * unchanged.
 */
package com.lanrafen.chat.feature.main;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;

final class MainActivityOpenInstallCallbacks {

    /**
     * Only the static factories are used; the class is never instantiated.
     */
    private MainActivityOpenInstallCallbacks() {
    }

    interface WakeUpHandler {
        void onWakeUp(AppData appData);
    }

    interface InstallHandler {
        void onInstall(AppData appData);
    }

    /**
     * The returned adapter holds the handler and calls it on every wake-up event it receives.
     */
    static AppWakeUpAdapter wakeUpAdapter(final WakeUpHandler handler) {
        return new AppWakeUpAdapter() {
            @Override
            public void onWakeUp(AppData appData) {
                handler.onWakeUp(appData);
            }
        };
    }

    static AppInstallAdapter installAdapter(final InstallHandler handler) {
        return new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                handler.onInstall(appData);
            }
        };
    }

}
