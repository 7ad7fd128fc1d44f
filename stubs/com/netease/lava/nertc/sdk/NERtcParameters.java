// Stand-in for NERTC's NERtcParameters: carries nothing for the local engine stand-in.
package com.netease.lava.nertc.sdk;

public class NERtcParameters {
}
