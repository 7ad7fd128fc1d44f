package com.nortanex.imclient.packet;

import android.util.Log;

import com.nortanex.imclient.TioIMClient;
import com.nortanex.imclient.utils.GzipUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * 解码器: reads the frame that TioPacketEncoder writes (body length (2), command (2), gzip flag (1),
 * body) and maps the JSON body to the class that getClazz gives for the command.
 */
public abstract class TioPacketDecoderAbs {

    public abstract Class getClazz(short command);

    /**
     * Returns null for a broken frame: shorter than its header says, or a body that can't be
     * unzipped or parsed. A command without a body class gives a packet whose body is null.
     */
    public TioPacket decode(ByteBuffer buffer) {
        if (buffer == null || buffer.remaining() < 5) {
            return null;
        }
        short bodyLength = buffer.getShort();
        short command = buffer.getShort();
        byte gzip = buffer.get();
        if (bodyLength < 0 || buffer.remaining() < bodyLength) {
            Log.e("TAG", "TioPacketDecoderAbs.decode(): broken frame, command=" + command + ", bodyLength=" + bodyLength);
            return null;
        }
        byte[] body = new byte[bodyLength];
        buffer.get(body);
        try {
            if (gzip == 1) {
                body = GzipUtils.decompress(body);
            }
            String bodyJson = new String(body, StandardCharsets.UTF_8);
            TioPacket packet = new TioPacket(command, null);
            packet.setBodyLength(bodyLength);
            packet.setGzip(gzip);
            packet.setBodyJson(bodyJson);
            Class clazz = getClazz(command);
            if (clazz != null) {
                packet.setBody(TioIMClient.getInstance().getJsonEngine().string2Object(bodyJson, clazz));
            }
            return packet;
        } catch (Exception e) {
            Log.e("TAG", "TioPacketDecoderAbs.decode(): command=" + command + ", " + e);
            return null;
        }
    }
}
