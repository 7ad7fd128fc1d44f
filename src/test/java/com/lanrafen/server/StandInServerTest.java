package com.lanrafen.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import java.util.TreeMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class StandInServerTest {
    private static final String PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAq31uu/QY6ZRrEa4+0lLLdZKB/eHkvUwLzWqytE5WiD2eSYLyzOoQwsZ/ckoVYiEOcPT2Pcst7eerxAf8wkraNyRSh1zE0Y5TubFaetNPDvtfQcO+BxGhpOCqxzdzMtuTcUonGP61Q1gVfDnCd1om84Ek/6eBTzah6cmkry4Oajbe6BRzpCw365xDlZhN1eiuotNGqMQFnIXOMqcJa4k3YAuBIYi4WW2y39NGHEAGQ6kbcXzfIjNAMZMeyiM5m6T7Uo2mig8wHhQUL47aU/GqGINE4UKxSLvTpsifdTj4hwsQh1Z/DtBz/B7DpaI7k6p4BVlv2LOmjVcIvN60SzKXVwIDAQAB";
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0, 0, "ak");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void loginWithPasswordThenAuthenticatedRequest() throws Exception {
        String hash = ServerState.pwdHash("alice", "secret");
        assertTrue(call("/mytio/registerExt/2.tio_x", null, "loginname", "alice", "invitecode", "").get("ok").getAsBoolean());
        assertTrue(call("/mytio/user/resetPwd.tio_x", null, "loginname", "alice", "pwd", hash).get("ok").getAsBoolean());
        assertFalse(call("/mytio/login.tio_x", null, "loginname", "alice", "pwd", ServerState.pwdHash("alice", "wrong"))
                .get("ok").getAsBoolean());

        String token = call("/mytio/login.tio_x", null, "loginname", "alice", "pwd", hash).get("data").getAsString();
        JsonObject curr = call("/mytio/user/curr.tio_x", token);
        assertEquals("alice", curr.getAsJsonObject("data").get("loginname").getAsString());
        assertFalse(call("/mytio/user/curr.tio_x", null).get("ok").getAsBoolean());
    }

    @Test
    public void p2pMessageIsRelayedToTheReceiversSocket() throws Exception {
        ServerState state = server.getState();
        ServerState.User a = state.addUser("a", "A");
        ServerState.User b = state.addUser("b", "B");
        String link = state.addFriend(a.id, b.id);
        try (Socket sa = new Socket("127.0.0.1", server.getTcpPort());
             Socket sb = new Socket("127.0.0.1", server.getTcpPort())) {
            assertTrue(handshake(sa, state.issueToken(a)));
            assertTrue(handshake(sb, state.issueToken(b)));
            send(sa, 602, "{\"cmid\":\"c1\",\"c\":\"hello\",\"chatlinkid\":\"" + link + "\"}");

            JsonObject ntf = read(sb, 603);
            assertEquals("hello", ntf.get("c").getAsString());
            assertEquals(a.id, ntf.get("uid").getAsLong());
            assertEquals(1, ntf.get("seq").getAsLong());
            assertEquals("c1", read(sa, 603).get("cmid").getAsString());
        }
    }

    private boolean handshake(Socket s, String token) throws Exception {
        send(s, 599, "{\"token\":\"" + token + "\",\"devicetype\":2}");
        return read(s, 600).get("login").getAsBoolean();
    }

    private static void send(Socket s, int cmd, String json) throws Exception {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        DataOutputStream out = new DataOutputStream(s.getOutputStream());
        out.writeShort(body.length);
        out.writeShort(cmd);
        out.writeByte(0);
        out.write(body);
        out.flush();
    }

    private static JsonObject read(Socket s, int cmd) throws Exception {
        s.setSoTimeout(5000);
        DataInputStream in = new DataInputStream(s.getInputStream());
        byte[] body = new byte[in.readShort()];
        assertEquals(cmd, in.readShort());
        assertEquals(0, in.readByte());
        in.readFully(body);
        return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** One request encoded as PROTOCOL.md says: ark, arg, obfuscated /api/ URL, time, x-to, tsi. */
    private JsonObject call(String path, String token, String... kv) throws Exception {
        TreeMap<String, String> params = new TreeMap<>();
        params.put("p_is_android", "1");
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        StringBuilder json = new StringBuilder("{");
        for (String k : params.keySet()) {
            json.append(json.length() > 1 ? "," : "").append('"').append(k).append("\":\"").append(params.get(k)).append('"');
        }
        String aesKey = "0123456789abcdef";
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
        Base64.Encoder b64 = Base64.getEncoder();
        String arg = b64.encodeToString(aes.doFinal(json.append('}').toString().getBytes(StandardCharsets.UTF_8)));
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY))));
        String ark = b64.encodeToString(rsa.doFinal((aesKey + ".9").getBytes(StandardCharsets.UTF_8)));
        String rest = path.substring("/mytio/".length());
        String url = server.getBaseUrl() + "/api/"
                + b64.encodeToString(("randomXYZ" + b64.encodeToString(rest.getBytes(StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8));
        String time = String.valueOf(System.currentTimeMillis());
        String nonce = "nonce-1";
        String tsi = ServerState.hex(ServerState.digest("MD5", "ak&saf" + time + "@" + arg + nonce));
        HttpRequest.Builder req = HttpRequest.newBuilder(URI.create(url))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .header("ark", ark).header("time", time).header("x-to", nonce).header("tsi", tsi)
                .POST(HttpRequest.BodyPublishers.ofString("arg=" + URLEncoder.encode(arg, StandardCharsets.UTF_8)));
        if (token != null) {
            req.header("Cookie", token);
        }
        String body = HttpClient.newHttpClient().send(req.build(), HttpResponse.BodyHandlers.ofString()).body();
        return JsonParser.parseString(body).getAsJsonObject();
    }
}
