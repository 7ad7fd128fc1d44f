/*
 * Reads exactly one frame from the socket stream. It first reads a five-byte header, whose leading
 * big-endian short gives the body length, then reads that many body bytes and joins both into one
 * buffer flipped for reading. readFully loops until the requested count arrives and raises a
 * reconnect notice on end of stream. It logs any failure and rethrows it as an IOException.
 */
package com.nortanex.imclient.packet;

import android.util.Log;

import com.blankj.utilcode.util.GsonUtils;
import com.nortanex.imclient.tool.SocketNoticeReconnect;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class TioPacketReceiver implements PacketReceiver {
    private String exFlag = "";

    @Override
    public ByteBuffer getPacketBuffer(InputStream in) throws Exception {
        if (in == null) {
            return null;
        }

        // 读取包头
        byte[] headerBytes = readFully(in, 5, "Read header");
        if (headerBytes == null || headerBytes.length == 0) {
            return null;
        }

        // 读取包体
        int bodyBytesLength = getBodyLength(headerBytes);
        // A header starting with bytes 0x01 0x2C yields 300, so 300 more bytes are read.
        byte[] bodyBytes = readFully(in, bodyBytesLength, "Read Message body");
        // A body length of 0 yields an empty array, so a packet with no body is built from the header alone.
        if (bodyBytes == null) {
            return null;
        }

        // 创建byteBuffer
        int packetBytesLength = 5;
        if (bodyBytesLength > 0) {
            packetBytesLength += bodyBytesLength;
        }
        ByteBuffer buffer = ByteBuffer.allocate(packetBytesLength);
        buffer.put(headerBytes);
        if (bodyBytes != null) {
            buffer.put(bodyBytes);
        }
        buffer.flip();
        return buffer;
    }

    /**
     * Loops until length bytes are read, because a single read may return fewer. It returns an
     * array or throws, never null.
     */
    public byte[] readFully(InputStream in, int length, String description) throws IOException {
        // This check sits outside the try, so it escapes as IllegalArgumentException rather than
        // IOException.
        if (length < 0) {
            throw new IllegalArgumentException(description + " Length must be >= 0");
        }
        if (length == 0) {
            return new byte[0];
        }

        byte[] result = new byte[length];
        int remaining = length;
        int posInResult = 0;

        do {
            try {
                int readNum = in.read(result, posInResult, remaining);

                // End of stream means the peer closed the socket, so the shared reconnect notice
                // is set before failing.
                if (readNum == -1) {
                    SocketNoticeReconnect.setSocketNotice("Socket is Broken, Need reconnect at once");
                    throw new IOException(description + " Unexpected EOF. Expected " + length + " bytes, only read " + (length - remaining));
                } else if (readNum == 0) {
                    throw new IOException(description + " InputStream.read() returned 0. Connection likely broken.");
                }
                posInResult += readNum;
                remaining -= readNum;
            } catch (Exception e) {
                Log.e("TAG", "TioPacketReceiver.readFully(): " + GsonUtils.toJson(e));
                throw e instanceof IOException ? (IOException) e : new IOException(e);
            }
        } while (remaining > 0);
        return result;
    }

    private int getBodyLength(byte[] headerBytes) {
        if (headerBytes == null) {
            return 0;
        }
        if (headerBytes.length != 5) {
            return 0;
        }

        // 获取 body 长度
        ByteBuffer buffer = ByteBuffer.allocate(5);
        buffer.put(headerBytes);
        buffer.flip();
        // ByteBuffer reads big-endian by default, and the value is sign-extended, so a header
        // length above 32767 comes back negative.
        short shortBodyLen = buffer.getShort();// body 长度
        int intBodyLen = shortBodyLen;// body 长度
        return intBodyLen;
    }

    @Override
    public void happendException(String sourceClassName) {
    }
}
