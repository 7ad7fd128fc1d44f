package com.nortanex.imclient.packet;

import java.nio.ByteBuffer;

public interface PacketEncoder<P extends Packet> {
    ByteBuffer encode(P packet) throws Exception;
}
