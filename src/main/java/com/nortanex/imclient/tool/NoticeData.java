package com.nortanex.imclient.tool;

public class NoticeData {
    public String noticeFlag;

    public NoticeData(String noticeFlag) {
        this.noticeFlag = noticeFlag;
    }

    public String getNoticeFlag() {
        return noticeFlag;
    }
}
