// Stand-in for NERTC's NERtcJoinChannelOptions: extra join settings (the channel permission key).
package com.netease.lava.nertc.sdk;

public class NERtcJoinChannelOptions {
    public String permissionKey;
}
