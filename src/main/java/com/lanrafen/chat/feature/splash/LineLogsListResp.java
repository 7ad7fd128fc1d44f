/*
 * Plain holder for one line log entry, with its time, name and content text.
 */
package com.lanrafen.chat.feature.splash;

public class LineLogsListResp {
    public String time;
    public String name;
    public String content;
}
