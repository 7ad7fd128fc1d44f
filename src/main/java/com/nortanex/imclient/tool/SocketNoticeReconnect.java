package com.nortanex.imclient.tool;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * Tells the app that the IM socket needs a reconnect ("Socket is Broken, Need reconnect at once",
 * "IMConfig is null, ReconnectSocket").
 */
public class SocketNoticeReconnect {
    private static final MutableLiveData<NoticeData> socketNotice = new MutableLiveData<>();

    public static LiveData<NoticeData> getSocketNotice() {
        return socketNotice;
    }

    public static void setSocketNotice(String noticeFlag) {
        socketNotice.postValue(new NoticeData(noticeFlag));
    }
}
