// Stand-in for openinstall's AppData: the channel an install or wake-up came with (empty here: no attribution).
package com.fm.openinstall.model;

public class AppData {
    private final String channel;

    public AppData(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
