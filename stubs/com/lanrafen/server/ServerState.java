// Stand-in for the app's servers (HTTP API + TCP IM): their in-memory state (accounts, tokens, friends, groups, messages, balances).
package com.lanrafen.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Everything the stand-in servers keep. Every method is synchronized on this object; the HTTP and
 * TCP threads share it.
 */
public class ServerState {
    public static final int CHATMODE_P2P = 1;
    public static final int CHATMODE_GROUP = 2;
    public static final int ROLE_OWNER = 1;
    public static final int ROLE_MEMBER = 2;

    public static class User {
        public long id;
        public String loginname;
        public String nick;
        public String avatar = "";
        /** the hash the client sends: MD5("${" + loginname + "}" + password); null until one is set */
        public String pwdHash;
        public List<String> roles = new ArrayList<>();
        /** balance in fen (分) */
        public long balance;
        /** pay password hash, as the client hashes it: MD5("${" + payPwdLoginName + "}" + pwd); null until set */
        public String payPwdHash;
        /** bound phone and email, "" when none */
        public String phone = "";
        public String email = "";
        /** base32 secret of the bound authenticator (MFA), null when none */
        public String mfaSecret;
        // chat: the device type of the user's last IM handshake (1 PC, 2 Android, 3 iOS); users blocked
        public int devicetype = 2;
        public final Set<Long> blocked = new TreeSet<>();
        /** profile text and gender ("1" male, "2" female), "" until set */
        public String sign = "";
        public String sex = "";
    }

    public static class Member {
        public long uid;
        public int role;
        public String groupnick = "";
        public int msgfreeflag = 2;
        public long createtime;
        public long updatetime;
        /** group management: 1 muted by the owner or a manager, 2 not */
        public int forbiddenflag = 2;
    }

    public static class Group {
        public long id;
        public String name;
        public String avatar = "";
        public String intro = "";
        public String notice = "";
        public String groupType = "1";
        public final Map<Long, Member> members = new LinkedHashMap<>();
        // group management: the switches of group/updateSetting (GroupInfoResp.Group names), the
        // day each member last signed in, the members removed together with their messages
        public final Map<String, Integer> settings = new LinkedHashMap<>(Map.of("applyflag", 1, "showmembernums", 1,
                "showgroupmember", 0, "showgroupqrcodde", 0, "prohibitexitgroup", 0, "friendflag", 1,
                "groupmemberchat", 0, "groupsign", 2, "forbiddenflag", 2));
        public final Map<Long, String> signins = new HashMap<>();
        public final List<Long> kicked = new ArrayList<>();
    }

    public static class Msg {
        public long mid;
        public long seq;
        public long st;
        public String chatlinkid;
        public long from;
        /** p2p receiver; 0 in a group */
        public long to;
        /** group id; 0 in p2p */
        public long groupId;
        public int ct = 1;
        public String c;
        public String cmid;

        // chat message model: what 603/607 and the sync rows carry besides the above (msgJson)
        /** typed content under the field names the app reads: ic, icList, fc, ac, vc, vcList, cardc, red, temp, apply, gifs, ics, call */
        public final Map<String, Object> content = new LinkedHashMap<>();
        public String cap = "";
        /** 2 a user's message; 1 a notice the server wrote (the app shows it as a tip) */
        public int sendbysys = 2;
        public String sysmsgkey;
        public String opernick;
        public String tonicks;
        /** 0: everyone in the chat sees it (sigleflag 2); else only this user (sigleflag 1) */
        public long sigleuid;
        /** 1 shown (the app shows 1 and 4) */
        public int sta = 1;
        /** 1 pinned in its chat */
        public int pin;
        /** 1, plus one per edit */
        public int v = 1;
        /** the message it quotes (pid of the request), or null */
        public Msg reply;
        /** group: uids mentioned (the at list of 606) */
        public final List<Long> at = new ArrayList<>();
        /** the sender's device type when it was sent */
        public int d;
        /** group: the sender's role when it was sent */
        public int grole;
        /** p2p: when the receiver read it (ms), 0 while unread */
        public long readAt;
        public String serialNumber;
        /** users who deleted it for themselves */
        public final Set<Long> hiddenFor = new TreeSet<>();
        /** more fields that depend on who reads it (e.g. a red packet's grabstatus), or null */
        public java.util.function.Function<Long, Map<String, Object>> perViewer;
    }

    /** A conversation: a friend pair (id = number) or a group (id = "-" + groupId). */
    public static class Link {
        public String id;
        public int chatmode;
        public long uidA;
        public long uidB;
        public long groupId;
        public final List<Msg> msgs = new ArrayList<>();
        /** users who have it in their chat list */
        public final Set<Long> listed = new TreeSet<>();
        /** last seq each user has read */
        public final Map<Long, Long> readSeq = new HashMap<>();
        // chat list per user: pinned to the top, do-not-disturb (p2p; a group's is on its Member), seq cleared up to
        public final Set<Long> top = new TreeSet<>();
        public final Set<Long> msgFree = new TreeSet<>();
        public final Map<Long, Long> clearedSeq = new HashMap<>();

        public long peerOf(long uid) {
            return uid == uidA ? uidB : uidA;
        }
    }

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<Long, Map<Long, String>> friendLinks = new HashMap<>();
    private final Map<Long, Group> groups = new LinkedHashMap<>();
    private final Map<String, Link> links = new LinkedHashMap<>();
    private final Map<String, String> config = new LinkedHashMap<>();
    private final byte[] tokenSecret = new byte[32];
    private final SecureRandom random = new SecureRandom();
    /** phone -> the last SMS code sent to it */
    private final Map<String, String> smsCodes = new HashMap<>();
    /** verify token -> "uid:phone" it was issued for (phone "" for the old-phone check) */
    private final Map<String, String> verifyTokens = new HashMap<>();
    /** uid -> the MFA secret generated for it and not bound yet */
    private final Map<Long, String> pendingMfa = new HashMap<>();
    private long nextUid = 10001;
    private long nextGroupId = 20001;
    private long nextLinkId = 1;
    private long nextMid = 1;
    private long lastSt;

    public ServerState() {
        new SecureRandom().nextBytes(tokenSecret);
    }

    // accounts and tokens -------------------------------------------------------------------

    public synchronized User addUser(String loginname, String nick) {
        User u = new User();
        u.id = nextUid++;
        u.loginname = loginname;
        u.nick = nick == null || nick.isEmpty() ? "user" + u.id : nick;
        users.put(u.id, u);
        return u;
    }

    public synchronized User user(long uid) {
        return users.get(uid);
    }

    public synchronized User userByLoginname(String loginname) {
        for (User u : users.values()) {
            if (u.loginname.equals(loginname)) {
                return u;
            }
        }
        return null;
    }

    public synchronized void setPwdHash(long uid, String pwdHash) {
        users.get(uid).pwdHash = pwdHash;
    }

    /** MD5("${" + loginname + "}" + password), as the client hashes a password */
    public static String pwdHash(String loginname, String password) {
        return hex(digest("MD5", "${" + loginname + "}" + password));
    }

    public synchronized boolean checkPwd(User u, String pwdHash) {
        return u.pwdHash != null && pwdHash != null
                && MessageDigest.isEqual(u.pwdHash.getBytes(StandardCharsets.UTF_8), pwdHash.getBytes(StandardCharsets.UTF_8));
    }

