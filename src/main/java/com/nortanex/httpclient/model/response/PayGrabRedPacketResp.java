package com.nortanex.httpclient.model.response;

import java.io.Serializable;

/**
 * Body of a red packet grab; the caller only logs it and then reloads the packet status.
 */
public class PayGrabRedPacketResp implements Serializable {
}
