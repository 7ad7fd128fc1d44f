/*
 * Plain holder for a uid and status, both defaulting to empty strings.
 */
package com.nortanex.imclient.packet;

public class TioPacketBodyJson {
    public String uid = "";
    public String status = "";
}
