/*
 * Mutable event with public fields for the failing host and whether the disconnect was abnormal;
 * it defaults to an empty host and false.
 */
package com.nortanex.imclient.event;

public class TcpReadFailedEvent {
    /**
     * 当前坏host
     */
    public String badHost = "";
    /**
     * 是否异常断开
     */
    public boolean isException = false;

    @Override
    public String toString() {
        return "TcpReadFailedEvent{" +
                "badHost='" + badHost + '\'' +
                ", isException=" + isException +
                '}';
    }
}
