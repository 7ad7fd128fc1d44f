/*
 * Shares one app-wide notice channel: callers post string event names through setNotice, and
 * observers read them from getNotice, which hands each posted name out once.
 */
package com.lanrafen.account.feature.register;

import androidx.lifecycle.LiveData;

public class BroadcastIM {
    /**
     * The holder class delays creating the instance until getInstance is first called.
     */
    private static final class SingleTon {
        private static final BroadcastIM INSTANCE = new BroadcastIM();
    }
    public final String REGISTER_SUCCESS; // 注册成功
    public final String SPLASH_REQ_USER_CURR_AGAIN; // splash中请求用户信息失败，再次去请求

    private BroadcastNotice notice;

    public BroadcastIM() {
        REGISTER_SUCCESS = "RegisterSuccess";
        SPLASH_REQ_USER_CURR_AGAIN = "SplashReqUserCurrFailed";
        notice = new BroadcastNotice();
    }

    public static BroadcastIM getInstance() {
        return SingleTon.INSTANCE;
    }

    /**
     * Because postValue is used, any thread may call this, and observers receive the value later
     * on the main thread.
     */
    public void setNotice(String content) {
        notice.postValue(content);
    }

    public LiveData<String> getNotice() {
        return notice;
    }
}
