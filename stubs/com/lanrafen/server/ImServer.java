// Stand-in for the app's TCP IM server: framing and commands per stubs/PROTOCOL.md; stores messages in ServerState and relays them, and call signalling, to the receivers' open sockets.
package com.lanrafen.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Frame: int16 body length, int16 command, int8 gzip flag, UTF-8 JSON body.
 */
class ImServer {
    static final short HEARTBEAT = 1;
    static final short HANDSHAKE_REQ = 599;
    static final short HANDSHAKE_RESP = 600;
    static final short FRIEND_CHAT_REQ = 602;
    static final short FRIEND_CHAT_NTF = 603;
    static final short GROUP_CHAT_REQ = 606;
    static final short GROUP_CHAT_NTF = 607;
    static final short FRIEND_MSG_SYNC_REQ = 624;
    static final short FRIEND_MSG_SYNC_RESP = 625;
    static final short GROUP_MSG_SYNC_REQ = 626;
    static final short GROUP_MSG_SYNC_RESP = 627;
    static final short GROUP_MEMBER_SYNC_REQ = 628;
    static final short GROUP_MEMBER_SYNC_RESP = 629;
    static final short GROUP_SEQ_SYNC_REQ = 630;
    static final short GROUP_SEQ_SYNC_RESP = 631;
    static final short FRIEND_SEQ_SYNC_REQ = 632;
    static final short FRIEND_SEQ_SYNC_RESP = 633;
    static final short FRIEND_ERROR_NTF = 701;
    static final short SESSION_OPER_REQ = 708;
    static final short CHAT_ITEM_INFO_RESP = 709;
    static final short CALL_REQ = 800;
    static final short CALL_NTF = 801;
    static final short CALL_REPLY_REQ = 802;
    static final short CALL_REPLY_NTF = 803;
    static final short CALL_END_REQ = 812;
    static final short CALL_END_NTF = 813;
    static final short CALL_RESP = 888;
    /** HangUpType: 1 hung up after connecting, 2 cancelled, 3 rejected, 4 offline, 5 busy, 6 no permission */
    private static final int HANGUP_NORMAL = 1;
    private static final int HANGUP_CANCEL = 2;
    private static final int HANGUP_REJECT = 3;
    private static final int HANGUP_OFFLINE = 4;
    private static final int HANGUP_BUSY = 5;
    private static final int HANGUP_NO_PERMISSION = 6;
    private static final int GZIP_FROM = 500;
    private static final int DEFAULT_PAGE_SIZE = 20;
    /** WxFriendErrorNtf.Code.NO_LINK */
    private static final int NO_LINK = 1;
    /** the receiver blocked the sender (not a code the app names: shown as an error row) */
    private static final int BLOCKED = 2;
    /** InnerMsgType.CARD */
    private static final int CT_CARD = 7;
    private static final Gson GSON = new Gson();

    private final ServerState state;
    private final ServerSocket server;
    private final Map<Long, Set<Conn>> online = new ConcurrentHashMap<>();
    /** calls in progress, by the uid of each party */
    private final Map<Long, Call> calls = new ConcurrentHashMap<>();
    private final AtomicLong callSeq = new AtomicLong();
    private final SecureRandom random = new SecureRandom();

    /** One call: ringing until the callee replies, then connected until a party hangs up. */
    private static class Call {
        String id;
        long from;
        long to;
        int type;
        long calltime;
        long connectedtime;
        JsonObject token;
    }

