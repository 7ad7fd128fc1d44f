package com.nortanex.imclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nortanex.imclient.model.body.wx.WxFriendChatNtf;
import com.nortanex.imclient.model.body.wx.WxFriendChatReq;
import com.nortanex.imclient.packet.TioHandshake;
import com.nortanex.imclient.packet.TioPacketBuilder;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TioIMClientTest {
    private final BlockingQueue<WxFriendChatNtf> received = new LinkedBlockingQueue<>();
    private ServerSocket server;

    @Subscribe
    public void onFriendChat(WxFriendChatNtf ntf) {
        received.add(ntf);
    }

    @After
    public void tearDown() throws Exception {
        TioIMClient.getInstance().disconnect();
        TioIMClient.getInstance().getEventEngine().unregister(this);
        server.close();
    }

    /** A frame as the server reads it: command and JSON body (the client never gzips these). */
    private static Object[] readFrame(DataInputStream in) throws Exception {
        short len = in.readShort();
        short cmd = in.readShort();
        in.readByte();
        byte[] body = new byte[len];
        in.readFully(body);
        return new Object[]{cmd, new Gson().fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class)};
    }

    private static void writeFrame(DataOutputStream out, int cmd, String json) throws Exception {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        out.writeShort(body.length);
        out.writeShort(cmd);
        out.writeByte(0);
        out.write(body);
        out.flush();
    }

    /** Accepts one link, checks its handshake and answers login. */
    private Socket acceptAndHandshake() throws Exception {
        Socket socket = server.accept();
        Object[] frame = readFrame(new DataInputStream(socket.getInputStream()));
        assertEquals((short) 599, frame[0]);
        assertEquals("tok", ((JsonObject) frame[1]).get("token").getAsString());
        assertEquals(32, ((JsonObject) frame[1]).get("sign").getAsString().length());
        writeFrame(new DataOutputStream(socket.getOutputStream()), 600, "{\"login\":true,\"uid\":7}");
        return socket;
    }

    @Test
    public void connectsHandshakesHeartbeatsSendsDispatchesAndReconnects() throws Exception {
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        TioIMClient.HEARTBEAT_INTERVAL_MS = 300;
        TioIMClient.RECONNECT_DELAY_MS = 100;
        TioIMClient client = TioIMClient.getInstance();
        client.getEventEngine().register(this);
        client.setScoketConfig("127.0.0.1", server.getLocalPort(), 5000L, false);
        client.setHandshake(new TioHandshake.Builder("tok", "key", TioPacketBuilder.HANDSHAKE_REQ).setCid("7").setJpushinfo("").build());
        client.connect();

        Socket socket = acceptAndHandshake();
        DataInputStream in = new DataInputStream(socket.getInputStream());
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        // heartbeat
        assertEquals((short) 1, readFrame(in)[0]);
        assertTrue(client.isHandshake());
        assertTrue(TioConnState.INSTANCE.getTcpConnectedFlow().getValue());

        // send a chat packet
        assertTrue(client.sendPacket(TioPacketBuilder.getWxFriendChatReq(new WxFriendChatReq("hi", 5))));
        Object[] frame = readFrame(in);
        while ((short) frame[0] == 1) {
            frame = readFrame(in);
        }
        assertEquals((short) 602, frame[0]);
        assertEquals("hi", ((JsonObject) frame[1]).get("c").getAsString());

        // a received body reaches its subscribers
        writeFrame(out, 603, "{\"mid\":\"9\",\"chatlinkid\":\"5\",\"c\":\"hello\",\"uid\":3}");
        WxFriendChatNtf ntf = received.poll(5, TimeUnit.SECONDS);
        assertEquals("hello", ntf.c);
        assertEquals("9", ntf.mid);

        // the link drops: the client reconnects and handshakes again by itself
        socket.close();
        server.setSoTimeout(5000);
        acceptAndHandshake().close();
    }
}
