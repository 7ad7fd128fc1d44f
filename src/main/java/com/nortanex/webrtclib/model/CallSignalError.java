/*
 * Holds integer error codes for call signalling failures. The constants are not declared in
 * numeric order, and the private constructor keeps the class from being instantiated.
 */
package com.nortanex.webrtclib.model;

/**
 * 通话信令相关的错误码。
 */
public final class CallSignalError {

    /**
     * 呼叫请求发送失败。
     */
    public static final int CALL_REQ_SEND_FAILED = 502;

    /**
     * 呼叫应答发送失败。
     */
    public static final int CALL_REPLY_SEND_FAILED = 504;

    /**
     * 通话过程中 TCP 连接关闭。
     */
    public static final int TCP_CLOSED_DURING_CALL = 503;

    /**
     * SDP offer 发送失败。
     */
    public static final int OFFER_SEND_FAILED = 506;

    private CallSignalError() {
    }
}