    ImServer(ServerState state, ServerSocket server) {
        this.state = state;
        this.server = server;
        state.setNotifier(this::push);
        state.setImLinks(imLinks());
        Thread t = new Thread(this::acceptLoop, "stand-in-tcp");
        t.setDaemon(true);
        t.start();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Conn conn = new Conn(server.accept());
                Thread t = new Thread(conn::readLoop, "stand-in-tcp-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** A server notice (wallet payments) to every socket of the user. */
    private void push(long uid, int cmd, Object body) {
        Set<Conn> conns = online.get(uid);
        if (conns != null) {
            for (Conn c : conns) {
                c.send((short) cmd, body);
            }
        }
    }

    // home screen: a user's links, for held logins and ended sessions -----------------------------

    private ServerState.ImLinks imLinks() {
        return new ServerState.ImLinks() {
            @Override
            public boolean online(long uid) {
                Set<Conn> conns = online.get(uid);
                return conns != null && !conns.isEmpty();
            }

            @Override
            public void drop(long uid) {
                Set<Conn> conns = online.get(uid);
                if (conns != null) {
                    for (Conn c : new ArrayList<>(conns)) {
                        c.close();
                    }
                }
            }

            @Override
            public boolean inChat(long uid, String chatlinkid) {
                Set<Conn> conns = online.get(uid);
                return conns != null && conns.stream().anyMatch(c -> chatlinkid.equals(c.openChat));
            }
        };
    }

    void close() throws IOException {
        server.close();
        for (Set<Conn> conns : online.values()) {
            for (Conn c : conns) {
                c.close();
            }
        }
    }

    /** One client socket; uid is set by the handshake. */
    private class Conn {
        final Socket socket;
        final DataOutputStream out;
        volatile Long uid;
        /** the chat open on this link (708 oper 1), null once left (oper 2) */
        volatile String openChat;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        void readLoop() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    int len = in.readUnsignedShort();
                    short cmd = in.readShort();
                    int gzip = in.readByte();
                    byte[] body = new byte[len];
                    in.readFully(body);
                    JsonObject json;
                    try {
                        json = JsonParser.parseString(text(body, gzip == 1)).getAsJsonObject();
                    } catch (RuntimeException | IOException e) {
                        continue;
                    }
                    dispatch(this, cmd, json);
                }
            } catch (IOException e) {
                // link closed
            } finally {
                close();
            }
        }