    /** A new login token: a signed JWT whose userId claim is the uid (the client reads it). */
    public synchronized String issueToken(User u) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String head = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = b64.encodeToString(("{\"userId\":\"" + u.id + "\",\"iat\":" + System.currentTimeMillis() / 1000
                + ",\"jti\":\"" + tokens.size() + "\"}").getBytes(StandardCharsets.UTF_8));
        String token;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(tokenSecret, "HmacSHA256"));
            token = head + "." + payload + "." + b64.encodeToString(mac.doFinal((head + "." + payload).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        tokens.put(token, u.id);
        return token;
    }

    /** uid of a token this server issued, else null */
    public synchronized Long uidOfToken(String token) {
        return token == null ? null : tokens.get(token.trim());
    }

    // second factors: SMS codes, verify tokens, MFA (TOTP, RFC 6238) ---------------------

    /** Sends (records) a new 6-digit SMS code for the phone and returns it. */
    public synchronized String sendSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The last code sent to the phone, or null; a test reads it as the phone's owner would. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Checks and uses up the phone's SMS code. */
    public synchronized boolean checkSmsCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) {
            return false;
        }
        smsCodes.remove(phone);
        return true;
    }

    public synchronized String issueVerifyToken(long uid, String phone) {
        String token = hex(digest("MD5", uid + ":" + phone + ":" + random.nextLong()));
        verifyTokens.put(token, uid + ":" + phone);
        return token;
    }

    /** Uses up the token if it was issued to uid for phone. */
    public synchronized boolean takeVerifyToken(String token, long uid, String phone) {
        if (token == null || !(uid + ":" + phone).equals(verifyTokens.get(token))) {
            return false;
        }
        verifyTokens.remove(token);
        return true;
    }

    public synchronized void setPhone(long uid, String phone) {
        users.get(uid).phone = phone;
    }

    /** A new base32 secret for uid, kept until bindMfa. */
    public synchronized String generateMfaSecret(long uid) {
        byte[] key = new byte[10];
        random.nextBytes(key);
        String secret = base32(key);
        pendingMfa.put(uid, secret);
        return secret;
    }

    /** Binds the generated secret when the code is right for it. */
    public synchronized boolean bindMfa(long uid, String secret, String code) {
        if (secret == null || !secret.equals(pendingMfa.get(uid)) || !checkTotp(secret, code)) {
            return false;
        }
        pendingMfa.remove(uid);
        users.get(uid).mfaSecret = secret;
        return true;
    }

    /** A code within one 30-second step of now. */
    public static boolean checkTotp(String secret, String code) {
        long step = System.currentTimeMillis() / 30_000L;
        for (long s = step - 1; s <= step + 1; s++) {
            if (totp(secret, s).equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** The 6-digit TOTP code of the secret at the given 30-second step. */
    public static String totp(String secret, long step) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(unbase32(secret), "HmacSHA1"));
            byte[] h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(step).array());
            int o = h[h.length - 1] & 0xf;
            int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format("%06d", bin % 1_000_000);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    static String base32(byte[] data) {
        StringBuilder sb = new StringBuilder();
        int buffer = 0;
        int bits = 0;
        for (byte b : data) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                sb.append(BASE32.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) {
            sb.append(BASE32.charAt((buffer << (5 - bits)) & 31));
        }
        return sb.toString();
    }

    static byte[] unbase32(String text) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        int buffer = 0;
        int bits = 0;
        for (char c : text.toUpperCase().toCharArray()) {
            buffer = (buffer << 5) | BASE32.indexOf(c);
            bits += 5;
            if (bits >= 8) {
                out.write((buffer >> (bits - 8)) & 0xff);
                bits -= 8;
            }
        }
        return out.toByteArray();
    }

    public synchronized void setBalance(long uid, long fen) {
        users.get(uid).balance = fen;
    }

    public synchronized void putConfig(String name, String value) {
        config.put(name, value);
    }

    public synchronized Map<String, String> config() {
        return new LinkedHashMap<>(config);
    }


    // wallet: methods, withdraw rule, withholds, crypto top-ups, pay codes, red packets --------

    /** A chain of a coin: its display name, protocol and code. */
    public static class Chain {
        public String name;
        public String protocol;
        public String code;
    }

    public static class Coin {
        public String symbol;
        public String icon = "";
        /** CNY per coin */
        public java.math.BigDecimal rate;
        public final List<Chain> chains = new ArrayList<>();
    }

    /** A withdraw (fiat when symbol is empty) or a top-up, amounts in fen. */
    public static class Transfer {
        public String reqid;
        public long uid;
        /** top-up: 1 WeChat, 2 Alipay, 3 bank, 4 blockchain */
        public int type;
        /** 1 success, 2 processing, 3 failed */
        public String status = "1";
        public long amount;
        public long commission;
        public String symbol = "";
        public String chain = "";
        public String address = "";
        public String coinAmount = "";
        public String txid = "";
        public java.math.BigDecimal rate;
        public long createTime;
        public long completeTime;
    }

    public static class RedPacket {
        public String serial;
        public long fromUid;
        public String mode;
        public String chatlinkid;
        public int num;
        public String remark;
        public long amount;
        public long toUid;
        /** INIT until paid, SEND while grabbable, SUCCESS when all grabbed, TIMEOUT expired */
        public String status = "INIT";
        /** uid -> fen grabbed, in grab order */
        public final Map<Long, Long> grabs = new LinkedHashMap<>();
        // paying and grabbing (see the red packet block below): when paid, the shares not yet
        // grabbed, the shares kept for designated members (lucky: lucky kings, tail numbers) and
        // how long they are kept (seconds after paying; 0: as long as the packet lasts)
        public long sentAt;
        public final List<Long> shares = new ArrayList<>();
        public final Map<Long, Long> reserved = new LinkedHashMap<>();
        public final List<Long> luckyKings = new ArrayList<>();
        public final Map<Long, Integer> tailNums = new LinkedHashMap<>();
        public long deadKillTime;
    }

    private final List<Integer> withdrawMethods = new ArrayList<>(List.of(3, 4));
    private final List<Integer> depositMethods = new ArrayList<>(List.of(4));
    private long withdrawMin = 100;
    private long withdrawMax = 5_000_000;
    /** withdraw fee in per mille of the amount */
    private long commissionPermille = 5;
    private final Map<String, Coin> coins = new LinkedHashMap<>();
    private final Map<String, String> depositAddresses = new HashMap<>();
    private final List<Transfer> withholds = new ArrayList<>();
    private final List<Transfer> recharges = new ArrayList<>();
    public static final String PAYMENT_CODE = "P";
    public static final String RECEIPT_CODE = "R";
    /** live pay codes (kind letter first) -> owner */
    private final Map<String, Long> payCodes = new HashMap<>();
    private final Map<String, RedPacket> redPackets = new LinkedHashMap<>();
    private long nextTransfer = 1;
    private long nextRedPacket = 1;

    public synchronized void setPayPwd(long uid, String loginname, String password) {
        users.get(uid).payPwdHash = pwdHash(loginname, password);
    }

    public synchronized boolean checkPayPwd(User u, String payPwdHash) {
        return u.payPwdHash != null && u.payPwdHash.equals(payPwdHash);
    }

    public synchronized void setMethods(List<Integer> withdraw, List<Integer> deposit) {
        withdrawMethods.clear();
        withdrawMethods.addAll(withdraw);
        depositMethods.clear();
        depositMethods.addAll(deposit);
    }

    public synchronized List<Integer> withdrawMethods() {
        return new ArrayList<>(withdrawMethods);
    }

    public synchronized List<Integer> depositMethods() {
        return new ArrayList<>(depositMethods);
    }

    public synchronized void setWithdrawRule(long minFen, long maxFen, long permille) {
        withdrawMin = minFen;
        withdrawMax = maxFen;
        commissionPermille = permille;
    }

    public synchronized long withdrawMin() {
        return withdrawMin;
    }

    public synchronized long withdrawMax() {
        return withdrawMax;
    }

    /** The fee for an amount, rounded up to a whole fen. */
    public synchronized long commission(long amountFen) {
        return (amountFen * commissionPermille + 999) / 1000;
    }

    public synchronized Coin addCoin(String symbol, String cnyRate, String... chainCodes) {
        Coin c = new Coin();
        c.symbol = symbol;
        c.rate = new java.math.BigDecimal(cnyRate);
        for (String code : chainCodes) {
            Chain ch = new Chain();
            ch.code = code;
            ch.name = code;
            ch.protocol = code;
            c.chains.add(ch);
        }
        coins.put(symbol, c);
        return c;
    }

    public synchronized List<Coin> coins() {
        return new ArrayList<>(coins.values());
    }

    public synchronized Coin coin(String symbol) {
        return coins.get(symbol);
    }

    /** The user's deposit address on a chain, made once and kept. */
    public synchronized String depositAddress(long uid, String chain, String symbol) {
        return depositAddresses.computeIfAbsent(uid + "/" + chain + "/" + symbol, k -> {
            byte[] b = new byte[20];
            random.nextBytes(b);
            return "0x" + hex(b);
        });
    }

    /**
     * A coin amount arrived at the user's deposit address: credited in fen at the coin's rate and
     * listed as a blockchain top-up.
     */
    public synchronized Transfer deposit(String address, String coinAmount, String txid) {
        for (Map.Entry<String, String> e : depositAddresses.entrySet()) {
            if (e.getValue().equals(address)) {
                String[] key = e.getKey().split("/");
                Coin coin = coins.get(key[2]);
                Transfer t = newTransfer(Long.parseLong(key[0]), 4);
                t.chain = key[1];
                t.symbol = coin.symbol;
                t.address = address;
                t.coinAmount = coinAmount;
                t.txid = txid;
                t.rate = coin.rate;
                t.amount = new java.math.BigDecimal(coinAmount).multiply(coin.rate).movePointRight(2)
                        .setScale(0, java.math.RoundingMode.DOWN).longValueExact();
                t.completeTime = t.createTime;
                users.get(t.uid).balance += t.amount;
                recharges.add(0, t);
                return t;
            }
        }
        return null;
    }

    public synchronized List<Transfer> recharges(long uid) {
        List<Transfer> out = new ArrayList<>();
        for (Transfer t : recharges) {
            if (t.uid == uid) {
                out.add(t);
            }
        }
        return out;
    }

    /**
     * Withdraws amountFen (fee included) to a coin address, or to the user's withdraw account when
     * symbol is empty. Returns null with the reason in why[0] when refused.
     */
    public synchronized Transfer withhold(long uid, long amountFen, String symbol, String chain, String address, String[] why) {
        User u = users.get(uid);
        if (amountFen <= 0 || amountFen < withdrawMin || amountFen > withdrawMax) {
            why[0] = "amount out of range";
            return null;
        }
        if (amountFen > u.balance) {
            why[0] = "insufficient balance";
            return null;
        }
        Coin coin = null;
        if (!symbol.isEmpty()) {
            coin = coins.get(symbol);
            if (coin == null || address.isEmpty() || coin.chains.stream().noneMatch(c -> c.code.equals(chain))) {
                why[0] = "unknown coin, chain or address";
                return null;
            }
        }
        Transfer t = newTransfer(uid, coin == null ? 3 : 4);
        t.amount = amountFen;
        t.commission = commission(amountFen);
        t.symbol = symbol;
        t.chain = chain;
        t.address = address;
        t.status = "2";
        if (coin != null) {
            t.rate = coin.rate;
            t.coinAmount = java.math.BigDecimal.valueOf(amountFen - t.commission, 2)
                    .divide(coin.rate, 6, java.math.RoundingMode.DOWN).toPlainString();
        }
        u.balance -= amountFen;
        withholds.add(0, t);
        return t;
    }

    public synchronized List<Transfer> withholds(long uid) {
        List<Transfer> out = new ArrayList<>();
        for (Transfer t : withholds) {
            if (t.uid == uid) {
                out.add(t);
            }
        }
        return out;
    }

    private Transfer newTransfer(long uid, int type) {
        Transfer t = new Transfer();
        t.reqid = "T" + (nextTransfer++);
        t.uid = uid;
        t.type = type;
        t.createTime = System.currentTimeMillis();
        return t;
    }

    /**
     * A fresh code of the user: kind PAYMENT (others collect from it) or RECEIPT (others pay to
     * it); the user's old code of that kind stops working.
     */
    public synchronized String newPayCode(long uid, String kind) {
        payCodes.entrySet().removeIf(e -> e.getValue() == uid && e.getKey().startsWith(kind));
        byte[] b = new byte[12];
        random.nextBytes(b);
        String code = kind + hex(b);
        payCodes.put(code, uid);
        return code;
    }

    /** The owner of a live code of this kind, or null. */
    public synchronized Long payCodeOwner(String code, String kind) {
        return code.startsWith(kind) ? payCodes.get(code) : null;
    }

    /** Sends a notice to a user's IM sockets (the TCP server sets it). */
    public interface Notifier {
        void notify(long uid, int cmd, Object body);
    }

    /** TCP notices of QR payments: to the payer, to the receiver, password asked, pending one done */
    public static final int PAYMENT_NTF = 991;
    public static final int RECEIPT_NTF = 992;
    public static final int PAYMENT_APPLY_PWD_NTF = 993;
    public static final int PAYMENT_FINISHED_NTF = 994;

    /** A QR payment from payer to receiver waiting for the payer's pay password. */
    public static class PendingPayment {
        public String reqId;
        public long fromUid;
        public long toUid;
        public long amount;
    }

    private Notifier notifier = (uid, cmd, body) -> {
    };
    private final Map<String, PendingPayment> pendingPayments = new HashMap<>();
    /** users whose pay code can be collected from without the password, up to their credit amount */
    private final Set<Long> creditOpen = new TreeSet<>();
    /** uid -> password-free amount in fen */
    private final Map<Long, Long> creditAmounts = new HashMap<>();

    public synchronized void setNotifier(Notifier notifier) {
        this.notifier = notifier;
    }

    /** Password-free collection from the user's pay code: on or off. */
    public synchronized void setCreditOpen(long uid, boolean open) {
        if (open) {
            creditOpen.add(uid);
        } else {
            creditOpen.remove(uid);
        }
    }

    public synchronized boolean creditOpen(long uid) {
        return creditOpen.contains(uid);
    }

    /** The most a merchant may collect at once without the password, in fen. */
    public synchronized void setCreditAmount(long uid, long amountFen) {
        creditAmounts.put(uid, amountFen);
    }

    public synchronized long creditAmount(long uid) {
        return creditAmounts.getOrDefault(uid, 0L);
    }

    /**
     * Moves amountFen from payer to receiver and tells both (991 to the payer, 992 to the
     * receiver). Returns the reason when refused.
     */
    public synchronized String pay(long fromUid, long toUid, long amountFen) {
        User from = users.get(fromUid);
        User to = users.get(toUid);
        if (to == null || fromUid == toUid) {
            return "no such receiver";
        }
        if (amountFen <= 0) {
            return "bad amount";
        }
        if (amountFen > from.balance) {
            return "insufficient balance";
        }
        from.balance -= amountFen;
        to.balance += amountFen;
        Map<String, String> body = paymentBody(from, to, amountFen);
        notifier.notify(fromUid, PAYMENT_NTF, body);
        notifier.notify(toUid, RECEIPT_NTF, body);
        return null;
    }

    /**
     * A merchant collects from the payer's pay code: paid at once within the payer's password-free
     * amount, else held until the payer gives the password (993 asks for it).
     */
    public synchronized PendingPayment collect(long merchantUid, long payerUid, long amountFen) {
        if (creditOpen.contains(payerUid) && amountFen <= creditAmount(payerUid)) {
            return null;
        }
        PendingPayment p = new PendingPayment();
        p.reqId = "P" + (nextTransfer++);
        p.fromUid = payerUid;
        p.toUid = merchantUid;
        p.amount = amountFen;
        pendingPayments.put(p.reqId, p);
        Map<String, String> body = paymentBody(users.get(payerUid), users.get(merchantUid), amountFen);
        body.put("reqId", p.reqId);
        notifier.notify(payerUid, PAYMENT_APPLY_PWD_NTF, body);
        return p;
    }

    /** The payer's password came for a held payment: it is paid and the merchant told (994). */
    public synchronized String finishPending(long payerUid, String reqId) {
        PendingPayment p = pendingPayments.get(reqId);
        if (p == null || p.fromUid != payerUid) {
            return "no such payment";
        }
        String refused = pay(p.fromUid, p.toUid, p.amount);
        if (refused == null) {
            pendingPayments.remove(reqId);
            Map<String, String> body = paymentBody(users.get(p.fromUid), users.get(p.toUid), p.amount);
            body.put("reqId", reqId);
            notifier.notify(p.toUid, PAYMENT_FINISHED_NTF, body);
        }
        return refused;
    }

    private static Map<String, String> paymentBody(User from, User to, long amountFen) {
        Map<String, String> body = new LinkedHashMap<>();
        body.put("amount", String.valueOf(amountFen));
        body.put("fromUid", String.valueOf(from.id));
        body.put("fromNick", from.nick);
        body.put("fromAvatar", from.avatar);
        body.put("toUid", String.valueOf(to.id));
        body.put("toNick", to.nick);
        body.put("toAvatar", to.avatar);
        return body;
    }

    /** An unpaid red packet; its serial is a number. */
    public synchronized RedPacket initRedPacket(long uid, String mode, String chatlinkid, int num, String remark, long amountFen, long toUid) {
        RedPacket r = new RedPacket();
        r.serial = String.valueOf(nextRedPacket++);
        r.fromUid = uid;
        r.mode = mode;
        r.chatlinkid = chatlinkid;
        r.num = num;
        r.remark = remark;
        r.amount = amountFen;
        r.toUid = toUid;
        redPackets.put(r.serial, r);
        return r;
    }

    public synchronized RedPacket redPacket(String serial) {
        RedPacket r = redPackets.get(serial);
        if (r != null) {
            expire(r);
        }
        return r;
    }

    // red packets: designated members, pay into the chat, grab, expiry -------------------------

    /** a paid red packet can be grabbed for a day; then what is left goes back to its sender */
    public static final long RED_PACKET_TTL_MS = 24L * 3600 * 1000;
    /** InnerMsgType RED_PAPER */
    public static final int RED_PAPER_CT = 11;

    /**
     * The designated members of a lucky packet (mode 2) of a group: lucky kings (uids, comma
     * separated) get the largest shares, tail-number members ([{"uid","tailNum"}]) a share whose
     * last fen digit is theirs, while deadKillTime seconds have not passed since paying (0: while
     * the packet lasts). Returns why they are refused, or null.
     */
    public synchronized String designate(RedPacket r, String luckyUids, String tailNumsJson, long deadKillTime) {
        for (String uid : luckyUids.split(",")) {
            if (!uid.trim().isEmpty()) {
                r.luckyKings.add(Long.parseLong(uid.trim()));
            }
        }
        if (!tailNumsJson.isEmpty()) {
            for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(tailNumsJson).getAsJsonArray()) {
                com.google.gson.JsonObject o = e.getAsJsonObject();
                r.tailNums.put(o.get("uid").getAsLong(), o.get("tailNum").getAsInt() % 10);
            }
        }
        r.deadKillTime = deadKillTime;
        if (r.luckyKings.isEmpty() && r.tailNums.isEmpty()) {
            return null;
        }
        Link link = links.get(r.chatlinkid);
        if (!"2".equals(r.mode) || link == null || link.chatmode != CHATMODE_GROUP) {
            return "designated members only in a lucky group packet";
        }
        Set<Long> all = new TreeSet<>(r.luckyKings);
        all.addAll(r.tailNums.keySet());
        if (all.size() != r.luckyKings.size() + r.tailNums.size()) {
            return "a member is designated twice";
        }
        if (all.size() > r.num || !groups.get(link.groupId).members.keySet().containsAll(all)) {
            return "designated members must be group members, no more than the packets";
        }
        return null;
    }

    /**
     * Pays uid's unpaid red packet from their balance and puts it into its chat: a ct 11 message
     * with the red body the message row reads, relayed to both sides (603/607). Returns why it is
     * refused, or null.
     */
    public synchronized String payRedPacket(long uid, String serial) {
        RedPacket r = redPackets.get(serial);
        if (r == null || r.fromUid != uid) {
            return "no such red packet";
        }
        if (!"INIT".equals(r.status)) {
            return "red packet already paid";
        }
        User from = users.get(uid);
        if (r.amount > from.balance) {
            return "insufficient balance";
        }
        if (linkOf(uid, r.chatlinkid) == null) {
            return "not in this chat";
        }
        from.balance -= r.amount;
        r.status = "SEND";
        r.sentAt = System.currentTimeMillis();
        split(r);
        Msg m = new Msg();
        m.ct = RED_PAPER_CT;
        m.c = r.remark;
        m.serialNumber = r.serial;
        m.perViewer = viewer -> {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("red", redBody(r, viewer));
            return o;
        };
        send(uid, r.chatlinkid, m);
        return null;
    }

    /**
     * The shares of a paid packet: lucky (mode 2) random, each between 1 fen and twice the mean
     * of what is left, the largest kept for the lucky kings and one per tail-number member moved
     * to end with its digit; otherwise equal (the last takes the odd fen).
     */
    private void split(RedPacket r) {
        long left = r.amount;
        for (int n = r.num; n > 0; n--) {
            long share = n == 1 ? left : "2".equals(r.mode) ? 1 + Math.floorMod(random.nextLong(), Math.max(1, 2 * left / n - 1)) : left / n;
            r.shares.add(share);
            left -= share;
        }
        r.shares.sort(java.util.Collections.reverseOrder());
        for (long king : r.luckyKings) {
            r.reserved.put(king, r.shares.remove(0));
        }
        for (Map.Entry<Long, Integer> t : r.tailNums.entrySet()) {
            long s = r.shares.remove(r.shares.size() - 1);
            long target = s - s % 10 + t.getValue();
            target = target < 1 ? target + 10 : target;
            for (int j = r.shares.size() - 1; j >= 0 && target != s; j--) {
                if (r.shares.get(j) - (target - s) >= 1) {
                    r.shares.set(j, r.shares.get(j) - (target - s));
                    s = target;
                }
            }
            r.reserved.put(t.getKey(), s);
        }
    }

    /** The red body of the packet's message as the viewer reads it (InnerMsgRed). */
    private Map<String, Object> redBody(RedPacket r, long viewer) {
        expire(r);
        Map<String, Object> red = new LinkedHashMap<>();
        red.put("serialnumber", r.serial);
        red.put("rid", r.serial);
        red.put("text", r.remark);
        // 0 one-to-one, 1 group, 2 exclusive
        red.put("mode", links.get(r.chatlinkid).chatmode == CHATMODE_P2P ? 0 : r.toUid != 0 ? 2 : 1);
        // 1 sent, 5 all grabbed, 6 expired
        red.put("status", "SUCCESS".equals(r.status) ? "5" : "TIMEOUT".equals(r.status) ? "6" : "1");
        if (r.grabs.containsKey(viewer)) {
            red.put("grabstatus", "1");
        }
        red.put("toUid", r.toUid == 0 ? "" : String.valueOf(r.toUid));
        red.put("toNick", r.toUid == 0 ? "" : users.get(r.toUid).nick);
        return red;
    }

    /**
     * uid grabs a share of the packet: credited to their balance and recorded; the packet ends
     * when all shares are taken. Returns why it is refused, or null.
     */
    public synchronized String grabRedPacket(long uid, String serial) {
        RedPacket r = redPacket(serial);
        if (r == null || "INIT".equals(r.status)) {
            return "no such red packet";
        }
        Link link = linkOf(uid, r.chatlinkid);
        if (link == null) {
            return "not in this chat";
        }
        if (r.grabs.containsKey(uid)) {
            return "already grabbed";
        }
        if (!"SEND".equals(r.status)) {
            return "TIMEOUT".equals(r.status) ? "red packet expired" : "red packet all taken";
        }
        if (link.chatmode == CHATMODE_P2P ? uid == r.fromUid : r.toUid != 0 && r.toUid != uid) {
            return "red packet for another member";
        }
        if (r.deadKillTime > 0 && System.currentTimeMillis() > r.sentAt + r.deadKillTime * 1000) {
            // the designated shares are kept no longer
            r.shares.addAll(r.reserved.values());
            r.reserved.clear();
        }
        long share;
        if (r.reserved.containsKey(uid)) {
            share = r.reserved.remove(uid);
        } else if (!r.shares.isEmpty()) {
            share = r.shares.remove(0);
        } else {
            // only designated shares are left and their members have not come
            share = r.reserved.remove(r.reserved.keySet().iterator().next());
        }
        users.get(uid).balance += share;
        r.grabs.put(uid, share);
        if (r.grabs.size() == r.num) {
            r.status = "SUCCESS";
        }
        return null;
    }

    /** A packet past its day ends: what is left goes back to its sender. */
    private void expire(RedPacket r) {
        if ("SEND".equals(r.status) && System.currentTimeMillis() > r.sentAt + RED_PACKET_TTL_MS) {
            long left = r.amount;
            for (long g : r.grabs.values()) {
                left -= g;
            }
            users.get(r.fromUid).balance += left;
            r.shares.clear();
            r.reserved.clear();
            r.status = "TIMEOUT";
        }
    }

    // friends and groups --------------------------------------------------------------------

    /** Makes two users friends; returns their chat link id. */
    public synchronized String addFriend(long uid, long friendUid) {
        String existing = friendLink(uid, friendUid);
        if (existing != null) {
            return existing;
        }
        Link link = new Link();
        link.id = String.valueOf(nextLinkId++);
        link.chatmode = CHATMODE_P2P;
        link.uidA = uid;
        link.uidB = friendUid;
        links.put(link.id, link);
        friendLinks.computeIfAbsent(uid, k -> new LinkedHashMap<>()).put(friendUid, link.id);
        friendLinks.computeIfAbsent(friendUid, k -> new LinkedHashMap<>()).put(uid, link.id);
        return link.id;
    }

    public synchronized String friendLink(long uid, long friendUid) {
        Map<Long, String> mine = friendLinks.get(uid);
        return mine == null ? null : mine.get(friendUid);
    }

    public synchronized List<Long> friends(long uid) {
        Map<Long, String> mine = friendLinks.get(uid);
        return mine == null ? new ArrayList<>() : new ArrayList<>(mine.keySet());
    }

    /** Creates a group owned by ownerUid with the given members; it shows in every member's chat list. */
    public synchronized Group createGroup(long ownerUid, String name, long... memberUids) {
        Group g = new Group();
        g.id = nextGroupId++;
        g.name = name;
        groups.put(g.id, g);
        Link link = new Link();
        link.id = "-" + g.id;
        link.chatmode = CHATMODE_GROUP;
        link.groupId = g.id;
        links.put(link.id, link);
        addMember(g, ownerUid, ROLE_OWNER);
        for (long uid : memberUids) {
            addMember(g, uid, ROLE_MEMBER);
        }
        return g;
    }

    private void addMember(Group g, long uid, int role) {
        Member m = new Member();
        m.uid = uid;
        m.role = role;
        m.createtime = m.updatetime = nextSt();
        g.members.put(uid, m);
        links.get("-" + g.id).listed.add(uid);
    }

    public synchronized Group group(long groupId) {
        return groups.get(groupId);
    }

    public synchronized List<Group> groupsOf(long uid) {
        List<Group> out = new ArrayList<>();
        for (Group g : groups.values()) {
            if (g.members.containsKey(uid)) {
                out.add(g);
            }
        }
        return out;
    }

    // group management: members joining, leaving, removed, the owner, mute, dissolving, renaming
    // (each with its tip in the chat and the 750 group notice), daily sign-in, join applications

    /** TCP group notice; its opers as the app reads them (WxGroupOperNtf.Oper, WxGroupOperNtfSync) */
    public static final int GROUP_OPER_NTF = 750;
    public static final int OPER_DEL_GROUP = 1;
    public static final int OPER_MEMBERS_CHANGED = 2;
    public static final int OPER_RENAMED = 3;
    public static final int OPER_EXIT_GROUP = 5;
    public static final int ROLE_MANAGER = 3;
    /** InnerMsgType.JOIN_GROUP_APPLY */
    public static final int CT_JOIN_GROUP_APPLY = 10;

    /** A member's application to bring users into a group, waiting for the owner (status 2) or agreed (1). */
    public static class JoinApply {
        public long id;
        public long groupId;
        public long applicant;
        public String applymsg;
        public int status = 2;
        public final List<Long> invitees = new ArrayList<>();
    }

    private final Map<Long, JoinApply> joinApplies = new LinkedHashMap<>();
    /** a user's chat-list row as chat/list gives it (set by the HTTP side), or null */
    private java.util.function.BiFunction<Long, Link, Map<String, Object>> chatRows = (uid, link) -> null;

    public synchronized void setChatRows(java.util.function.BiFunction<Long, Link, Map<String, Object>> chatRows) {
        this.chatRows = chatRows;
    }

    public synchronized void groupOper(long uid, Group g, int oper, String c) {
        groupOper(uid, g, oper, String.valueOf(g.id), c, null);
    }

    /**
     * 750 to uid: {oper, chatlinkid, bizdata (the group id, or the message's mid for the opers on a
     * message), c, cap, chatItems (uid's chat-list row, when listed)}.
     */
    private void groupOper(long uid, Group g, int oper, String bizdata, String c, String cap) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("oper", oper);
        body.put("chatlinkid", groupLinkId(g.id));
        body.put("bizdata", bizdata);
        body.put("c", c);
        body.put("cap", cap);
        Map<String, Object> row = chatItems(uid, links.get(groupLinkId(g.id)));
        if (row != null) {
            body.put("chatItems", row);
        }
        notifier.notify(uid, GROUP_OPER_NTF, body);
    }

    /** uid's chat-list row of the link with its chatlinkid (a notice's chatItems), or null when not listed. */
    private Map<String, Object> chatItems(long uid, Link link) {
        Map<String, Object> row = chatRows.apply(uid, link);
        if (row != null) {
            row = new LinkedHashMap<>(row);
            row.put("chatlinkid", link.id);
        }
        return row;
    }

    private void groupOperToMembers(Group g, int oper, String c) {
        for (long uid : new ArrayList<>(g.members.keySet())) {
            groupOper(uid, g, oper, c);
        }
    }

    public synchronized boolean manages(Group g, long uid) {
        Member m = g.members.get(uid);
        return m != null && (m.role == ROLE_OWNER || m.role == ROLE_MANAGER);
    }

    /** uid joins the group (brought in by operUid): a "join" tip, and 750 to every member. */
    public synchronized void joinGroup(long groupId, long operUid, long uid) {
        Group g = groups.get(groupId);
        addMember(g, uid, ROLE_MEMBER);
        Msg tip = notice(operUid, groupLinkId(groupId), "join", users.get(operUid).nick + " invited " + users.get(uid).nick, 0);
        tip.tonicks = users.get(uid).nick;
        groupOperToMembers(g, OPER_MEMBERS_CHANGED, null);
    }

    /**
     * uid is out of the group (left, or removed by operUid, with its messages when withMessages):
     * its tip, 750 EXIT_GROUP to uid and MEMBERS_CHANGED to the others. The owner cannot leave.
     */
    public synchronized String leaveGroup(long groupId, long operUid, long uid, boolean withMessages) {
        Group g = groups.get(groupId);
        Member m = g == null ? null : g.members.get(uid);
        if (m == null) {
            return "not a member of this group";
        }
        if (m.role == ROLE_OWNER) {
            return "the owner cannot leave the group";
        }
        if (operUid != uid && (!manages(g, operUid) || m.role == ROLE_MANAGER && g.members.get(operUid).role != ROLE_OWNER)) {
            return "no right to remove this member";
        }
        String nick = users.get(uid).nick;
        Msg tip = operUid == uid ? notice(uid, groupLinkId(groupId), "leave", nick + " left", 0)
                : notice(operUid, groupLinkId(groupId), "operkick", users.get(operUid).nick + " removed " + nick, 0);
        tip.tonicks = nick;
        g.members.remove(uid);
        links.get(groupLinkId(groupId)).listed.remove(uid);
        if (withMessages) {
            g.kicked.add(uid);
        }
        groupOper(uid, g, OPER_EXIT_GROUP, null);
        groupOperToMembers(g, OPER_MEMBERS_CHANGED, null);
        return null;
    }

    /** The owner dissolves the group: 750 DEL_GROUP to every member, and the group is gone. */
    public synchronized String dissolve(long groupId, long uid) {
        Group g = groups.get(groupId);
        if (g == null || g.members.get(uid) == null || g.members.get(uid).role != ROLE_OWNER) {
            return "only the owner dissolves the group";
        }
        groupOperToMembers(g, OPER_DEL_GROUP, null);
        groups.remove(groupId);
        return null;
    }

    /** The group's new name: 750 RENAMED to every member. */
    public synchronized void rename(Group g, String name) {
        g.name = name;
        groupOperToMembers(g, OPER_RENAMED, name);
    }

    /** The owner hands the group to another member and becomes a member. */
    public synchronized String changeOwner(long groupId, long uid, long otherUid) {
        Group g = groups.get(groupId);
        Member owner = g == null ? null : g.members.get(uid);
        Member other = g == null ? null : g.members.get(otherUid);
        if (owner == null || owner.role != ROLE_OWNER || other == null || uid == otherUid) {
            return "only the owner hands the group to another member";
        }
        owner.role = ROLE_MEMBER;
        other.role = ROLE_OWNER;
        owner.updatetime = nextSt();
        other.updatetime = nextSt();
        groupOperToMembers(g, OPER_MEMBERS_CHANGED, null);
        return null;
    }

    /** The owner or a manager mutes (or lets speak again) a member: its tip, and the member's sync row. */
    public synchronized String setForbidden(long groupId, long operUid, long uid, boolean forbidden) {
        Group g = groups.get(groupId);
        Member m = g == null ? null : g.members.get(uid);
        if (m == null || !manages(g, operUid) || m.role == ROLE_OWNER || operUid == uid) {
            return "no right to mute this member";
        }
        m.forbiddenflag = forbidden ? 1 : 2;
        m.updatetime = nextSt();
        String nick = users.get(uid).nick;
        Msg tip = notice(operUid, groupLinkId(groupId), forbidden ? "forbidden" : "cancelforbidden",
                users.get(operUid).nick + (forbidden ? " muted " : " unmuted ") + nick, 0);
        tip.tonicks = nick;
        return null;
    }

    /** uid may not speak in the group chat: muted, or the whole group muted and uid neither owner nor manager. */
    public synchronized boolean mutedIn(long uid, String chatlinkid) {
        Link link = linkOf(uid, chatlinkid);
        Group g = link == null || link.chatmode != CHATMODE_GROUP ? null : groups.get(link.groupId);
        return g != null && (g.members.get(uid).forbiddenflag == 1 || g.settings.get("forbiddenflag") == 1 && !manages(g, uid));
    }

    /** Today's sign-in of a member; refused when sign-in is off or done today. */
    public synchronized String signin(Group g, long uid) {
        if (g.settings.get("groupsign") != 1) {
            return "sign-in is off in this group";
        }
        if (signedToday(g, uid)) {
            return "already signed in today";
        }
        g.signins.put(uid, java.time.LocalDate.now().toString());
        return null;
    }

    public synchronized boolean signedToday(Group g, long uid) {
        return java.time.LocalDate.now().toString().equals(g.signins.get(uid));
    }

    /**
     * A member applies to bring users into the group: a join-application message (ct 10, apply
     * {groupid, applymsg, id, operuid, status}) that only the owner sees.
     */
    public synchronized JoinApply applyToJoin(long groupId, long applicant, String applymsg, long... invitees) {
        Group g = groups.get(groupId);
        JoinApply a = new JoinApply();
        a.id = joinApplies.size() + 1;
        a.groupId = groupId;
        a.applicant = applicant;
        a.applymsg = applymsg;
        for (long u : invitees) {
            a.invitees.add(u);
        }
        joinApplies.put(a.id, a);
        Msg m = new Msg();
        m.ct = CT_JOIN_GROUP_APPLY;
        m.c = applymsg;
        m.content.put("apply", Map.of("groupid", groupId, "applymsg", applymsg, "id", a.id, "operuid", applicant, "status", a.status));
        for (Member member : g.members.values()) {
            if (member.role == ROLE_OWNER) {
                m.sigleuid = member.uid;
            }
        }
        send(applicant, groupLinkId(groupId), m);
        return a;
    }

    public synchronized JoinApply joinApply(long id) {
        return joinApplies.get(id);
    }

    // messages ------------------------------------------------------------------------------

    /** The link if uid takes part in it, else null. */
    public synchronized Link linkOf(long uid, String chatlinkid) {
        Link link = chatlinkid == null ? null : links.get(chatlinkid);
        if (link == null) {
            return null;
        }
        if (link.chatmode == CHATMODE_P2P) {
            return link.uidA == uid || link.uidB == uid ? link : null;
        }
        Group g = groups.get(link.groupId);
        return g != null && g.members.containsKey(uid) ? link : null;
    }

    /** Stores a message from uid in its link with the next seq; null when uid is not in the link. */
    public synchronized Msg store(long uid, String chatlinkid, String c, String cmid) {
        Link link = linkOf(uid, chatlinkid);
        if (link == null) {
            return null;
        }
        Msg m = new Msg();
        m.c = c;
        m.cmid = cmid;
        return put(uid, link, m);
    }

    /** Gives the draft its place in the link (mid, seq, time, sender, receiver or group) and keeps it. */
    private Msg put(long uid, Link link, Msg m) {
        m.mid = nextMid++;
        m.seq = link.msgs.size() + 1;
        m.st = nextSt();
        m.chatlinkid = link.id;
        m.from = uid;
        m.d = users.get(uid).devicetype;
        if (link.chatmode == CHATMODE_P2P) {
            m.to = link.peerOf(uid);
            link.listed.add(uid);
            link.listed.add(m.to);
        } else {
            m.groupId = link.groupId;
            Member member = groups.get(link.groupId).members.get(uid);
            m.grole = member == null ? 0 : member.role;
            link.listed.addAll(groups.get(link.groupId).members.keySet());
        }
        link.msgs.add(m);
        link.readSeq.put(uid, m.seq);
        return m;
    }

    /** The users a message goes to (sender included). */
    public synchronized List<Long> receivers(Link link) {
        List<Long> out = new ArrayList<>();
        if (link.chatmode == CHATMODE_P2P) {
            out.add(link.uidA);
            if (link.uidB != link.uidA) {
                out.add(link.uidB);
            }
        } else {
            out.addAll(groups.get(link.groupId).members.keySet());
        }
        return out;
    }

    /** Sync page: asc 2 = older than st, newest first; else newer than st, oldest first. */
    public synchronized List<Msg> page(Link link, long st, int asc, int page, int pageSize) {
        return page(link, 0, st, asc, page, pageSize);
    }

    /** The page as the viewer sees it (0: everyone's messages). */
    public synchronized List<Msg> page(Link link, long viewer, long st, int asc, int page, int pageSize) {
        List<Msg> picked = new ArrayList<>();
        for (Msg m : link.msgs) {
            if ((viewer == 0 || visible(m, link, viewer)) && (st <= 0 || (asc == 2 ? m.st < st : m.st > st))) {
                picked.add(m);
            }
        }
        if (asc == 2) {
            java.util.Collections.reverse(picked);
        }
        int from = Math.max(0, (page - 1) * pageSize);
        return new ArrayList<>(picked.subList(Math.min(from, picked.size()), Math.min(from + pageSize, picked.size())));
    }

    public synchronized int count(Link link, long st, int asc) {
        return page(link, st, asc, 1, Integer.MAX_VALUE).size();
    }

    public synchronized int count(Link link, long viewer, long st, int asc) {
        return page(link, viewer, st, asc, 1, Integer.MAX_VALUE).size();
    }

    public synchronized List<Msg> bySeqs(Link link, List<Long> seqs) {
        List<Msg> out = new ArrayList<>();
        for (Msg m : link.msgs) {
            if (seqs.contains(m.seq)) {
                out.add(m);
            }
        }
        return out;
    }

    public synchronized void markRead(long uid, Link link) {
        link.listed.add(uid);
        link.readSeq.put(uid, (long) link.msgs.size());
        long now = System.currentTimeMillis();
        boolean changed = false;
        for (Msg m : link.msgs) {
            if (m.to == uid && m.readAt == 0) {
                m.readAt = now;
                changed = true;
            }
        }
        if (changed) {
            userOper(link.peerOf(uid), link, uid, OPER_READ_ALL, "", null);
        }
    }

    /** The user's chat list rows: links with messages or groups, newest first. */
    public synchronized List<Link> chatList(long uid) {
        List<Link> out = new ArrayList<>();
        for (Link link : links.values()) {
            if (link.listed.contains(uid) && linkOf(uid, link.id) != null) {
                out.add(link);
            }
        }
        out.sort((a, b) -> Long.compare(lastSt(b), lastSt(a)));
        return out;
    }

    private static long lastSt(Link link) {
        return link.msgs.isEmpty() ? 0 : link.msgs.get(link.msgs.size() - 1).st;
    }

    public synchronized int unread(long uid, Link link) {
        long read = link.readSeq.getOrDefault(uid, 0L);
        int n = 0;
        for (Msg m : link.msgs) {
            if (m.seq > read && m.from != uid) {
                n++;
            }
        }
        return n;
    }

    // withdraw accounts (receipt QRs) and uploaded files ----------------------------------------

    /** A user's withdraw account of one type (1 WeChat, 2 Alipay): the QR image's url and/or the account. */
    public static class ReceiptQr {
        public int id;
        public long uid;
        public int type;
        public String url = "";
        public String account = "";
        public String accountRealName = "";
    }

    private final List<ReceiptQr> receiptQrs = new ArrayList<>();
    private int nextReceiptQr = 1;
    /** path -> bytes of the files saved from uploads, served as they are */
    private final Map<String, byte[]> files = new HashMap<>();

    /**
     * Saves the user's receipt QR of this type; an edit replaces the saved one (a null url keeps
     * its image). Null when it would have neither an image nor an account with its real name.
     */
    public synchronized ReceiptQr bindReceiptQr(long uid, int type, String url, String account, String accountRealName) {
        ReceiptQr q = receiptQrs.stream().filter(r -> r.uid == uid && r.type == type).findFirst().orElse(null);
        String image = url != null ? url : q == null ? "" : q.url;
        if (image.isEmpty() && (account.isEmpty() || accountRealName.isEmpty())) {
            return null;
        }
        if (q == null) {
            q = new ReceiptQr();
            q.id = nextReceiptQr++;
            q.uid = uid;
            q.type = type;
            receiptQrs.add(q);
        }
        q.url = image;
        q.account = account;
        q.accountRealName = accountRealName;
        return q;
    }

    /** The user's receipt QRs of a type; type 0: of every type. */
    public synchronized List<ReceiptQr> receiptQrs(long uid, int type) {
        List<ReceiptQr> out = new ArrayList<>();
        for (ReceiptQr q : receiptQrs) {
            if (q.uid == uid && (type == 0 || q.type == type)) {
                out.add(q);
            }
        }
        return out;
    }

    // chat: the full message model, relay to the receivers' sockets, chat-list opers ----------

    /** TCP notices of a new one-to-one / group message */
    public static final int FRIEND_CHAT_NTF = 603;
    public static final int GROUP_CHAT_NTF = 607;
    private static final com.google.gson.Gson MSG_GSON = new com.google.gson.Gson();
    /** chatlinkid or "g" + groupid or "u" + uid, each with the uid that reported it */
    private final List<String> complaints = new ArrayList<>();

    /**
     * Keeps a message of ct with its typed content (field name -> value, as the app's InnerMsg*
     * classes read them) from uid in the chat and relays it (603/607) to the receivers' sockets.
     */
    public synchronized Msg store(long uid, String chatlinkid, int ct, String c, Map<String, Object> content) {
        Msg m = new Msg();
        m.ct = ct;
        m.c = c;
        if (content != null) {
            m.content.putAll(content);
        }
        return send(uid, chatlinkid, m);
    }

    /**
     * Keeps the draft (ct, c, content, cmid, reply, at, ... set by the caller) and relays it; null when uid is not in the chat.
     * A receiver who has the chat open reads it at once.
     */
    public synchronized Msg send(long uid, String chatlinkid, Msg draft) {
        Link link = linkOf(uid, chatlinkid);
        if (link == null) {
            return null;
        }
        put(uid, link, draft);
        for (long r : receivers(link)) {
            if (r != uid && imLinks.inChat(r, link.id)) {
                markRead(r, link);
            }
        }
        relay(draft);
        return draft;
    }

    /** A notice the server writes into the chat (a tip), seen by everyone or only by sigleuid (0: everyone). */
    public synchronized Msg notice(long operUid, String chatlinkid, String sysmsgkey, String c, long sigleuid) {
        Msg m = new Msg();
        m.sendbysys = 1;
        m.sysmsgkey = sysmsgkey;
        m.c = c;
        m.opernick = users.get(operUid).nick;
        m.sigleuid = sigleuid;
        return send(operUid, chatlinkid, m);
    }

    /** Sends the message to every receiver who sees it (sender included), as each of them sees it. */
    public synchronized void relay(Msg m) {
        Link link = links.get(m.chatlinkid);
        for (long r : receivers(link)) {
            if (visible(m, link, r)) {
                notifier.notify(r, m.groupId != 0 ? GROUP_CHAT_NTF : FRIEND_CHAT_NTF, msgJson(m, true, r));
            }
        }
    }

    /** The message is in viewer's history: not deleted or cleared by them, not meant for another user only. */
    public synchronized boolean visible(Msg m, Link link, long viewer) {
        return !m.hiddenFor.contains(viewer) && m.seq > link.clearedSeq.getOrDefault(viewer, 0L)
                && (m.sigleuid == 0 || m.sigleuid == viewer);
    }

    public synchronized Msg msg(Link link, String mid) {
        for (Msg m : link.msgs) {
            if (String.valueOf(m.mid).equals(mid)) {
                return m;
            }
        }
        return null;
    }

    /**
     * A message as the viewer reads it: as a notice (603/607: t in ms, a group mid a number) or as
     * a sync row (t a date string, im_min_seq).
     */
    public synchronized Map<String, Object> msgJson(Msg m, boolean ntf, long viewer) {
        Link link = links.get(m.chatlinkid);
        User from = users.get(m.from);
        Map<String, Object> o = new LinkedHashMap<>();
        boolean group = m.groupId != 0;
        o.put("mid", ntf && group ? (Object) m.mid : String.valueOf(m.mid));
        o.put("chatlinkid", m.chatlinkid);
        o.put("seq", m.seq);
        o.put("v", m.v);
        o.put("st", m.st);
        o.put("x", unread(viewer, link));
        if (group) {
            o.put("g", ntf ? (Object) m.groupId : String.valueOf(m.groupId));
            o.put("f", m.from);
            o.put("d", m.d);
            o.put("grole", m.grole);
            o.put("whereflag", 2);
            Member member = groups.get(m.groupId).members.get(viewer);
            o.put("msgfreeflag", member == null ? 2 : member.msgfreeflag);
            o.put("at", joinUids(m.at));
        } else {
            o.put("uid", m.from);
            o.put("touid", m.to);
            o.put("readflag", m.readAt != 0 ? 1 : 2);
            o.put("readtime", m.readAt != 0 ? time(m.readAt) : "");
            o.put("msgfreeflag", link.msgFree.contains(viewer) ? 1 : 2);
        }
        o.put("nick", from.nick);
        o.put("avatar", from.avatar);
        o.put("tonicks", m.tonicks != null ? m.tonicks : group ? null : users.get(m.to).nick);
        o.put("opernick", m.opernick);
        o.put("t", ntf ? (Object) m.st : time(m.st));
        o.put("tt", m.st);
        o.put("ct", m.ct);
        o.put("msgtype", 1);
        o.put("c", m.c);
        if (m.cap != null && !m.cap.isEmpty()) {
            o.put("cap", m.cap);
        }
        o.put("sendbysys", m.sendbysys);
        o.put("sigleflag", m.sigleuid == 0 ? 2 : 1);
        o.put("sigleuid", m.sigleuid == 0 ? m.from : m.sigleuid);
        o.put("sysmsgkey", m.sysmsgkey);
        o.put("pin", m.pin);
        o.put("sta", m.sta);
        o.put("cl", 0);
        o.put("serialNumber", m.serialNumber);
        o.put("cmid", m.cmid);
        o.put("isReply", m.reply != null);
        if (m.reply != null) {
            o.put("pmsg", MSG_GSON.toJson(msgJson(m.reply, false, viewer)));
        }
        if (!ntf) {
            long min = 0;
            for (Msg x : link.msgs) {
                if (visible(x, link, viewer)) {
                    min = x.seq;
                    break;
                }
            }
            o.put("im_min_seq", min);
        }
        o.putAll(m.content);
        if (m.perViewer != null) {
            o.putAll(m.perViewer.apply(viewer));
        }
        return o;
    }

    /** A card of a user (cardtype 1) or a group (2) shared by uid into the chat, as InnerMsgCard. */
    public synchronized Map<String, Object> card(long uid, long bizid, int cardtype, String chatlinkid) {
        String name;
        String avatar;
        if (cardtype == 2) {
            Group g = groups.get(bizid);
            if (g == null) {
                return null;
            }
            name = g.name;
            avatar = g.avatar;
        } else {
            User u = users.get(bizid);
            if (u == null) {
                return null;
            }
            name = u.nick;
            avatar = u.avatar;
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("bizid", String.valueOf(bizid));
        card.put("bizname", name);
        card.put("bizavatar", avatar);
        card.put("cardtype", cardtype);
        card.put("shareFromUid", uid);
        card.put("shareToBizid", chatlinkid);
        return card;
    }

    /** Unread messages of the viewer in the chat that mention them (group @). */
    public synchronized List<Msg> unreadAt(long viewer, Link link) {
        long read = link.readSeq.getOrDefault(viewer, 0L);
        List<Msg> out = new ArrayList<>();
        for (Msg m : link.msgs) {
            if (m.seq > read && m.at.contains(viewer) && visible(m, link, viewer)) {
                out.add(m);
            }
        }
        return out;
    }

    /** Keeps an uploaded file; returns the path it is served under. */
    public synchronized String saveFile(String filename, byte[] bytes) {
        int dot = filename.lastIndexOf('.');
        String path = "/upload/" + (files.size() + 1) + (dot < 0 ? "" : filename.substring(dot));
        files.put(path, bytes);
        return path;
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    /** Removes the chat from uid's list; clear also drops its messages from uid's history. */
    public synchronized void removeFromList(long uid, Link link, boolean clear) {
        link.listed.remove(uid);
        if (clear) {
            clearHistory(uid, link);
        }
    }

    public synchronized void clearHistory(long uid, Link link) {
        link.clearedSeq.put(uid, (long) link.msgs.size());
        link.readSeq.put(uid, (long) link.msgs.size());
        if (link.chatmode == CHATMODE_P2P) {
            userOper(uid, link, uid, OPER_CLEAR, "", null);
        }
    }

    public synchronized void setTop(long uid, Link link, boolean top) {
        if (top) {
            link.top.add(uid);
        } else {
            link.top.remove(uid);
        }
        userOper(uid, link, uid, top ? OPER_TOP : OPER_UNTOP, "", null);
    }

    /** Do-not-disturb of uid for the chat (a group's is kept on the member). */
    public synchronized void setMsgFree(long uid, Link link, boolean on) {
        if (link.chatmode == CHATMODE_GROUP) {
            Member member = groups.get(link.groupId).members.get(uid);
            member.msgfreeflag = on ? 1 : 2;
            member.updatetime = nextSt();
        } else if (on) {
            link.msgFree.add(uid);
        } else {
            link.msgFree.remove(uid);
        }
        Map<String, Object> row = chatItems(uid, link);
        if (row != null) {
            notifier.notify(uid, USER_OPER_NTF, Map.of("chatlinkid", link.id, "chatmode", link.chatmode, "uid", uid,
                    "oper", OPER_CHAT_ROW, "chatItems", row));
        }
    }

    public synchronized boolean msgFree(long uid, Link link) {
        if (link.chatmode == CHATMODE_GROUP) {
            Member member = groups.get(link.groupId).members.get(uid);
            return member != null && member.msgfreeflag == 1;
        }
        return link.msgFree.contains(uid);
    }

    public synchronized void setBlocked(long uid, long touid, boolean blocked) {
        if (blocked) {
            users.get(uid).blocked.add(touid);
        } else {
            users.get(uid).blocked.remove(touid);
        }
    }

    public synchronized boolean blocked(long uid, long touid) {
        User u = users.get(uid);
        return u != null && u.blocked.contains(touid);
    }

    public synchronized void complain(long uid, String what) {
        complaints.add(what + ":" + uid);
    }

    public synchronized List<String> complaints() {
        return new ArrayList<>(complaints);
    }

    /** The group chat link id of a group ("-" + id). */
    public static String groupLinkId(long groupId) {
        return "-" + groupId;
    }

    private static String joinUids(List<Long> uids) {
        StringBuilder sb = new StringBuilder();
        for (long u : uids) {
            sb.append(sb.length() == 0 ? "" : ",").append(u);
        }
        return sb.toString();
    }

    // home screen: sessions, new-device logins, notices, sites, invite codes, applies, uploads ---

    /** The package name that the app's user and group QR codes end in. */
    public static final String APP_PACKAGE = "com.lanrafen.chat";
    /** Login held for the logged-in device's confirmation (HTTP code), and its IM notice (738 code). */
    public static final int DEVICE_AUTH = 4994;
    public static final int USER_SYS_NTF = 738;

    {
        // config entries that the app reads from the config list
        config.put("app.cur.packagename", APP_PACKAGE);
    }

    /** What the TCP server knows of a user's IM links (ImServer sets it). */
    public interface ImLinks {
        boolean online(long uid);

        /** Closes every IM link of the user. */
        void drop(long uid);

        /** The user has this chat open on one of their links (session enter 708, not yet left). */
        boolean inChat(long uid, String chatlinkid);
    }

    /** A login from a new device, waiting until the logged-in device confirms it. */
    public static class DeviceLogin {
        public String reqId;
        public long uid;
        public volatile boolean confirmed;
    }

    public static class Notice {
        public String title;
        public String content;
    }

    public static class Site {
        public String title;
        public String url;
        public String logo;
    }

    private ImLinks imLinks = new ImLinks() {
        @Override
        public boolean online(long uid) {
            return false;
        }

        @Override
        public void drop(long uid) {
        }

        @Override
        public boolean inChat(long uid, String chatlinkid) {
            return false;
        }
    };
    private final Map<String, DeviceLogin> deviceLogins = new HashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Site> sites = new ArrayList<>();
    /** uid -> its invite code */
    private final Map<Long, String> inviteCodes = new HashMap<>();
    /** uid -> the users who asked to be its friend */
    private final Map<Long, Set<Long>> friendApplies = new HashMap<>();
    /** uid -> the channel the app reported */
    private final Map<Long, String> regChannels = new HashMap<>();
    /** uid -> binding rule per kind (sms, email, pwd, mfa): 0 none, 1 forced, 2 suggested */
    private final Map<Long, Map<String, Integer>> safetyRules = new HashMap<>();
    {
        files.put("/defaultgif/success.ico", Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="));
    }

    public synchronized void setImLinks(ImLinks imLinks) {
        this.imLinks = imLinks;
    }

    public synchronized boolean online(long uid) {
        return imLinks.online(uid);
    }

    /** Ends the user's sessions: every token stops working and the IM links are closed. */
    public synchronized void endSessions(long uid) {
        tokens.values().removeIf(v -> v == uid);
        imLinks.drop(uid);
    }

    /** Holds a login of uid and asks its logged-in devices (IM notice 738) to confirm it. */
    public synchronized DeviceLogin holdLogin(long uid) {
        DeviceLogin d = new DeviceLogin();
        d.reqId = hex(digest("MD5", uid + ":" + random.nextLong()));
        d.uid = uid;
        deviceLogins.put(d.reqId, d);
        Map<String, Object> ntf = new LinkedHashMap<>();
        ntf.put("code", DEVICE_AUTH);
        ntf.put("bizdata", d.reqId);
        notifier.notify(uid, USER_SYS_NTF, ntf);
        return d;
    }

    /** The logged-in user confirms its own held login. */
    public synchronized boolean confirmLogin(long uid, String reqId) {
        DeviceLogin d = deviceLogins.get(reqId);
        if (d == null || d.uid != uid) {
            return false;
        }
        d.confirmed = true;
        return true;
    }

    public synchronized DeviceLogin deviceLogin(String reqId) {
        return deviceLogins.get(reqId);
    }

    /** A token for a confirmed held login (once). */
    public synchronized String finishLogin(DeviceLogin d) {
        deviceLogins.remove(d.reqId);
        return issueToken(users.get(d.uid));
    }

    public synchronized void addNotice(String title, String content) {
        Notice n = new Notice();
        n.title = title;
        n.content = content;
        notices.add(0, n);
    }

    public synchronized List<Notice> notices() {
        return new ArrayList<>(notices);
    }

    public synchronized void addSite(String title, String url, String logo) {
        Site site = new Site();
        site.title = title;
        site.url = url;
        site.logo = logo;
        sites.add(site);
    }

    public synchronized List<Site> sites() {
        return new ArrayList<>(sites);
    }

    /** The user's invite code, made on first use. */
    public synchronized String inviteCode(long uid) {
        if (!inviteCodes.containsKey(uid)) {
            byte[] b = new byte[4];
            random.nextBytes(b);
            inviteCodes.put(uid, base32(b).substring(0, 6));
        }
        return inviteCodes.get(uid);
    }

    public synchronized void addFriendApply(long fromUid, long toUid) {
        friendApplies.computeIfAbsent(toUid, k -> new TreeSet<>()).add(fromUid);
    }

    /** Requests to uid from users who are not its friends yet. */
    public synchronized int pendingApplies(long uid) {
        int n = 0;
        for (long from : friendApplies.getOrDefault(uid, Set.of())) {
            if (friendLink(uid, from) == null) {
                n++;
            }
        }
        return n;
    }

    public synchronized void setRegChannel(long uid, String channel) {
        regChannels.put(uid, channel);
    }

    public synchronized String regChannel(long uid) {
        return regChannels.get(uid);
    }

    /** kind: sms, email, pwd or mfa; rule 0 none, 1 forced, 2 suggested. */
    public synchronized void setSafetyRule(long uid, String kind, int rule) {
        safetyRules.computeIfAbsent(uid, k -> new HashMap<>()).put(kind, rule);
    }

    public synchronized int safetyRule(long uid, String kind) {
        return safetyRules.getOrDefault(uid, Map.of()).getOrDefault(kind, 0);
    }

    // one-to-one chat: message opers (user-oper notice 700), uploaded files, stickers --------

    public static final int USER_OPER_NTF = 700;
    /**
     * WxUserOperNtf opers the app handles: read all, delete, recall, edit text / caption, pin, unpin;
     * chat pinned to the top / not; the chat's row changed (this program's code for any other oper,
     * whose chatItems the app writes over its row: do-not-disturb)
     */
    public static final int OPER_READ_ALL = 7;
    public static final int OPER_CLEAR = 8;
    public static final int OPER_DELETE = 9;
    public static final int OPER_RECALL = 10;
    public static final int OPER_EDIT_C = 26;
    public static final int OPER_EDIT_CAP = 27;
    public static final int OPER_PIN = 29;
    public static final int OPER_UNPIN = 30;
    public static final int OPER_TOP = 21;
    public static final int OPER_UNTOP = 22;
    public static final int OPER_CHAT_ROW = 23;

    /** A sticker a user keeps (emojiGif list): url on the res server, size in px. */
    public static class Sticker {
        public int id;
        public long uid;
        public String url;
        public int width;
        public int height;
    }

    private final List<Sticker> stickers = new ArrayList<>();
    /** uid -> their favourites chat */
    private final Map<Long, String> selfLinks = new HashMap<>();
    private int nextFile = 1;
    private int nextSticker = 1;

    /** Tells toUid's sockets (700) that operUid did oper on the chat (operbizdata: the mids). */
    public synchronized void userOper(long toUid, Link link, long operUid, int oper, String operbizdata, Msg m) {
        Map<String, Object> ntf = new LinkedHashMap<>();
        ntf.put("chatlinkid", link.id);
        ntf.put("chatmode", link.chatmode);
        ntf.put("uid", operUid);
        ntf.put("oper", oper);
        ntf.put("operbizdata", operbizdata);
        ntf.put("mid", operbizdata);
        ntf.put("t", time(System.currentTimeMillis()));
        if (m != null) {
            ntf.put("c", m.c);
            ntf.put("cap", m.cap);
        }
        notifier.notify(toUid, USER_OPER_NTF, ntf);
    }

    /** The 750 opers on a group's message for the 700 ones (WxGroupOperNtfSync); delete 9 and recall 10 alike. */
    private static final Map<Integer, Integer> GROUP_MSG_OPERS = Map.of(OPER_EDIT_C, 30, OPER_EDIT_CAP, 31, OPER_PIN, 32, OPER_UNPIN, 33);

    /** The notice to both parties of a one-to-one chat, or the group notice (750) to every member. */
    private void operToChat(Link link, long operUid, int oper, String mids, Msg m) {
        if (link.chatmode == CHATMODE_P2P) {
            userOper(link.uidA, link, operUid, oper, mids, m);
            userOper(link.uidB, link, operUid, oper, mids, m);
        } else {
            for (long uid : receivers(link)) {
                groupOper(uid, groups.get(link.groupId), GROUP_MSG_OPERS.getOrDefault(oper, oper), mids,
                        m == null ? null : m.c, m == null ? null : m.cap);
            }
        }
    }

    /** Deletes the messages for uid only. */
    public synchronized void deleteFor(long uid, Link link, List<Msg> msgs) {
        StringBuilder mids = new StringBuilder();
        for (Msg m : msgs) {
            m.hiddenFor.add(uid);
            mids.append(mids.length() == 0 ? "" : ",").append(m.mid);
        }
        if (link.chatmode == CHATMODE_P2P) {
            userOper(uid, link, uid, OPER_DELETE, mids.toString(), null);
        } else {
            for (Msg m : msgs) {
                groupOper(uid, groups.get(link.groupId), OPER_DELETE, String.valueOf(m.mid), null, null);
            }
        }
    }

    /** Recalls uid's own message: gone for everyone, a tip says so. Null when refused. */
    public synchronized String recall(long uid, Link link, Msg m) {
        if (m.from != uid || m.sendbysys == 1) {
            return "only your own message can be recalled";
        }
        for (long r : receivers(link)) {
            m.hiddenFor.add(r);
        }
        // the tip first: it follows the recalled message in the list, which the notice then removes
        notice(uid, link.id, "msgback", users.get(uid).nick + " recalled a message", 0);
        operToChat(link, uid, OPER_RECALL, String.valueOf(m.mid), null);
        return null;
    }

    public synchronized void pin(long uid, Link link, Msg m, boolean pin) {
        m.pin = pin ? 1 : 0;
        operToChat(link, uid, pin ? OPER_PIN : OPER_UNPIN, String.valueOf(m.mid), m);
    }

    /** The messages of the chat pinned (pin 1) or not, as the viewer sees them. */
    public synchronized List<Msg> pinned(Link link, long viewer, int pin) {
        List<Msg> out = new ArrayList<>();
        for (Msg m : link.msgs) {
            if (m.pin == pin && visible(m, link, viewer)) {
                out.add(m);
            }
        }
        return out;
    }

    /** uid edits the text (c) or the caption (cap, when c is null) of their own message. */
    public synchronized String edit(long uid, Link link, Msg m, String c, String cap) {
        if (m.from != uid || m.sendbysys == 1) {
            return "only your own message can be edited";
        }
        if (c != null) {
            m.c = c;
        } else {
            m.cap = cap;
        }
        m.v++;
        operToChat(link, uid, c != null ? OPER_EDIT_C : OPER_EDIT_CAP, String.valueOf(m.mid), m);
        return null;
    }

    /** A copy of the message (its content, not its quote) sent by uid into another chat. */
    public synchronized Msg forward(long uid, Msg m, String toChatlinkid) {
        Msg copy = new Msg();
        copy.ct = m.ct;
        copy.c = m.c;
        copy.cap = m.cap;
        copy.content.putAll(m.content);
        return send(uid, toChatlinkid, copy);
    }

    /** uid's chat with themself (the favourites), made on first use. */
    public synchronized String selfLink(long uid) {
        String id = selfLinks.get(uid);
        if (id == null) {
            Link link = new Link();
            link.id = id = String.valueOf(nextLinkId++);
            link.chatmode = CHATMODE_P2P;
            link.uidA = uid;
            link.uidB = uid;
            links.put(id, link);
            selfLinks.put(uid, id);
        }
        return id;
    }

    /** Keeps an uploaded file; the path is what the upload URL names. */
    public synchronized void putFile(String path, byte[] bytes) {
        files.put(path, bytes);
    }

    /** A fresh res path for a file of uid to upload to. */
    public synchronized String newFilePath(long uid, String name) {
        String base = name.substring(name.lastIndexOf('/') + 1);
        return "/res/" + uid + "/" + (nextFile++) + "/" + base;
    }

    public synchronized Sticker addSticker(long uid, String url, int width, int height) {
        Sticker st = new Sticker();
        st.id = nextSticker++;
        st.uid = uid;
        st.url = url;
        st.width = width;
        st.height = height;
        stickers.add(0, st);
        return st;
    }

    public synchronized List<Sticker> stickers(long uid) {
        List<Sticker> out = new ArrayList<>();
        for (Sticker st : stickers) {
            if (st.uid == uid) {
                out.add(st);
            }
        }
        return out;
    }

    public synchronized boolean removeSticker(long uid, int id) {
        return stickers.removeIf(st -> st.uid == uid && st.id == id);
    }

    /** A strictly rising server time in ms (each message's st). */
    private long nextSt() {
        lastSt = Math.max(System.currentTimeMillis(), lastSt + 1);
        return lastSt;
    }

    // chat list: the last message's summary (chat/list msgresume) -------------------------------

    /** the labels of the message kinds (ct) that are no text, as the app's own message previews name them (its message_notification_* strings) */
    private static final Map<Integer, String> KIND_LABELS = Map.ofEntries(Map.entry(3, "Message notification file"),
            Map.entry(4, "Message notification audio"), Map.entry(5, "Message notification video"),
            Map.entry(6, "Message notification image"), Map.entry(7, "Message notification card"),
            Map.entry(8, "Message notification video call"), Map.entry(9, "Message notification audio call"),
            Map.entry(10, "Message notification join group apply"), Map.entry(11, "Message notification red packet"),
            Map.entry(12, "Message notification link"), Map.entry(116, "Message notification image list"),
            Map.entry(118, "Message notification video"), Map.entry(120, "Message notification image"),
            Map.entry(121, "Message notification video image list"));

    /**
     * A message as the chat list sums it up (msgresume): a notice or a text its text; an image,
     * GIF or video its caption, a link its text, when it has one; else its kind's label.
     */
    public static String resume(Msg m) {
        String label = m.sendbysys == 1 ? null : KIND_LABELS.get(m.ct);
        if (label == null) {
            return m.c;
        }
        String own = m.ct == 5 || m.ct == 6 || m.ct == 118 || m.ct == 120 ? m.cap : m.ct == 12 ? m.c : null;
        return own != null && !own.isEmpty() ? own : label;
    }

    /** A member's nick in the group (group/update groupnick): the member sync (628/629) hands it on. */
    public synchronized void setGroupNick(Group g, long uid, String groupnick) {
        Member m = g.members.get(uid);
        m.groupnick = groupnick;
        m.updatetime = nextSt();
    }

    // SDK plans (/mytio/imx/plan): the NetEase RTC plan ------------------------------------------

    /** on, with an app key of the stand-in's own choosing (NERTC's stand-in takes any non-empty key) */
    private boolean neteasePlanEnabled = true;
    private String neteaseAppKey;

    /** Seeds the NetEase RTC plan: on or off, and its app key. */
    public synchronized void setNeteasePlan(boolean enabled, String appKey) {
        neteasePlanEnabled = enabled;
        neteaseAppKey = appKey;
    }

    public synchronized boolean neteasePlanEnabled() {
        return neteasePlanEnabled;
    }

    public synchronized String neteaseAppKey() {
        if (neteaseAppKey == null) {
            byte[] b = new byte[16];
            random.nextBytes(b);
            neteaseAppKey = hex(b);
        }
        return neteaseAppKey;
    }

    public static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static byte[] digest(String alg, String text) {
        try {
            return MessageDigest.getInstance(alg).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
