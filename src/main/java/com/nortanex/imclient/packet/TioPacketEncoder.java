/*
 * Turns a packet into the wire frame that TioPacketReceiver reads: a two-byte body length, a
 * two-byte command, a one-byte gzip flag, then the body. The body is the packet's body object
 * serialized to JSON by the client's JSON engine, encoded as UTF-8, and gzip-compressed once it
 * reaches 500 bytes.
 */
package com.nortanex.imclient.packet;

import android.util.Log;

import com.nortanex.imclient.TioIMClient;
import com.nortanex.imclient.utils.ByteUtils;
import com.nortanex.imclient.utils.GzipUtils;

import java.nio.ByteBuffer;

/**
 * 编码器
 */
public class TioPacketEncoder implements PacketEncoder<TioPacket> {

    @Override
    public ByteBuffer encode(TioPacket packet) throws Exception {
        if (packet == null) {
            return null;
        }
        // A packet with command 0 and no recorded body length is rejected as empty.
        if (packet.getCommand() == 0 && packet.getBodyLength() == 0) {
            Log.e("TAG", "TioPacketEncoder.encode(): 无效的packet");
            return null;
        }

        short command = packet.getCommand();

        /**
         *        packet.getBody()里面包含一个类
         *        得到json包(body)
         */
        int intBodyLen;// body 长度
        String bodyJson = TioIMClient.getInstance().getJsonEngine().object2String(packet.getBody());
        byte[] body = ByteUtils.string2Bytes(bodyJson, "utf-8");
        if (body != null) {
            intBodyLen = body.length;
        } else {
            intBodyLen = 0;
        }

        /**
         *        是否压缩
         */
        // 0：不压缩，1：压缩
        byte gzip;
        // The threshold applies to the uncompressed UTF-8 size, so a 499-byte body is sent raw and
        // a 500-byte one is compressed.
        if (intBodyLen >= 500) {
            gzip = 1;
        } else {
            gzip = 0;
        }
        // 压缩
        if (gzip == 1) {
            body = GzipUtils.compress(body);
        }
        if (body != null) {
            intBodyLen = body.length;
        }
        // The length field is a signed short, so a body longer than 32767 bytes wraps to a
        // negative value.
        short shortBodyLen = (short) intBodyLen;

        // Writes the final JSON, length and gzip flag back onto the caller's packet.
        packet.setBodyJson(bodyJson);
        packet.setBodyLength(shortBodyLen);
        packet.setGzip(gzip);

        /**
         * 得到包长(len)
         * 格式(消息体长度(2) 消息命令字(2) 是否压缩(1) 消息内容(xx))
         */
        int intPacketLen = 2 + 2 + 1 + intBodyLen;// 包长

        /**
         * 得到buffer
         */
        ByteBuffer buffer = ByteBuffer.allocate(intPacketLen);
        buffer.putShort(shortBodyLen);
        buffer.putShort(command);
        buffer.put(gzip);
        if (body != null) {
            buffer.put(body);
        }
        // The buffer is returned unflipped, with its position at the end of the frame.
        return buffer;
    }
}