        synchronized void send(short cmd, Object body) {
            try {
                byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
                boolean gzip = bytes.length >= GZIP_FROM;
                if (gzip) {
                    ByteArrayOutputStream buf = new ByteArrayOutputStream();
                    try (GZIPOutputStream z = new GZIPOutputStream(buf)) {
                        z.write(bytes);
                    }
                    bytes = buf.toByteArray();
                }
                out.writeShort(bytes.length);
                out.writeShort(cmd);
                out.writeByte(gzip ? 1 : 0);
                out.write(bytes);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            Long u = uid;
            if (u != null) {
                Set<Conn> conns = online.get(u);
                if (conns != null) {
                    conns.remove(this);
                    if (conns.isEmpty() && calls.containsKey(u)) {
                        endCall(calls.get(u), u, -1);
                    }
                }
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static String text(byte[] body, boolean gzip) throws IOException {
        if (!gzip) {
            return new String(body, StandardCharsets.UTF_8);
        }
        try (GZIPInputStream z = new GZIPInputStream(new ByteArrayInputStream(body))) {
            return new String(z.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void dispatch(Conn conn, short cmd, JsonObject body) {
        if (cmd == HANDSHAKE_REQ) {
            handshake(conn, str(body, "token"));
            if (conn.uid != null) {
                state.user(conn.uid).devicetype = num(body, "devicetype", 2);
            }
            return;
        }
        Long uid = conn.uid;
        if (uid == null) {
            return;
        }
        switch (cmd) {
            case HEARTBEAT:
                conn.send(HEARTBEAT, new JsonObject());
                break;
            case FRIEND_CHAT_REQ:
            case GROUP_CHAT_REQ:
                chat(conn, uid, cmd == GROUP_CHAT_REQ, body);
                break;
            case FRIEND_MSG_SYNC_REQ:
            case GROUP_MSG_SYNC_REQ:
                syncPage(conn, uid, cmd == FRIEND_MSG_SYNC_REQ ? FRIEND_MSG_SYNC_RESP : GROUP_MSG_SYNC_RESP, body);
                break;
            case FRIEND_SEQ_SYNC_REQ:
            case GROUP_SEQ_SYNC_REQ:
                syncSeqs(conn, uid, cmd == FRIEND_SEQ_SYNC_REQ ? FRIEND_SEQ_SYNC_RESP : GROUP_SEQ_SYNC_RESP, body);
                break;
            case GROUP_MEMBER_SYNC_REQ:
                memberSync(conn, uid, body);
                break;
            case SESSION_OPER_REQ:
                ServerState.Link link = state.linkOf(uid, str(body, "chatlinkid"));
                conn.openChat = link != null && "1".equals(str(body, "oper")) ? link.id : null;
                if (link != null && "1".equals(str(body, "oper"))) {
                    state.markRead(uid, link);
                    conn.send(CHAT_ITEM_INFO_RESP, chatInfo(uid, link));
                }
                break;
            case CALL_REQ:
                call(conn, uid, body);
                break;
            case CALL_REPLY_REQ:
                callReply(uid, body);
                break;
            case CALL_END_REQ:
                Call c = calls.get(uid);
                if (c != null && (str(body, "id").isEmpty() || c.id.equals(str(body, "id")))) {
                    endCall(c, uid, -1);
                }
                break;
            default:
                break;
        }
    }

    /** Rings the callee's sockets (801) and gives the caller the call's id (888); an offline or busy callee ends it. */
    private synchronized void call(Conn conn, long uid, JsonObject req) {
        Call c = new Call();
        // unique beyond this server's life, as the app keeps the ids of the calls it has seen
        c.id = callSeq.incrementAndGet() + "-" + hex(4);
        c.from = uid;
        c.to = num(req, "touid", 0);
        c.type = num(req, "type", 1);
        c.calltime = System.currentTimeMillis();
        Set<Conn> callee = online.get(c.to);
        if (calls.containsKey(uid) || calls.containsKey(c.to) || callee == null || callee.isEmpty()) {
            int hangup = callee == null || callee.isEmpty() ? HANGUP_OFFLINE : HANGUP_BUSY;
            JsonObject end = callJson(c);
            end.addProperty("hanguptype", hangup);
            end.addProperty("hangupuid", c.to);
            end.addProperty("callduration", "0");
            conn.send(CALL_END_NTF, end);
            return;
        }
        calls.put(c.from, c);
        calls.put(c.to, c);
        JsonObject resp = callJson(c);
        resp.addProperty("result", 1);
        resp.addProperty("self", 1);
        conn.send(CALL_RESP, resp);
        sendTo(c.to, CALL_NTF, callJson(c));
    }

    /** The callee's answer goes to both parties (803); accepted, it carries the room both join, else the call ends. */
    private synchronized void callReply(long uid, JsonObject req) {
        Call c = calls.get(uid);
        if (c == null || c.to != uid || c.connectedtime != 0 || !c.id.equals(str(req, "id"))) {
            return;
        }
        int result = num(req, "result", 2);
        if (result == 1) {
            c.connectedtime = System.currentTimeMillis();
            c.token = new JsonObject();
            c.token.addProperty("token", hex(16));
            c.token.addProperty("room", "call-" + c.id);
            c.token.addProperty("permissionKey", hex(16));
            c.token.addProperty("hex", hex(16));
        }
        JsonObject reply = callJson(c);
        reply.addProperty("result", result);
        reply.addProperty("reason", str(req, "reason"));
        sendTo(c.from, CALL_REPLY_NTF, reply);
        sendTo(c.to, CALL_REPLY_NTF, reply);
        if (result != 1) {
            endCall(c, uid, result == 3 ? HANGUP_NO_PERMISSION : HANGUP_REJECT);
        }
    }

    /** Ends the call and tells both parties (813); hangup -1 means a plain hang-up by uid. */
    private synchronized void endCall(Call c, long uid, int hangup) {
        if (!calls.remove(c.from, c)) {
            return;
        }
        calls.remove(c.to, c);
        JsonObject end = callJson(c);
        end.addProperty("hanguptype", hangup > 0 ? hangup : c.connectedtime != 0 ? HANGUP_NORMAL : HANGUP_CANCEL);
        end.addProperty("hangupuid", uid);
        end.addProperty("callduration", String.valueOf(c.connectedtime == 0 ? 0 : System.currentTimeMillis() - c.connectedtime));
        end.addProperty("endtime", ServerState.time(System.currentTimeMillis()));
        sendTo(c.from, CALL_END_NTF, end);
        sendTo(c.to, CALL_END_NTF, end);
    }

    private JsonObject callJson(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("fromuid", c.from);
        o.addProperty("touid", c.to);
        o.addProperty("type", c.type);
        o.addProperty("status", c.connectedtime != 0 ? 2 : 1);
        // seconds, as PendingIncomingCallManager reads it
        o.addProperty("calltime", String.valueOf(c.calltime / 1000));
        if (c.connectedtime != 0) {
            o.addProperty("connectedtime", ServerState.time(c.connectedtime));
        }
        if (c.token != null) {
            o.add("neteaseToken", c.token);
        }
        return o;
    }

    private void sendTo(long uid, short cmd, JsonObject body) {
        Set<Conn> conns = online.get(uid);
        if (conns != null) {
            for (Conn c : conns) {
                c.send(cmd, body);
            }
        }
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    private void handshake(Conn conn, String token) {
        Long uid = state.uidOfToken(token);
        JsonObject resp = new JsonObject();
        resp.addProperty("login", uid != null);
        if (uid == null) {
            resp.addProperty("msg", "invalid token");
            conn.send(HANDSHAKE_RESP, resp);
            conn.close();
            return;
        }
        conn.uid = uid;
        online.computeIfAbsent(uid, k -> ConcurrentHashMap.newKeySet()).add(conn);
        resp.addProperty("uid", uid);
        resp.addProperty("nick", state.user(uid).nick);
        resp.addProperty("msg", "ok");
        conn.send(HANDSHAKE_RESP, resp);
    }

    /** Stores the message and pushes the notice to every online socket of its receivers (sender included). */
    private void chat(Conn conn, long uid, boolean group, JsonObject req) {
        String chatlinkid = str(req, "chatlinkid");
        String cmid = str(req, "cmid");
        ServerState.Link to = state.linkOf(uid, chatlinkid);
        if (!group && to != null && state.blocked(to.peerOf(uid), uid)) {
            JsonObject err = new JsonObject();
            err.addProperty("code", BLOCKED);
            err.addProperty("chatlinkid", chatlinkid);
            err.addProperty("cmid", cmid);
            err.addProperty("msg", "blocked by the receiver");
            conn.send(FRIEND_ERROR_NTF, err);
            return;
        }
        // group management: a muted member's message is refused as a link without chat
        boolean muted = group && state.mutedIn(uid, chatlinkid);
        ServerState.Msg m = muted ? null : state.send(uid, chatlinkid, draft(uid, chatlinkid, req));
        if (m == null) {
            if (!group || muted) {
                JsonObject err = new JsonObject();
                err.addProperty("code", NO_LINK);
                err.addProperty("chatlinkid", chatlinkid);
                err.addProperty("cmid", cmid);
                err.addProperty("msg", muted ? "muted in this group" : "no chat link");
                conn.send(FRIEND_ERROR_NTF, err);
            }
        }
    }

    /** 709 for the chat being entered: its peer (or group) as the chat's title shows it. */
    private JsonObject chatInfo(long uid, ServerState.Link link) {
        JsonObject data = new JsonObject();
        data.addProperty("chatlinkid", link.id);
        data.addProperty("chatmode", link.chatmode);
        data.addProperty("linkflag", 1);
        if (link.chatmode == ServerState.CHATMODE_P2P) {
            ServerState.User peer = state.user(link.peerOf(uid));
            data.addProperty("bizid", String.valueOf(peer.id));
            data.addProperty("name", peer.nick);
            data.addProperty("avatar", peer.avatar);
        } else {
            ServerState.Group g = state.group(link.groupId);
            data.addProperty("bizid", String.valueOf(g.id));
            data.addProperty("name", g.name);
            data.addProperty("avatar", g.avatar);
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("chatlinkid", link.id);
        resp.add("data", data);
        return resp;
    }

    /** The message a 602/606 asks for: text, or a card (cardid, cardtype), quoting pid, mentioning the at uids. */
    private ServerState.Msg draft(long uid, String chatlinkid, JsonObject req) {
        ServerState.Msg m = new ServerState.Msg();
        m.c = str(req, "c");
        m.cmid = str(req, "cmid");
        ServerState.Link link = state.linkOf(uid, chatlinkid);
        if (link != null && !str(req, "pid").isEmpty()) {
            m.reply = state.msg(link, str(req, "pid"));
        }
        if (!str(req, "cardid").isEmpty()) {
            java.util.Map<String, Object> card = state.card(uid, HttpApi.parseLong(str(req, "cardid")), num(req, "cardtype", 1), chatlinkid);
            if (card != null) {
                m.ct = CT_CARD;
                m.c = "";
                m.content.put("cardc", card);
            }
        }
        for (String at : str(req, "at").split(",")) {
            if (HttpApi.parseLong(at) != 0) {
                m.at.add(HttpApi.parseLong(at));
            }
        }
        return m;
    }

    private void syncPage(Conn conn, long uid, short respCmd, JsonObject req) {
        ServerState.Link link = state.linkOf(uid, str(req, "chatlinkid"));
        int page = Math.max(1, num(req, "page", 1));
        int pageSize = Math.max(1, num(req, "pageSize", DEFAULT_PAGE_SIZE));
        int asc = num(req, "asc", 1);
        long st = HttpApi.parseLong(str(req, "st"));
        List<ServerState.Msg> msgs = link == null ? new ArrayList<>() : state.page(link, uid, st, asc, page, pageSize);
        boolean last = link == null || page * pageSize >= state.count(link, uid, st, asc);
        conn.send(respCmd, msgResp(req, msgs, last, uid));
    }

    private void syncSeqs(Conn conn, long uid, short respCmd, JsonObject req) {
        ServerState.Link link = state.linkOf(uid, str(req, "chatlinkid"));
        List<Long> seqs = new ArrayList<>();
        if (req.has("seqs") && req.get("seqs").isJsonArray()) {
            for (JsonElement e : req.getAsJsonArray("seqs")) {
                seqs.add(e.getAsLong());
            }
        }
        List<ServerState.Msg> msgs = link == null ? new ArrayList<>() : state.bySeqs(link, seqs);
        if (link != null) {
            msgs.removeIf(m -> !state.visible(m, link, uid));
        }
        conn.send(respCmd, msgResp(req, msgs, true, uid));
    }

    private JsonObject msgResp(JsonObject req, List<ServerState.Msg> msgs, boolean lastPage, long viewer) {
        JsonObject resp = new JsonObject();
        resp.addProperty("chatlinkid", str(req, "chatlinkid"));
        resp.addProperty("reqId", str(req, "reqId"));
        resp.addProperty("lastPage", lastPage);
        JsonArray data = new JsonArray();
        for (ServerState.Msg m : msgs) {
            data.add(GSON.toJsonTree(state.msgJson(m, false, viewer)));
        }
        resp.add("data", data);
        return resp;
    }

    private void memberSync(Conn conn, long uid, JsonObject req) {
        String groupId = str(req, "groupId");
        ServerState.Group g = state.group(HttpApi.parseLong(groupId));
        long st = HttpApi.parseLong(str(req, "st"));
        JsonArray data = new JsonArray();
        long maxSt = st;
        if (g != null && g.members.containsKey(uid)) {
            for (ServerState.Member m : new ArrayList<>(g.members.values())) {
                if (m.updatetime <= st) {
                    continue;
                }
                ServerState.User u = state.user(m.uid);
                JsonObject row = new JsonObject();
                row.addProperty("id", g.id + "_" + m.uid);
                row.addProperty("groupid", String.valueOf(g.id));
                row.addProperty("uid", m.uid);
                row.addProperty("grouprole", m.role);
                row.addProperty("groupnick", m.groupnick);
                row.addProperty("srcnick", u.nick);
                row.addProperty("groupavator", u.avatar);
                row.addProperty("msgfreeflag", m.msgfreeflag);
                row.addProperty("forbiddenflag", m.forbiddenflag);
                row.addProperty("status", 1);
                row.addProperty("createtime", ServerState.time(m.createtime));
                row.addProperty("updatetime", ServerState.time(m.updatetime));
                row.addProperty("syncTime", m.updatetime);
                row.addProperty("st", m.updatetime);
                data.add(row);
                maxSt = Math.max(maxSt, m.updatetime);
            }
        }
        JsonObject resp = new JsonObject();
        resp.addProperty("groupId", groupId);
        resp.addProperty("lastPage", true);
        resp.addProperty("st", String.valueOf(maxSt));
        resp.add("data", data);
        conn.send(GROUP_MEMBER_SYNC_RESP, resp);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String name, int def) {
        JsonElement e = o.get(name);
        try {
            return e == null || e.isJsonNull() ? def : e.getAsInt();
        } catch (RuntimeException ex) {
            return def;
        }
    }
}
