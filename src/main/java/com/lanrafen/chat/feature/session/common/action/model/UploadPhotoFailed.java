/*
 * Records that the message with a given cmid failed at a named step, with a flag. isP2P starts at
 * 1 and readflag at 2, and toString omits both.
 */
package com.lanrafen.chat.feature.session.common.action.model;

public class UploadPhotoFailed{
    public String cmid;
    public String step;
    public int flag;
    public int isP2P = 1;
    public int readflag = 2;

    public UploadPhotoFailed(String cmid, String step, int flag) {
        this.cmid = cmid;
        this.step = step;
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "UploadPhotoFailed{" +
                "cmid='" + cmid + '\'' +
                ", step='" + step + '\'' +
                ", flag=" + flag +
                '}';
    }
}
