/*
 * Holds the two strings posted with clear-chat events; both start empty rather than null, and
 * toString prints both.
 */
package com.lanrafen.session.feature.session_info_p2p;

public class ClearP2PChatRecord {

    public String p2pFlag = "";

    public String chatLinkId = "";

    @Override
    public String toString() {
        return "ClearP2PChatRecord{" +
                "p2pFlag='" + p2pFlag + '\'' +
                ", chatLinkId='" + chatLinkId + '\'' +
                '}';
    }
}
