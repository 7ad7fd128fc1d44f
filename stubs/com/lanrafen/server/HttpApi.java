// Stand-in for the app's HTTP API server: decodes each request per stubs/PROTOCOL.md and answers the {ok,code,msg,data} envelope from ServerState.
package com.lanrafen.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Routes: request path -> handler.
 */
class HttpApi {
    static final String HEALTH_PATH = "/api/registerExt/health.tio_x";
    private static final String PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQCrfW679BjplGsRrj7SUst1koH94eS9TAvNarK0TlaIPZ5JgvLM6hDCxn9yShViIQ5w9PY9yy3t56vEB/zCSto3JFKHXMTRjlO5sVp6008O+19Bw74HEaGk4KrHN3My25NxSicY/rVDWBV8OcJ3WibzgST/p4FPNqHpyaSvLg5qNt7oFHOkLDfrnEOVmE3V6K6i00aoxAWchc4ypwlriTdgC4EhiLhZbbLf00YcQAZDqRtxfN8iM0Axkx7KIzmbpPtSjaaKDzAeFBQvjtpT8aoYg0ThQrFIu9OmyJ91OPiHCxCHVn8O0HP8HsOlojuTqngFWW/Ys6aNVwi83rRLMpdXAgMBAAECggEATc2nPzvkT5koKIni855fs7RoKKzjj+SgGC7X7Aj8pmw6U8TG7qQlPZE8QjiNUguIV0Q0Md3sNRseKV6sVOQL8+eVT9eNbjvCDaYC1GXpYPU4BwjNPrzHlxvdL2wfZkwLrWMEsQjiaS7d9JHqAidTM7f8dsbi2nMBa6WyA06EeLg03otCdya6mKGQ1u0afbArZdu86fCuAzCB8Yjp24vICQ988boTRBKDDF9CGFD/gCaVsviw2dynATd4cSFvYgGMVlUwb7CZJlpisw6NR3bpEzg6OeqTnAWRxNGOq59QEmez8DnhRoRgCExtm4O4Cf3rowKHuv+T9uKjVI9V+9Zk+QKBgQDePcd3nEIj4vb8J0mMvt0jo3UipFHSyHy4G6yNKerOUbGCgV811mgU6Q26G02HducDowbJqXJiaegAvVsZGUS8k9lKIa7nTxPPnrEwV/DC20RVIzWKJzZWRMpOMOzBcsaq0BLQQ6WJEWhiuVtJHzj1ORmnOvaHjqCo0ChMBrQ4WQKBgQDFihprQNhZOBsYlKSxoOrBi3cr4GitLvn84lf0WK3SPT+/YEXYQ6oJpd8GDBZpqVUUwhTPyr+7IYDjoIx9sIVXgxk6GlqI0HxmQJX1Y5dF/TmWAV1YLz1ZlG9/dhI7DPw2xpiBtqhjWXcTY0MSfGHK59nNd7GRKDt8JEHgmeZXLwKBgBa6/N7H9Z/UA+zwW75wew+9FSrw4YmMhe0Sr4hUpDZr9prhfop0HnsdBxFk334edCxUDUqs8Q0NxfPlah7cDcK34H6LiWcRGHagxYCrTe2wHYITstMphY43RPXQXTa/9X/c/j+c2550UFfgm2yUK/Aw4eXPyw08UkRR3f1ApkgpAoGBAL+lkqgHi15TvoYEgBwNAHSxt/aLi0Kp1sLvXWGkP08/OP+UiW6dhvRBRrR5Oa1dKTwwZzyJeaY1hPRSKLswbM1QVUM3miouCuKxOkuOSY8Pc7UCsesCOcUU629/v4QmvvLtjbwa2Bc7DvlyTfo7Ti0q7vYWb+FiZQO1sWwUI5LlAoGAX1+dUeOjTSkEX7OfvsYkqJJ3lWrI1/FF0N2SAVegTG31mhfOCGHfeKZpnNKc7Gty+oeZCYc13MfId3/4wl4PK9WoRuoEMuJDmH+aEShpwEJwfmbpopvW6oEnaeP1E8BJM2CUyo9CPBZCybjK16N4K1VQByz4W+6CjnuY5uhwGQE=";
    private static final int OK = 200;
    private static final int FAIL = 500;
    private static final int NEED_LOGIN = 1001;
    /** a QR collection waits for the payer's pay password; data holds its reqId */
    private static final int PENDING = 401;
    /** second factor asked for: authenticator, SMS */
    private static final int CODE_GOOGLE = 4991;
    private static final int CODE_SMS = 4992;
    private static final List<Object> COUNTRY_CODES = List.of(
            map("name", "China", "region", "CN", "code", "86"),
            map("name", "United States", "region", "US", "code", "1"),
            map("name", "United Kingdom", "region", "GB", "code", "44"));
    private static final int GROUP_PAGE_SIZE = 50;
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A failed request: answered as ok=false with this code and message. */
    static class ApiError extends Exception {
        final int code;
        final Object data;

        ApiError(int code, String msg) {
            this(code, msg, null);
        }

