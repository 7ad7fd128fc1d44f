// Stand-in for openinstall's SharePlatform: where a share went.
package com.fm.openinstall;

public enum SharePlatform {
    QQ, WechatTimeline, TencentWb, Qzone
}
