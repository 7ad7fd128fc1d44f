/*
 * Contract for cutting one packet's bytes out of a stream, reporting read failures, and naming a
 * flag string.
 */
package com.nortanex.imclient.packet;

import java.io.InputStream;
import java.nio.ByteBuffer;

public interface PacketReceiver {
    /**
     * 获取包长的字节流，当协议格式改变时重写该方法，当发生异常时返回null，一般引起异常的原因是连接被关闭
     */
    ByteBuffer getPacketBuffer(InputStream in) throws Exception;

    void happendException(String message);

    default String getFlag() {
        return "Exception";
    }
}