        ApiError(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    /** One decoded request: params, and the caller's uid (null before login). */
    static class Call {
        final Map<String, String> params;
        final Long uid;
        Call(Map<String, String> params, Long uid) {
            this.params = params;
            this.uid = uid;
        }

        /** the file parts of a multipart upload, by part name */
        final Map<String, Upload> files = new HashMap<>();

        String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        long uid() throws ApiError {
            if (uid == null) {
                throw new ApiError(NEED_LOGIN, "not logged in");
            }
            return uid;
        }
    }

    interface Handler {
        Object handle(Call call) throws ApiError;
    }

    private final ServerState state;
    private final String appKey;
    private final PrivateKey privateKey;
    private final Map<String, Handler> routes = new HashMap<>();

    HttpApi(ServerState state, String appKey) {
        this.state = state;
        this.appKey = appKey == null ? "" : appKey;
        try {
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        routes();
        receiptQrRoutes();
        groupRoutes();
    }

    private void routes() {
        chatRoutes();
        p2pRoutes();
        ServerState s = state;
        routes.put("/mytio/registerExt/isRegister.tio_x", c -> {
            if (s.userByLoginname(c.get("loginname")) == null) {
                throw new ApiError(FAIL, "未注册");
            }
            return null;
        });
        routes.put("/mytio/registerExt/2.tio_x", c -> {
            ServerState.User u = s.userByLoginname(c.get("loginname"));
            return s.issueToken(u != null ? u : s.addUser(c.get("loginname"), null));
        });
        routes.put("/mytio/login.tio_x", c -> {
            ServerState.User u = s.userByLoginname(c.get("loginname"));
            if (u == null || !s.checkPwd(u, c.get("pwd"))) {
                throw new ApiError(FAIL, "wrong account or password");
            }
            // A bound authenticator is the second factor: asked for (4991) until a right code comes.
            if (u.mfaSecret != null && !ServerState.checkTotp(u.mfaSecret, c.get("safecode"))) {
                throw new ApiError(CODE_GOOGLE, c.get("safecode").isEmpty() ? "authenticator code required" : "wrong authenticator code");
            }
            // Logged in on another device: the login waits for that device's confirmation.
            if (s.online(u.id)) {
                throw new ApiError(ServerState.DEVICE_AUTH, "confirm this login on the logged-in device", s.holdLogin(u.id).reqId);
            }
            return s.issueToken(u);
        });
        routes.put("/mytio/user/resetPwd.tio_x", c -> {
            ServerState.User u = s.userByLoginname(c.get("loginname"));
            if (u == null) {
                throw new ApiError(FAIL, "未注册");
            }
            if (c.get("pwd").isEmpty()) {
                // Step 1: name the verification the account has; an SMS code is sent with the answer.
                if (u.mfaSecret != null) {
                    throw new ApiError(CODE_GOOGLE, "authenticator code required");
                }
                if (!u.phone.isEmpty()) {
                    s.sendSmsCode(u.phone);
                    throw new ApiError(CODE_SMS, "SMS code sent");
                }
                throw new ApiError(FAIL, "no verification bound to this account");
            }
            boolean hasFactor = u.mfaSecret != null || !u.phone.isEmpty();
            if (hasFactor && !checkSecondFactor(u, u.mfaSecret != null ? 1 : 2, c.get("safeCode"))) {
                throw new ApiError(FAIL, "wrong verification code");
            }
            s.setPwdHash(u.id, c.get("pwd"));
            return null;
        });
        routes.put("/mytio/user/loginCheckCode.tio_x", c -> {
            ServerState.User u = s.userByLoginname(c.get("loginname"));
            if (u == null || !peekSecondFactor(u, (int) parseLong(c.get("type")), c.get("code"))) {
                throw new ApiError(FAIL, "wrong verification code");
            }
            return null;
        });
        routes.put("/mytio/user/safety/check.tio_x", c -> {
            if (!peekSecondFactor(s.user(c.uid()), (int) parseLong(c.get("type")), c.get("code"))) {
                throw new ApiError(FAIL, "wrong verification code");
            }
            return null;
        });
        routes.put("/mytio/user/curr.tio_x", c -> {
            ServerState.User u = s.user(c.uid());
            return map("id", u.id, "loginname", u.loginname, "nick", u.nick, "avatar", u.avatar,
                    "roles", u.roles, "payPwdLoginName", u.loginname, "phone", u.phone, "email", u.email,
                    "sign", u.sign, "sex", u.sex);
        });
        routes.put("/mytio/user/safety/exist.tio_x", c -> {
            ServerState.User u = s.user(c.uid());
            return map("sms", u.phone.isEmpty() ? 0 : 1, "email", u.email.isEmpty() ? 0 : 1, "pwd", 0,
                    "mfa", u.mfaSecret == null ? 0 : 1);
        });
        routes.put("/mytio/mfa/generate.tio_x", c -> {
            ServerState.User u = s.user(c.uid());
            String secret = s.generateMfaSecret(u.id);
            return map("codeUser", u.loginname, "codeSecret", secret,
                    "codeUrl", "otpauth://totp/" + u.loginname + "?secret=" + secret);
        });
        routes.put("/mytio/mfa/bind.tio_x", c -> {
            ServerState.User u = s.user(c.uid());
            if (u.mfaSecret != null && !ServerState.checkTotp(u.mfaSecret, c.get("oldMfaCode"))) {
                throw new ApiError(FAIL, "wrong current authenticator code");
            }
            if (!s.bindMfa(u.id, c.get("codeSecret"), c.get("mfaCode"))) {
                throw new ApiError(FAIL, "wrong authenticator code");
            }
            return null;
        });
        routes.put("/mytio/sms/country/codes.tio_x", c -> COUNTRY_CODES);
        routes.put("/mytio/sms/send.tio_x", c -> {
            ServerState.User u = s.user(c.uid());
            String phone = c.get("phone");
            // Without a verify token only the bound phone, or a first phone, may get a code.
            if (phone.isEmpty() || c.get("verifyToken").isEmpty() && !u.phone.isEmpty() && !u.phone.equals(phone)) {
                throw new ApiError(FAIL, "phone not allowed");
            }
            s.sendSmsCode(phone);
            return null;
        });
        routes.put("/mytio/sms/beforeCheck.tio_x", c -> {
            ServerState.User u = s.user(c.uid());
            if (u.phone.isEmpty() || !u.phone.equals(c.get("phone")) || !s.checkSmsCode(u.phone, c.get("code"))) {
                throw new ApiError(FAIL, "wrong SMS code");
            }
            return s.issueVerifyToken(u.id, "");
        });
        routes.put("/mytio/sms/check.tio_x", c -> {
            ServerState.User u = s.user(c.uid());
            String phone = c.get("phone");
            // A bound phone is changed only with the token of its own check (sms/beforeCheck).
            if (!u.phone.isEmpty() && !s.takeVerifyToken(c.get("verifyToken"), u.id, "")) {
                throw new ApiError(FAIL, "confirm the current phone first");
            }
            if (!s.checkSmsCode(phone, c.get("code"))) {
                throw new ApiError(FAIL, "wrong SMS code");
            }
            return s.issueVerifyToken(u.id, phone);
        });
        routes.put("/mytio/user/bindNewPhone.tio_x", c -> {
            long uid = c.uid();
            if (!s.takeVerifyToken(c.get("verifyToken"), uid, c.get("phone"))) {
                throw new ApiError(FAIL, "verify the phone first");
            }
            s.setPhone(uid, c.get("phone"));
            return null;
        });
        routes.put("/mytio/user/info.tio_x", c -> {
            ServerState.User u = s.user(parseLong(c.get("uid")));
            if (u == null) {
                throw new ApiError(FAIL, "no such user");
            }
            return map("id", u.id, "loginname", u.loginname, "nick", u.nick, "avatar", u.avatar);
        });
        routes.put("/mytio/tioConf/list.tio_x", c -> {
            List<Object> conf = new ArrayList<>();
            for (Map.Entry<String, String> e : s.config().entrySet()) {
                conf.add(map("name", e.getKey(), "title", e.getKey(), "value", e.getValue()));
            }
            return map("conf", conf);
        });
        routes.put("/mytio/chat/mailList.tio_x", c -> mailList(c.uid(), c.get("mode"), c.get("searchkey")));
        routes.put("/mytio/friend/isFriend.tio_x", c -> s.friendLink(c.uid(), parseLong(c.get("touid"))) != null ? 1 : 0);
        routes.put("/mytio/group/info.tio_x", c -> groupInfo(c.uid(), memberGroup(c), "1".equals(c.get("userflag"))));
        routes.put("/mytio/group/userList.tio_x", c -> groupUsers(memberGroup(c), c.get("pageNumber"), c.get("searchkey")));
        routes.put("/mytio/chat/list.tio_x", c -> chatList(c.uid()));
        routes.put("/mytio/chat/readAck.tio_x", c -> {
            s.markRead(c.uid(), link(c));
            return null;
        });
        routes.put("/mytio/user/update.tio_x", c -> {
            // only the fields sent change
            ServerState.User u = s.user(c.uid());
            if (c.params.containsKey("nick")) {
                u.nick = c.get("nick");
            }
            if (c.params.containsKey("sign")) {
                u.sign = c.get("sign");
            }
            if (c.params.containsKey("sex")) {
                u.sex = c.get("sex");
            }
            return null;
        });
        routes.put("/mytio/group/update.tio_x", c -> {
            ServerState.Group g = memberGroup(c);
            boolean owner = g.members.get(c.uid()).role == ServerState.ROLE_OWNER;
            if (c.params.containsKey("groupnick")) {
                s.setGroupNick(g, c.uid(), c.get("groupnick"));
            } else if (!owner) {
                throw new ApiError(FAIL, "only the owner edits the group");
            } else if (c.params.containsKey("name")) {
                s.rename(g, c.get("name"));
            } else if (c.params.containsKey("intro")) {
                g.intro = c.get("intro");
            } else if (c.params.containsKey("notice")) {
                g.notice = c.get("notice");
            }
            return null;
        });
        routes.put("/mytio/pay/getWalletInfo.tio_x", c -> map("cny", String.valueOf(s.user(c.uid()).balance)));
        routes.put("/mytio/pay/methods.tio_x", c -> {
            c.uid();
            return map("withdraw", s.withdrawMethods(), "deposite", s.depositMethods());
        });
        routes.put("/mytio/pay/commission.tio_x", c -> {
            c.uid();
            long amount = parseLong(c.get("amount"));
            return map("min", s.withdrawMin(), "max", s.withdrawMax(), "commission", amount > 0 ? s.commission(amount) : 0);
        });
        routes.put("/mytio/pay/withhold.tio_x", c -> {
            ServerState.User u = payer(c);
            String[] why = new String[1];
            ServerState.Transfer t = s.withhold(u.id, parseLong(c.get("amount")), c.get("symbol"), c.get("chain"), c.get("address"), why);
            if (t == null) {
                throw new ApiError(FAIL, why[0]);
            }
            return map("reqid", t.reqid, "amount", t.amount, "commission", t.commission, "coinAmount", t.coinAmount);
        });
        routes.put("/mytio/crypto/symbols.tio_x", c -> {
            c.uid();
            List<Object> out = new ArrayList<>();
            for (ServerState.Coin coin : s.coins()) {
                List<Object> chains = new ArrayList<>();
                for (ServerState.Chain ch : coin.chains) {
                    chains.add(map("name", ch.name, "protocol", ch.protocol, "code", ch.code));
                }
                out.add(map("symbol", coin.symbol, "icon", coin.icon, "chains", chains));
            }
            return out;
        });
        routes.put("/mytio/crypto/exchangeRate.tio_x", c -> {
            c.uid();
            ServerState.Coin coin = s.coin(c.get("symbol"));
            if (coin == null) {
                throw new ApiError(FAIL, "unknown coin");
            }
            return List.of(map("pair", coin.symbol + "_CNY", "symbol", coin.symbol, "rate", coin.rate.toPlainString()));
        });
        routes.put("/mytio/crypto/address.tio_x", c -> {
            ServerState.Coin coin = s.coin(c.get("symbol"));
            if (coin == null || coin.chains.stream().noneMatch(ch -> ch.code.equals(c.get("chain")))) {
                throw new ApiError(FAIL, "unknown coin or chain");
            }
            String address = s.depositAddress(c.uid(), c.get("chain"), coin.symbol);
            return map("address", address, "qr", address);
        });
        routes.put("/mytio/pay/rechargeList.tio_x", c -> transferPage(s.recharges(c.uid()), c.get("pageNumber")));
        routes.put("/mytio/pay/withholdList.tio_x", c -> transferPage(s.withholds(c.uid()), c.get("pageNumber")));
        // The code as the pages show it and QrPayHandler reads it: <uid><APP_KEY>_PQR|_RQR<code>.
        routes.put("/mytio/pay/paymentQr.tio_x", c -> c.uid() + appKey + "_PQR" + s.newPayCode(c.uid(), ServerState.PAYMENT_CODE));
        routes.put("/mytio/pay/receiptQr.tio_x", c -> c.uid() + appKey + "_RQR" + s.newPayCode(c.uid(), ServerState.RECEIPT_CODE));
        routes.put("/mytio/pay/qrPay.tio_x", c -> {
            ServerState.User u = payer(c);
            Long owner = s.payCodeOwner(c.get("qr"), ServerState.RECEIPT_CODE);
            if (owner == null || owner != parseLong(c.get("toUid"))) {
                throw new ApiError(FAIL, "invalid code");
            }
            String refused = s.pay(u.id, owner, parseLong(c.get("amount")));
            if (refused != null) {
                throw new ApiError(FAIL, refused);
            }
            return null;
        });
        routes.put("/mytio/pay/qrWithHold.tio_x", c -> {
            long merchant = c.uid();
            Long payer = s.payCodeOwner(c.get("qr"), ServerState.PAYMENT_CODE);
            if (payer == null || payer != parseLong(c.get("toUid"))) {
                throw new ApiError(FAIL, "invalid code");
            }
            ServerState.PendingPayment pending = s.collect(merchant, payer, parseLong(c.get("amount")));
            if (pending != null) {
                throw new ApiError(PENDING, "waiting for the payer's password", map("reqId", pending.reqId));
            }
            String refused = s.pay(payer, merchant, parseLong(c.get("amount")));
            if (refused != null) {
                throw new ApiError(FAIL, refused);
            }
            return null;
        });
        routes.put("/mytio/pay/qrPwd.tio_x", c -> {
            String refused = s.finishPending(payer(c).id, c.get("reqId"));
            if (refused != null) {
                throw new ApiError(FAIL, refused);
            }
            return null;
        });
        routes.put("/mytio/pay/creditStatus.tio_x", c -> s.creditOpen(c.uid()) ? 1 : 2);
        routes.put("/mytio/pay/qrCreditAmount.tio_x", c -> String.valueOf(s.creditAmount(c.uid())));
        routes.put("/mytio/pay/credit.tio_x", c -> {
            s.setCreditOpen(payer(c).id, "1".equals(c.get("status")));
            return null;
        });
        routes.put("/mytio/pay/qrCredit.tio_x", c -> {
            long amount = parseLong(c.get("amount"));
            if (amount <= 0) {
                throw new ApiError(FAIL, "bad amount");
            }
            s.setCreditAmount(payer(c).id, amount);
            return null;
        });
        routes.put("/mytio/pay/initRedPacket.tio_x", c -> {
            long amount = parseLong(c.get("amount"));
            int num = (int) parseLong(c.get("num"));
            if (amount <= 0 || num <= 0 || amount < num) {
                throw new ApiError(FAIL, "bad amount or count");
            }
            if (amount > s.user(c.uid()).balance) {
                throw new ApiError(FAIL, "insufficient balance");
            }
            ServerState.RedPacket r = s.initRedPacket(c.uid(), c.get("mode"), c.get("chatlinkid"), num, c.get("remark"), amount,
                    parseLong(c.get("touid")));
            String refused = s.designate(r, c.get("luckyUids"), c.get("tailNums"), parseLong(c.get("deadKillTime")));
            if (refused != null) {
                throw new ApiError(FAIL, refused);
            }
            return Integer.parseInt(r.serial);
        });
        routes.put("/mytio/pay/redInfo.tio_x", c -> {
            c.uid();
            ServerState.RedPacket r = s.redPacket(c.get("serialnumber"));
            if (r == null) {
                throw new ApiError(FAIL, "no such red packet");
            }
            List<Object> grabs = new ArrayList<>();
            for (Map.Entry<Long, Long> g : r.grabs.entrySet()) {
                ServerState.User u = s.user(g.getKey());
                grabs.add(map("uid", u.id, "nick", u.nick, "avatar", u.avatar, "cny", g.getValue(), "amount", g.getValue()));
            }
            ServerState.User from = s.user(r.fromUid);
            return map("info", map("mode", parseLong(r.mode), "status", r.status, "num", r.num, "amount", r.amount,
                    "remark", r.remark, "uid", from.id, "nick", from.nick, "avatar", from.avatar, "touid", r.toUid), "grablist", grabs);
        });
        sdkPlanRoutes();
        homeRoutes();
        redPacketRoutes();
    }

    /** Red packets: pay an initialised one into its chat (pay password checked), grab one. */
    private void redPacketRoutes() {
        ServerState s = state;
        routes.put("/mytio/pay/payRedPacket.tio_x", c -> {
            String refused = s.payRedPacket(payer(c).id, c.get("serialnumber"));
            if (refused != null) {
                throw new ApiError(FAIL, refused);
            }
            return null;
        });
        routes.put("/mytio/pay/grabRedpacket.tio_x", c -> {
            String refused = s.grabRedPacket(c.uid(), c.get("serialnumber"));
            if (refused != null) {
                throw new ApiError(FAIL, refused);
            }
            return map("amount", s.redPacket(c.get("serialnumber")).grabs.get(c.uid()));
        });
    }

    /**
     * The SDK plans the app applies at start (SdkPlanResp): the game shield, off here, and the
     * NetEase RTC plan with the app key that the calls' NERTC engine starts with.
     */
    private void sdkPlanRoutes() {
        ServerState s = state;
        routes.put("/mytio/imx/plan", c -> {
            boolean netease = s.neteasePlanEnabled();
            String appKey = s.neteaseAppKey();
            return List.of(
                    map("plan", "gameShield", "enable", false, "hash", planHash("gameShield:false"), "sheildConf", null),
                    map("plan", "netease", "enable", netease, "hash", planHash("netease:" + netease + ":" + appKey),
                            "neteaseConf", map("appKey", appKey)));
        });
    }

    /** A plan's hash: a uuid that changes with the plan's content. */
    private static String planHash(String content) {
        return java.util.UUID.nameUUIDFromBytes(content.getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** Withdraw accounts: a receipt QR (image and/or account) per user and type, 1 WeChat, 2 Alipay. */
    private void receiptQrRoutes() {
        ServerState s = state;
        routes.put("/mytio/pay/bindQr.tio_x", c -> {
            ServerState.User u = payer(c);
            int type = (int) parseLong(c.get("type"));
            if (type != 1 && type != 2) {
                throw new ApiError(FAIL, "bad type");
            }
            Upload file = c.files.get("uploadFile");
            String url = file == null ? null : s.saveFile(file.filename, file.bytes);
            if (s.bindReceiptQr(u.id, type, url, c.get("account"), c.get("accountRealName")) == null) {
                throw new ApiError(FAIL, "upload the QR or give the account and its real name");
            }
            return null;
        });
        routes.put("/mytio/pay/qrList.tio_x", c -> {
            List<Object> out = new ArrayList<>();
            for (ServerState.ReceiptQr q : s.receiptQrs(c.uid(), (int) parseLong(c.get("type")))) {
                out.add(map("id", q.id, "type", q.type, "url", q.url, "account", q.account, "accountRealName", q.accountRealName));
            }
            return out;
        });
    }

    // group management: leave, dissolve, avatar, switches, owner, mute, removed members, daily
    // sign-in, join applications (ServerState sends the tips and 750 notices)

    private void groupRoutes() {
        ServerState s = state;
        s.setChatRows((uid, link) -> {
            for (Object row : (List<?>) chatList(uid)) {
                if (link != null && link.id.equals(((Map<?, ?>) row).get("id"))) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> found = (Map<String, Object>) row;
                    return found;
                }
            }
            return null;
        });
        routes.put("/mytio/group/kicked.tio_x", c -> {
            ServerState.Group g = s.group(parseLong(c.get("groupid")));
            List<Object> out = new ArrayList<>();
            if (g != null) {
                for (long uid : g.kicked) {
                    out.add(map("uid", uid, "id", String.valueOf(g.id)));
                }
            }
            return out;
        });
        routes.put("/mytio/group/leave.tio_x", c -> groupDone(s.leaveGroup(memberGroup(c).id, c.uid(), c.uid(), false)));
        routes.put("/mytio/group/delGroup.tio_x", c -> {
            groupDone(s.dissolve(memberGroup(c).id, c.uid()));
            return map();
        });
        routes.put("/mytio/group/updateAvatar.tio_x", c -> {
            ServerState.Group g = managedGroup(c);
            Upload file = c.files.get("uploadFile");
            if (file == null) {
                throw new ApiError(FAIL, "no picture");
            }
            g.avatar = s.saveFile(file.filename, file.bytes);
            return g.avatar;
        });
        routes.put("/mytio/group/updateSetting.tio_x", c -> {
            ServerState.Group g = managedGroup(c);
            for (String key : g.settings.keySet()) {
                if (c.params.containsKey(key)) {
                    g.settings.put(key, (int) parseLong(c.get(key)));
                    return null;
                }
            }
            throw new ApiError(FAIL, "no such setting");
        });
        routes.put("/mytio/group/changeOwner.tio_x", c -> groupDone(s.changeOwner(memberGroup(c).id, c.uid(), parseLong(c.get("otheruid")))));
        routes.put("/mytio/group/forbidden.tio_x", c -> groupDone(s.setForbidden(memberGroup(c).id, c.uid(), parseLong(c.get("uid")),
                "1".equals(c.get("flag")))));
        routes.put("/mytio/groupSignin/checkSignin.tio_x", c -> {
            if (!s.signedToday(memberGroup(c), c.uid())) {
                throw new ApiError(FAIL, "not signed in today");
            }
            return null;
        });
        routes.put("/mytio/groupSignin/signin.tio_x", c -> groupDone(s.signin(memberGroup(c), c.uid())));
        routes.put("/mytio/group/applyInfo.tio_x", c -> {
            ServerState.JoinApply a = s.joinApply(parseLong(c.get("id")));
            ServerState.Group g = a == null ? null : s.group(a.groupId);
            if (g == null || !s.manages(g, c.uid())) {
                throw new ApiError(FAIL, "no such application");
            }
            ServerState.User applicant = s.user(a.applicant);
            List<Object> items = new ArrayList<>();
            for (long uid : a.invitees) {
                items.add(map("uid", uid, "nick", s.user(uid).nick, "avatar", s.user(uid).avatar));
            }
            return map("id", a.id, "groupid", String.valueOf(a.groupId), "uid", applicant.id, "nick", applicant.nick,
                    "avatar", applicant.avatar, "applymsg", a.applymsg, "status", a.status, "items", items);
        });
    }

    /** A group of which the caller is the owner or a manager. */
    private ServerState.Group managedGroup(Call c) throws ApiError {
        ServerState.Group g = memberGroup(c);
        if (!state.manages(g, c.uid())) {
            throw new ApiError(FAIL, "only the owner or a manager may do this");
        }
        return g;
    }

    /** null when done, else the refusal's reason as the error. */
    private static Object groupDone(String refused) throws ApiError {
        if (refused != null) {
            throw new ApiError(FAIL, refused);
        }
        return null;
    }

    // chat (one-to-one and group alike): the chat list's opers, do-not-disturb, reports --------

    private void chatRoutes() {
        ServerState s = state;
        routes.put("/mytio/chat/oper.tio_x", c -> {
            long uid = c.uid();
            String flag = c.get("flag");
            switch (c.get("oper")) {
                case "1":
                    s.removeFromList(uid, link(c), "1".equals(flag));
                    break;
                case "2":
                    s.clearHistory(uid, link(c));
                    break;
                case "3":
                    s.setTop(uid, link(c), "1".equals(flag));
                    break;
                case "4":
                    if (s.user(parseLong(c.get("touid"))) == null) {
                        throw new ApiError(FAIL, "no such user");
                    }
                    s.setBlocked(uid, parseLong(c.get("touid")), "1".equals(flag));
                    break;
                default:
                    throw new ApiError(FAIL, "unknown oper");
            }
            return null;
        });
        routes.put("/mytio/chat/msgFreeFlag.tio_x", c -> {
            ServerState.Link link = c.get("groupid").isEmpty() ? link(c)
                    : s.linkOf(c.uid(), ServerState.groupLinkId(memberGroup(c).id));
            s.setMsgFree(c.uid(), link, "1".equals(c.get("freeflag")));
            return null;
        });
        routes.put("/mytio/complaint/add.tio_x", c -> {
            if (!c.get("groupid").isEmpty()) {
                s.complain(c.uid(), "g" + memberGroup(c).id);
            } else if (!c.get("touid").isEmpty()) {
                if (s.user(parseLong(c.get("touid"))) == null) {
                    throw new ApiError(FAIL, "no such user");
                }
                s.complain(c.uid(), "u" + c.get("touid"));
            } else {
                s.complain(c.uid(), link(c).id);
            }
            return null;
        });
    }

    /** Start-up, main screen and home tabs: binding rules, notices, sites, invite code, profile, new-device login. */
    private void homeRoutes() {
        ServerState s = state;
        routes.put("/mytio/user/safety/enables.tio_x", c -> {
            long uid = c.uid();
            return map("sms", s.safetyRule(uid, "sms"), "email", s.safetyRule(uid, "email"), "pwd", s.safetyRule(uid, "pwd"),
                    "mfa", s.safetyRule(uid, "mfa"));
        });
        routes.put("/mytio/notice/list.tio_x", c -> {
            c.uid();
            List<Object> list = new ArrayList<>();
            for (ServerState.Notice n : s.notices()) {
                list.add(map("title", n.title, "content", n.content));
            }
            return map("noticeList", list);
        });
        routes.put("/mytio/find/list.tio_x", c -> {
            c.uid();
            List<Object> list = new ArrayList<>();
            for (ServerState.Site site : s.sites()) {
                if (site.title.contains(c.get("searchkey"))) {
                    list.add(map("title", site.title, "url", site.url, "logo", site.logo));
                }
            }
            return map("website", list);
        });
        routes.put("/mytio/invitecode/get.tio_x", c -> map("invitecode", s.inviteCode(c.uid())));
        routes.put("/mytio/friend/applyData.tio_x", c -> s.pendingApplies(c.uid()));
        routes.put("/mytio/user/regChannel.tio_x", c -> {
            s.setRegChannel(c.uid(), c.get("regChannel"));
            return null;
        });
        routes.put("/mytio/user/updateAvatar.tio_x", c -> {
            Upload file = c.files.get("uploadFile");
            if (file == null || file.bytes.length == 0) {
                throw new ApiError(FAIL, "no file");
            }
            ServerState.User u = s.user(c.uid());
            u.avatar = s.saveFile(file.filename, file.bytes);
            return u.avatar;
        });
        routes.put("/mytio/user/authDevice.tio_x", c -> {
            if (!s.confirmLogin(c.uid(), c.get("reqId"))) {
                throw new ApiError(FAIL, "no such login to confirm");
            }
            return null;
        });
        routes.put("/mytio/login/authStatus.tio_x", c -> {
            ServerState.DeviceLogin d = s.deviceLogin(c.get("reqId"));
            if (d == null) {
                throw new ApiError(FAIL, "no such login");
            }
            if (!d.confirmed) {
                throw new ApiError(ServerState.DEVICE_AUTH, "waiting for the logged-in device", d.reqId);
            }
            return s.finishLogin(d);
        });
    }

    // one-to-one chat: activating, pinned messages, message opers, uploads, stickers ----------

    /** InnerMsgType codes of the messages uploads make */
    private static final int CT_FILE = 3;
    private static final int CT_AUDIO = 4;
    private static final int CT_VIDEO = 5;
    private static final int CT_IMAGE = 6;
    private static final int CT_IMAGE_LIST = 116;
    private static final int CT_GIF = 120;

    private void p2pRoutes() {
        ServerState s = state;
        routes.put("/mytio/chat/actChat.tio_x", c -> {
            long touid = parseLong(c.get("touid"));
            ServerState.User peer = s.user(touid);
            String id = touid == c.uid() ? s.selfLink(touid) : s.friendLink(c.uid(), touid);
            if (peer == null || id == null) {
                throw new ApiError(FAIL, "not your friend");
            }
            ServerState.Link link = s.linkOf(c.uid(), id);
            link.listed.add(c.uid());
            return map("chat", map("id", link.id, "bizid", String.valueOf(touid), "chatmode", link.chatmode,
                    "name", peer.nick, "avatar", peer.avatar));
        });
        routes.put("/mytio/chat/p2pMsgList.tio_x", c -> {
            ServerState.Link link = link(c);
            List<Object> rows = new ArrayList<>();
            for (ServerState.Msg m : s.pinned(link, c.uid(), (int) parseLong(c.get("pin")))) {
                rows.add(s.msgJson(m, false, c.uid()));
            }
            return rows;
        });
        routes.put("/mytio/chat/groupMsgList.tio_x", routes.get("/mytio/chat/p2pMsgList.tio_x"));
        routes.put("/mytio/chat/msgOper.tio_x", c -> {
            ServerState.Link link = link(c);
            List<ServerState.Msg> msgs = msgs(link, c.get("mids"));
            switch (c.get("oper")) {
                case "1":
                    s.deleteFor(c.uid(), link, msgs);
                    break;
                case "9":
                    for (ServerState.Msg m : msgs) {
                        String refused = s.recall(c.uid(), link, m);
                        if (refused != null) {
                            throw new ApiError(FAIL, refused);
                        }
                    }
                    break;
                case "11":
                    s.complain(c.uid(), link.id + "/" + c.get("mids"));
                    break;
                case "13":
                case "14":
                    for (ServerState.Msg m : msgs) {
                        s.pin(c.uid(), link, m, "13".equals(c.get("oper")));
                    }
                    break;
                default:
                    throw new ApiError(FAIL, "unknown oper");
            }
            return null;
        });
        routes.put("/mytio/chat/msgEdit.tio_x", c -> {
            ServerState.Link link = link(c);
            String refused = s.edit(c.uid(), link, msgs(link, c.get("mid")).get(0),
                    c.params.get("c"), c.params.containsKey("c") ? null : c.get("cap"));
            if (refused != null) {
                throw new ApiError(FAIL, refused);
            }
            return null;
        });
        routes.put("/mytio/chat/msgForward.tio_x", c -> {
            long uid = c.uid();
            List<ServerState.Msg> msgs = msgs(link(c), c.get("mids"));
            List<String> targets = new ArrayList<>();
            for (String touid : c.get("uids").split(",")) {
                if (!touid.isEmpty()) {
                    String id = s.friendLink(uid, parseLong(touid));
                    if (id == null) {
                        throw new ApiError(FAIL, "not your friend: " + touid);
                    }
                    targets.add(id);
                }
            }
            for (String groupid : c.get("groupids").split(",")) {
                if (!groupid.isEmpty()) {
                    targets.add(ServerState.groupLinkId(parseLong(groupid)));
                }
            }
            if (targets.isEmpty()) {
                throw new ApiError(FAIL, "no one to forward to");
            }
            for (String target : targets) {
                for (ServerState.Msg m : msgs) {
                    if (s.forward(uid, m, target) == null) {
                        throw new ApiError(FAIL, "not in that chat");
                    }
                }
            }
            return null;
        });
        routes.put("/mytio/chat/checkBlock.tio_x", c -> {
            long touid = parseLong(c.get("touid"));
            return s.blocked(c.uid(), touid) ? "2" : s.blocked(touid, c.uid()) ? "3" : "1";
        });
        routes.put("/mytio/chat/img/awsurl.tio_x", c -> {
            long uid = c.uid();
            link(c);
            Map<String, String> urls = new LinkedHashMap<>();
            for (String name : c.get("files").split(",")) {
                if (!name.isEmpty()) {
                    urls.put(name, s.newFilePath(uid, name) + "?sig=" + ServerState.hex(ServerState.digest("MD5", name + uid)));
                }
            }
            return urls;
        });
        routes.put("/mytio/chat/img/aws.tio_x", c -> uploaded(c, c.get("fileTypeSupport")));
        routes.put("/mytio/chat/img/ali.tio_x", c -> uploaded(c, String.valueOf(CT_IMAGE)));
        routes.put("/mytio/chat/video/ali.tio_x", c -> uploaded(c, String.valueOf(CT_VIDEO)));
        routes.put("/mytio/emojiGif/list.tio_x", c -> {
            List<Object> list = new ArrayList<>();
            for (ServerState.Sticker st : s.stickers(c.uid())) {
                list.add(map("id", st.id, "uid", st.uid, "url", st.url, "width", st.width, "height", st.height));
            }
            int size = Math.max(1, (int) parseLong(c.get("pageSize")));
            int from = Math.min(list.size(), (Math.max(1, (int) parseLong(c.get("pageNumber"))) - 1) * size);
            return map("list", list.subList(from, Math.min(list.size(), from + size)));
        });
        routes.put("/mytio/emojiGif/add.tio_x", c -> {
            long uid = c.uid();
            Upload file = c.files.get("uploadFile");
            if (file != null) {
                String path = s.newFilePath(uid, file.filename);
                s.putFile(path, file.bytes);
                int[] size = imageSize(file.bytes);
                return String.valueOf(s.addSticker(uid, path, size[0], size[1]).id);
            }
            if (c.get("url").isEmpty()) {
                throw new ApiError(FAIL, "no sticker given");
            }
            return String.valueOf(s.addSticker(uid, c.get("url"), (int) parseLong(c.get("width")), (int) parseLong(c.get("height"))).id);
        });
        routes.put("/mytio/emojiGif/del.tio_x", c -> {
            if (!s.removeSticker(c.uid(), (int) parseLong(c.get("id")))) {
                throw new ApiError(FAIL, "no such sticker");
            }
            return null;
        });
        routes.put("/mytio/chat/img/gifs.tio_x", c -> {
            long uid = c.uid();
            ServerState.Link link = link(c);
            int type = (int) parseLong(c.get("type"));
            Map<String, Object> gif;
            if (type == 1) {
                // a default GIF, named as the app's default list names it
                gif = map("id", c.get("gifs"), "type", 1);
            } else {
                ServerState.Sticker sticker = null;
                for (ServerState.Sticker st : s.stickers(uid)) {
                    if (String.valueOf(st.id).equals(c.get("gifs"))) {
                        sticker = st;
                    }
                }
                if (sticker == null) {
                    throw new ApiError(FAIL, "no such sticker");
                }
                gif = map("type", type, "url", sticker.url, "coverurl", sticker.url);
            }
            ServerState.Msg m = new ServerState.Msg();
            m.ct = CT_GIF;
            m.c = "";
            m.content.put("gifs", List.of(gif));
            m.reply = c.get("pid").isEmpty() ? null : s.msg(link, c.get("pid"));
            return String.valueOf(s.send(uid, link.id, m).mid);
        });
    }

    /** The message of files put on the res server (url: their paths, comma-joined, each may end in ?f=name&s=size). */
    private Object uploaded(Call c, String type) throws ApiError {
        long uid = c.uid();
        ServerState.Link link = link(c);
        List<Map<String, Object>> items = new ArrayList<>();
        for (String url : c.get("url").split(",")) {
            String path = url.contains("?") ? url.substring(0, url.indexOf('?')) : url;
            byte[] bytes = state.file(path);
            if (bytes == null) {
                throw new ApiError(FAIL, "nothing uploaded at " + path);
            }
            Map<String, String> q = new HashMap<>();
            parseForm(url.contains("?") ? url.substring(url.indexOf('?') + 1) : "", q);
            String name = q.getOrDefault("f", path.substring(path.lastIndexOf('/') + 1));
            int[] size = imageSize(bytes);
            items.add(map("url", path, "coverurl", path, "filename", name, "size", bytes.length,
                    "width", size[0], "height", size[1], "uid", uid));
        }
        int ct = type.isEmpty() ? (items.get(0).get("filename").toString().matches("(?i).*\\.(mp4|mov|3gp|avi|mkv)$") ? CT_VIDEO : CT_IMAGE)
                : (int) parseLong(type);
        ServerState.Msg m = new ServerState.Msg();
        m.ct = ct == CT_IMAGE && items.size() > 1 ? CT_IMAGE_LIST : ct;
        m.cmid = c.get("cmid");
        m.cap = c.get("caption");
        m.reply = c.get("pid").isEmpty() ? null : state.msg(link, c.get("pid"));
        Map<String, Object> first = items.get(0);
        String name = first.get("filename").toString();
        switch (m.ct) {
            case CT_FILE:
                String ext = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "";
                m.content.put("fc", map("url", first.get("url"), "filename", name, "size", first.get("size"), "ext", ext, "uid", uid));
                break;
            case CT_AUDIO:
                m.content.put("ac", map("url", first.get("url"), "filename", name, "size", String.valueOf(first.get("size")),
                        "seconds", (int) parseLong(c.get("seconds")), "uid", uid));
                break;
            case CT_VIDEO:
                first.put("size", String.valueOf(first.get("size")));
                first.put("seconds", c.get("seconds"));
                m.content.put("vc", first);
                break;
            case CT_IMAGE_LIST:
                m.content.put("icList", items);
                break;
            default:
                m.content.put("ic", first);
                break;
        }
        m.c = GSON.toJson(items);
        ServerState.Msg sent = state.send(uid, link.id, m);
        return sent == null ? null : String.valueOf(sent.mid);
    }

    private List<ServerState.Msg> msgs(ServerState.Link link, String mids) throws ApiError {
        List<ServerState.Msg> out = new ArrayList<>();
        for (String mid : mids.split(",")) {
            ServerState.Msg m = mid.isEmpty() ? null : state.msg(link, mid);
            if (m != null) {
                out.add(m);
            }
        }
        if (out.isEmpty()) {
            throw new ApiError(FAIL, "no such message");
        }
        return out;
    }

    /** Width and height of an image file, 0 x 0 when it is none the JDK reads. */
    private static int[] imageSize(byte[] bytes) {
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
            return img == null ? new int[]{0, 0} : new int[]{img.getWidth(), img.getHeight()};
        } catch (IOException | RuntimeException e) {
            return new int[]{0, 0};
        }
    }

    /** The res server: PUT keeps the body under its path (uploads), GET gives it back. */
    private void resFile(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = new byte[0];
        int status = 200;
        if ("PUT".equals(ex.getRequestMethod())) {
            state.putFile(path, ex.getRequestBody().readAllBytes());
        } else {
            byte[] file = state.file(path);
            if (file == null) {
                status = 404;
            } else {
                body = file;
            }
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // handlers -------------------------------------------------------------------------------

    /** type 1: the authenticator code, 2: the code sent to the bound phone (used up when right). */
    private boolean checkSecondFactor(ServerState.User u, int type, String code) {
        if (type == 1) {
            return u.mfaSecret != null && ServerState.checkTotp(u.mfaSecret, code);
        }
        return type == 2 && !u.phone.isEmpty() && state.checkSmsCode(u.phone, code);
    }

    /** Like checkSecondFactor, but an SMS code stays valid for the request that follows. */
    private boolean peekSecondFactor(ServerState.User u, int type, String code) {
        if (type == 2) {
            return !u.phone.isEmpty() && code.equals(state.lastSmsCode(u.phone));
        }
        return checkSecondFactor(u, type, code);
    }

    private Object mailList(long uid, String mode, String key) {
        List<Object> fd = new ArrayList<>();
        List<Object> group = new ArrayList<>();
        if (!"2".equals(mode)) {
            for (long f : state.friends(uid)) {
                ServerState.User u = state.user(f);
                if (u.nick.contains(key)) {
                    fd.add(map("uid", u.id, "nick", u.nick, "avatar", u.avatar, "remarkname", "",
                            "chatindex", u.nick.isEmpty() ? "#" : u.nick.substring(0, 1).toUpperCase(), "msgfreeflag", 2));
                }
            }
        }
        if (!"1".equals(mode)) {
            for (ServerState.Group g : state.groupsOf(uid)) {
                if (g.name.contains(key)) {
                    group.add(map("groupid", String.valueOf(g.id), "name", g.name, "avatar", g.avatar, "groupType", g.groupType,
                            "joinnum", g.members.size(), "grouprole", g.members.get(uid).role));
                }
            }
        }
        return map("fd", fd, "group", group);
    }

    /** One page of top-ups or withdraws, as the record lists read them (coin details as JSON). */
    private Object transferPage(List<ServerState.Transfer> transfers, String pageNumber) {
        List<Object> all = new ArrayList<>();
        for (ServerState.Transfer t : transfers) {
            all.add(map("type", t.type, "status", t.status, "amount", String.valueOf(t.amount), "reqid", t.reqid,
                    "bizcreattime", ServerState.time(t.createTime),
                    "bizcompletetime", t.completeTime == 0 ? "" : ServerState.time(t.completeTime),
                    "coinAddress", t.symbol.isEmpty() ? "" : GSON.toJson(map("chain", t.chain, "address", t.address,
                            "chainTxId", t.txid, "rate", t.rate.toPlainString(), "symbol", t.symbol, "icon", "", "amount", t.coinAmount))));
        }
        int page = Math.max(1, (int) parseLong(pageNumber));
        int from = Math.min(all.size(), (page - 1) * GROUP_PAGE_SIZE);
        int to = Math.min(all.size(), from + GROUP_PAGE_SIZE);
        return map("firstPage", page == 1, "lastPage", to == all.size(), "list", all.subList(from, to));
    }

    /** The caller, with the pay password the request carries (paypwd) checked. */
    private ServerState.User payer(Call c) throws ApiError {
        ServerState.User u = state.user(c.uid());
        if (!state.checkPayPwd(u, c.get("paypwd"))) {
            throw new ApiError(FAIL, "wrong pay password");
        }
        return u;
    }

    private ServerState.Group memberGroup(Call c) throws ApiError {
        ServerState.Group g = state.group(parseLong(c.get("groupid")));
        if (g == null || !g.members.containsKey(c.uid())) {
            throw new ApiError(FAIL, "not a member of this group");
        }
        return g;
    }

    private Object groupInfo(long uid, ServerState.Group g, boolean withUser) {
        Map<String, Object> group = map("id", String.valueOf(g.id), "name", g.name, "intro", g.intro,
                "notice", g.notice, "groupType", g.groupType, "joinnum", g.members.size());
        group.putAll(g.settings);
        Map<String, Object> out = map("group", group);
        if (withUser) {
            ServerState.Member m = g.members.get(uid);
            out.put("groupuser", map("uid", uid, "grouprole", m.role, "groupnick", m.groupnick, "msgfreeflag", m.msgfreeflag));
        }
        return out;
    }

    private Object groupUsers(ServerState.Group g, String pageNumber, String key) {
        List<Object> all = new ArrayList<>();
        for (ServerState.Member m : g.members.values()) {
            ServerState.User u = state.user(m.uid);
            if (u.nick.contains(key) || m.groupnick.contains(key)) {
                all.add(map("uid", u.id, "nick", u.nick, "avatar", u.avatar, "groupnick", m.groupnick, "grouprole", m.role));
            }
        }
        int page = Math.max(1, (int) parseLong(pageNumber));
        int from = Math.min(all.size(), (page - 1) * GROUP_PAGE_SIZE);
        int to = Math.min(all.size(), from + GROUP_PAGE_SIZE);
        return map("firstPage", page == 1, "lastPage", to == all.size(), "totalRow", all.size(), "list", all.subList(from, to));
    }

    private Object chatList(long uid) {
        List<Object> rows = new ArrayList<>();
        for (ServerState.Link link : state.chatList(uid)) {
            ServerState.Msg last = link.msgs.isEmpty() ? null : link.msgs.get(link.msgs.size() - 1);
            Map<String, Object> row = map("id", link.id, "chatmode", link.chatmode, "uid", uid,
                    "notreadcount", state.unread(uid, link), "msgfreeflag", state.msgFree(uid, link) ? 1 : 2,
                    "topflag", link.top.contains(uid) ? 1 : 2, "atreadflag", state.unreadAt(uid, link).isEmpty() ? 1 : 2,
                    "msgresume", last == null ? "" : ServerState.resume(last),
                    "lastmsguid", last == null ? 0 : last.from,
                    "fromnick", last == null ? "" : state.user(last.from).nick,
                    "sendtime", last == null ? "" : ServerState.time(last.st),
                    "chatuptime", last == null ? "" : ServerState.time(last.st));
            if (link.chatmode == ServerState.CHATMODE_P2P) {
                ServerState.User peer = state.user(link.peerOf(uid));
                row.put("favorite", link.uidA == link.uidB ? "1" : "2");
                row.put("bizid", String.valueOf(peer.id));
                row.put("name", peer.nick);
                row.put("avatar", peer.avatar);
                long peerRead = link.readSeq.getOrDefault(peer.id, 0L);
                row.put("toreadflag", last != null && last.from == uid && peerRead < last.seq ? 1 : 2);
            } else {
                ServerState.Group g = state.group(link.groupId);
                row.put("bizid", String.valueOf(g.id));
                row.put("name", g.name);
                row.put("avatar", g.avatar);
                row.put("groupType", g.groupType);
            }
            rows.add(row);
        }
        return rows;
    }

    private ServerState.Link link(Call c) throws ApiError {
        ServerState.Link link = state.linkOf(c.uid(), c.get("chatlinkid"));
        if (link == null) {
            throw new ApiError(FAIL, "no such chat");
        }
        return link;
    }

    // transport ------------------------------------------------------------------------------

    void handle(HttpExchange ex) throws IOException {
        if (serveUpload(ex)) {
            return;
        }
        Map<String, Object> env = new LinkedHashMap<>();
        Map<String, Upload> files = new HashMap<>();
        try {
            if (ex.getRequestURI().getPath().startsWith("/res/")) {
                resFile(ex);
                return;
            }
            if (HEALTH_PATH.equals(ex.getRequestURI().getPath())) {
                env.put("data", map("time", System.currentTimeMillis()));
            } else {
                Map<String, String> raw = rawParams(ex, files);
                String path = decodePath(ex, raw);
                Handler h = routes.get(path);
                if (h == null) {
                    throw new ApiError(404, "no such path: " + path);
                }
                Call call = new Call(raw, state.uidOfToken(tokenOf(ex)));
                call.files.putAll(files);
                env.put("data", h.handle(call));
            }
            env.put("ok", true);
            env.put("code", OK);
            env.put("msg", "ok");
        } catch (ApiError e) {
            env.put("ok", false);
            env.put("code", e.code);
            env.put("msg", e.getMessage());
            env.put("data", e.data);
        } catch (Exception e) {
            env.put("ok", false);
            env.put("code", FAIL);
            env.put("msg", "bad request: " + e);
            env.put("data", null);
        }
        byte[] body = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The login token: the Cookie header holds it (whole, or as one cookie's value). */
    private String tokenOf(HttpExchange ex) {
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie == null || state.uidOfToken(cookie) != null) {
            return cookie;
        }
        for (String part : cookie.split(";")) {
            int eq = part.indexOf('=');
            String value = eq < 0 ? part : part.substring(eq + 1);
            if (state.uidOfToken(value) != null) {
                return value;
            }
        }
        return null;
    }

    /** Query, urlencoded and multipart form fields (the client sends only arg); file parts into files. */
    private static Map<String, String> rawParams(HttpExchange ex, Map<String, Upload> files) throws IOException {
        Map<String, String> out = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), out);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] body = ex.getRequestBody().readAllBytes();
        if (type != null && type.contains("x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), out);
        } else if (type != null && type.startsWith("multipart/form-data")) {
            decodeMultipart(type, body, out, files);
        }
        return out;
    }

    /** One file part of a multipart upload. */
    static class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /**
     * A multipart/form-data body as the client's okhttp MultipartBody sends it (ark stays in the
     * header): each text part (arg) into fields, each part with a filename into files, by name.
     */
    static void decodeMultipart(String contentType, byte[] body, Map<String, String> fields, Map<String, Upload> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
        if (!b.find()) {
            return;
        }
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0 && at + delimiter.length + 2 <= body.length && body[at + delimiter.length] != '-') {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (next < 0 || headEnd < 0 || headEnd > next) {
                return;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
            Matcher filename = Pattern.compile("\\bfilename=\"([^\"]*)\"").matcher(head);
            if (name.find()) {
                if (filename.find()) {
                    files.put(name.group(1), new Upload(filename.group(1), content));
                } else {
                    fields.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        outer:
        for (int i = from; i <= data.length - part.length; i++) {
            for (int j = 0; j < part.length; j++) {
                if (data[i + j] != part[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** GET of a file saved from an upload (ServerState.saveFile): its bytes. */
    private boolean serveUpload(HttpExchange ex) throws IOException {
        byte[] file = "GET".equals(ex.getRequestMethod()) ? state.file(ex.getRequestURI().getPath()) : null;
        if (file == null) {
            return false;
        }
        ex.sendResponseHeaders(200, file.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(file);
        }
        return true;
    }

    private static void parseForm(String form, Map<String, String> out) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
    }

    /**
     * PROTOCOL.md: ark -> RSA -> "aesKey.tpin"; the URL's encoded part -> path; arg -> AES -> params;
     * tsi checked with the app key. Replaces raw with the decrypted params and returns the path.
     */
    private String decodePath(HttpExchange ex, Map<String, String> raw) throws Exception {
        String ark = ex.getRequestHeaders().getFirst("ark");
        String arg = raw.get("arg");
        if (ark == null || arg == null) {
            throw new ApiError(FAIL, "missing ark or arg");
        }
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, privateKey);
        String keyAndPin = new String(rsa.doFinal(Base64.getMimeDecoder().decode(ark)), StandardCharsets.UTF_8);
        int dot = keyAndPin.indexOf('.');
        String aesKey = dot < 0 ? keyAndPin : keyAndPin.substring(0, dot);
        int tpin = dot < 0 ? 0 : Integer.parseInt(keyAndPin.substring(dot + 1));

        String tsi = ServerState.hex(ServerState.digest("MD5", appKey + "&saf" + ex.getRequestHeaders().getFirst("time")
                + "@" + arg + ex.getRequestHeaders().getFirst("x-to")));
        if (!tsi.equals(ex.getRequestHeaders().getFirst("tsi"))) {
            throw new ApiError(FAIL, "bad signature");
        }

        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "AES"));
        String json = new String(aes.doFinal(Base64.getMimeDecoder().decode(arg)), StandardCharsets.UTF_8);
        Map<String, String> params = GSON.fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
        raw.clear();
        if (params != null) {
            raw.putAll(params);
        }

        String urlPath = ex.getRequestURI().getPath();
        boolean api = urlPath.startsWith("/api/");
        String span = new String(Base64.getDecoder().decode(urlPath.substring(api ? 5 : 1)), StandardCharsets.UTF_8);
        String rest = new String(Base64.getDecoder().decode(span.substring(tpin)), StandardCharsets.UTF_8);
        return (api ? "/mytio/" : "/") + rest;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
