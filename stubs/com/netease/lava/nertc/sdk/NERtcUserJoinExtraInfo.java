// Stand-in for NERTC's NERtcUserJoinExtraInfo: carries nothing for the local engine stand-in.
package com.netease.lava.nertc.sdk;

public class NERtcUserJoinExtraInfo {
}
