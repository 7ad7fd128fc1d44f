package com.nortanex.imclient.packet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.nortanex.imclient.model.body.wx.WxFriendChatNtf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TioPacketCodecTest {

    private static ByteBuffer encode(WxFriendChatNtf ntf) throws Exception {
        return new TioPacketEncoder().encode(new TioPacket((short) 603, ntf));
    }

    @Test
    public void roundTripsPlainAndGzippedBodies() throws Exception {
        char[] longText = new char[800];
        Arrays.fill(longText, 'x');
        // a body over 32767 bytes, whose length does not fit the header until it is gzipped
        char[] over32K = new char[40000];
        Arrays.fill(over32K, 'x');
        for (String text : new String[]{"short", new String(longText), new String(over32K)}) {
            WxFriendChatNtf ntf = new WxFriendChatNtf();
            ntf.mid = "42";
            ntf.c = text;
            byte[] frame = encode(ntf).array();
            // read back through the receiver, as from the socket
            ByteBuffer buffer = new TioPacketReceiver().getPacketBuffer(new ByteArrayInputStream(frame));
            TioPacket packet = new TioPacketDecoder().decode(buffer);
            assertEquals(603, packet.getCommand());
            assertEquals(text.length() >= 500 ? 1 : 0, packet.getGzip());
            WxFriendChatNtf back = (WxFriendChatNtf) packet.getBody();
            assertEquals("42", back.mid);
            assertEquals(text, back.c);
        }
    }

    @Test
    public void brokenFramesGiveNoPacket() throws Exception {
        WxFriendChatNtf ntf = new WxFriendChatNtf();
        ntf.c = "hello";
        byte[] frame = encode(ntf).array();
        // body shorter than the header says
        assertNull(new TioPacketDecoder().decode(ByteBuffer.wrap(Arrays.copyOf(frame, frame.length - 2))));
        // gzip flag on a body that is not gzip
        frame[4] = 1;
        assertNull(new TioPacketDecoder().decode(ByteBuffer.wrap(frame)));
        // a frame with an empty body is read from its header alone
        byte[] empty = {0, 0, 0x02, 0x58, 0};
        assertEquals(5, new TioPacketReceiver().getPacketBuffer(new ByteArrayInputStream(empty)).remaining());
        // a command without a body class keeps its JSON but gets no body
        frame[4] = 0;
        frame[2] = 0;
        frame[3] = 99;
        TioPacket unknown = new TioPacketDecoder().decode(ByteBuffer.wrap(frame));
        assertEquals(99, unknown.getCommand());
        assertNull(unknown.getBody());
    }
}
