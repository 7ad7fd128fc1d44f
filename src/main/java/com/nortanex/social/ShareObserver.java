/*
 * Process-wide holder of one string ShareNotice: any caller posts a share message, and
 * lifecycle-bound observers of the returned LiveData receive it once.
 */
package com.nortanex.social;

import androidx.lifecycle.LiveData;

/**
 * 消息通知
 */
public class ShareObserver {
    public static final String SHARE_QQ = "shareQQ";
    public static final String SHARE_WB = "shareWB";
    public static final String SHARE_WX = "shareWX";
    private ShareNotice shareNotice = new ShareNotice<String>();

    private static final class SingleTon {
        private static final ShareObserver INSRANCE = new ShareObserver();
    }

    public static ShareObserver getInstance() {
        return SingleTon.INSRANCE;
    }

    public void setShareNotice(String msg) {
        // postValue lets this be called from a background thread.
        shareNotice.postValue(msg);
    }

    public LiveData<String> getShareNotice() {
        return shareNotice;
    }
}
