/*
 * Assembles the handshake request the client sends after connecting. Device details are read from
 * the running Android application when one is available and wrapped in a mobile-info object, with
 * the user id stored as cid. The request is then signed with an MD5 digest over selected fields
 * plus the caller's magic result.
 */
package com.nortanex.imclient.packet;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.nortanex.httpclient.utils.DeviceIdManager;
import com.nortanex.imclient.model.DeviceType;
import com.nortanex.imclient.model.body.HandshakeReq;
import com.nortanex.imclient.utils.DeviceUtils;
import com.nortanex.imclient.utils.MD5Utils;

public class TioBodyBuilder {

    public static HandshakeReq getHandshakeReq(String uid, String token, String magicResult, String jpushId) {
        String imei = null;
        String appVersion = null;
        String resolution = null;
        String size = null;
        Application application = Utils.getApp();
        // Without an application instance, imei, version, resolution and size stay null.
        if (application != null) {
            imei = DeviceIdManager.getStableDeviceId(application);
            appVersion = DeviceUtils.getAppVersion(application);
            resolution = DeviceUtils.getResolution(application);
            size = DeviceUtils.getSize(application);
        }
        HandshakeReq.MobileInfo mobileInfo = new HandshakeReq.MobileInfo();
        mobileInfo.devicetype = DeviceType.ANDROID.getValue();
        mobileInfo.deviceinfo = DeviceUtils.getDeviceInfo();
        mobileInfo.imei = imei;
        mobileInfo.appversion = appVersion;
        mobileInfo.cid = uid;
        mobileInfo.resolution = resolution;
        mobileInfo.size = size;// 设置屏幕尺寸
        mobileInfo.operator = "unknown";// 设置运营商

        HandshakeReq handshakeReq = new HandshakeReq();
        handshakeReq.token = token;
        handshakeReq.devicetype = DeviceType.ANDROID.getValue();
        handshakeReq.mobileInfo = mobileInfo;
        // The digest must be computed after token and mobileInfo are filled in. Java string
        // concatenation turns any null field into the text null, so a missing imei still yields a
        // signature.
        handshakeReq.sign = MD5Utils.getMd5(handshakeReq.token + mobileInfo.imei + mobileInfo.deviceinfo + mobileInfo.devicetype + mobileInfo.cid + magicResult);
        handshakeReq.jpushinfo = jpushId;
        return handshakeReq;
    }
}
