/*
 * Finds a working IM socket address and a working HTTP API base URL from address pools stored in
 * HttpPreferences as JSON string arrays, then saves the chosen ones for the IM client and the HTTP
 * layer. Socket checking parses the pool and probes every entry in parallel with a TCP connect
 * plus an IM handshake. The first success goes out through publishSocketConfig, and a failure goes
 * to the SocketConfigCallback, which is removed from the shared slot once it has been told. API
 * checking sends a health request to each configured host in parallel and keeps the first host
 * whose reply passes isValidApiHealthResponse. Domain configuration is handed to DomainManager,
 * and the singleton also offers one-off socket probes and a shared OkHttpClient.
 */
package com.lanrafen.chat.http;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.reflect.TypeToken;
import com.lanrafen.chat.R;
import com.lanrafen.chat.constant.TioConfig;
import com.lanrafen.chat.feature.home.user.DomainManager;
import com.lanrafen.chat.feature.main.mvp.ImageLoadInfo;
import com.lanrafen.chat.feature.maintenance.MaintenanceManager;
import com.lanrafen.chat.mvp.socket.SocketPresenter;
import com.lanrafen.chat.util.AppDebugLog;
import com.lanrafen.chat.util.SendData;
import com.nortanex.androidutils.widget.TioToast;

import com.nortanex.httpclient.preferences.HttpPreferences;
import com.nortanex.httpclient.thread.ScheduledThreadPool;
import com.nortanex.imclient.TioIMClient;
import com.nortanex.imclient.packet.TioHandshake;
import com.nortanex.imclient.packet.TioPacket;
import com.nortanex.imclient.packet.TioPacketDecoder;
import com.nortanex.imclient.packet.TioPacketEncoder;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Client verification of Socket availability and domain validity
 */
public class VerifyDomain {

    /**
     * Path appended to each candidate API host. A host counts as healthy only when this endpoint
     * answers in the shape isValidApiHealthResponse expects.
     */
    public static final String API_HEALTH_PATH = "/api/registerExt/health.tio_x";

    /**
     * Plain concatenation, so a base ending in "/" produces a double slash before "api".
     */
    public static String buildApiHealthUrl(String baseUrl) {
        return baseUrl + API_HEALTH_PATH;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first getInstance call, without explicit
     * locking.
     */
    private static final class SinglTon {
        private static final VerifyDomain INSTANCE = new VerifyDomain();
    }

    public static VerifyDomain getInstance() {
        return SinglTon.INSTANCE;
    }

    /**
     * Receives the outcome of verifySocketDomain. Whichever method fires, the callback is then
     * removed from the shared slot, so a caller must register again before the next run.
     */
    public interface SocketConfigCallback {
        void onSocketConfigSuccess(String ip, int port);
        void onSocketConfigFailed();

        /**
         * Veto hook that publishSocketConfig checks before anything is saved. Returning false
         * leaves the stored address and the IM client untouched and calls neither
         * onSocketConfigSuccess nor onSocketConfigFailed.
         */
        default boolean shouldAcceptSocketConfig(String ip, int port) {
            return true;
        }
    }

    /**
     * Shared slot read by the one-argument verifySocketDomain. Probe threads clear it, so every
     * access goes through socketVerifyCallbackLock.
     */
    private SocketConfigCallback socketConfigCallback;
    private final Object socketVerifyCallbackLock = new Object();

    public void setSocketConfigCallback(SocketConfigCallback callback) {
        synchronized (socketVerifyCallbackLock) {
            this.socketConfigCallback = callback;
        }
    }

    /**
     * Compares by identity, so a newer callback registered while an older run is still probing is
     * not wiped when the older run finishes.
     */
    private void clearSocketConfigCallback(SocketConfigCallback callback) {
        synchronized (socketVerifyCallbackLock) {
            if (socketConfigCallback == callback) {
                socketConfigCallback = null;
            }
        }
    }

    private SocketConfigCallback getSocketConfigCallback() {
        synchronized (socketVerifyCallbackLock) {
            return socketConfigCallback;
        }
    }

    /**
     * Null-tolerant. The callback is cleared only after it has been called, so it can still see
     * itself registered inside onSocketConfigFailed.
     */
    private void notifySocketConfigFailed(SocketConfigCallback callback) {
        if (callback != null) {
            callback.onSocketConfigFailed();
            clearSocketConfigCallback(callback);
        }
    }

    /**
     * Reads the registered callback once, here. Later calls to setSocketConfigCallback do not
     * affect this run.
     */
    public synchronized void verifySocketDomain(String socketIpPort) {
        verifySocketDomain(socketIpPort, getSocketConfigCallback());
    }

    /**
     * The lock covers only parsing and task submission. Probing runs on pool threads after this
     * returns, so overlapping calls can still probe at the same time.
     */
    public synchronized void verifySocketDomain(String socketIpPort, SocketConfigCallback callback) {
        // An empty argument falls back to the pool saved under "app.socket.ip.port". If that is
        // also empty, failure is reported right away.
        if (TextUtils.isEmpty(socketIpPort)) {
            socketIpPort = HttpPreferences.getString("app.socket.ip.port", "");
        }
        AppDebugLog.e("domain 原始socket地址池: " + socketIpPort, AppDebugLog.TAG);
        if (TextUtils.isEmpty(socketIpPort)) {
            AppDebugLog.e("domain socketIpPort为空", AppDebugLog.TAG);
            notifySocketConfigFailed(callback);
            return;
        }


        // The pool must be a JSON array of strings. Each entry is either "host:port" or a bare
        // host.
        final ArrayList<String> socketIpPortArray = GsonUtils.fromJson(socketIpPort, new TypeToken<ArrayList<String>>() {
        }.getType());

        if (socketIpPortArray == null || socketIpPortArray.isEmpty()) {
            AppDebugLog.e("domain socket地址池为空", AppDebugLog.TAG);
            notifySocketConfigFailed(callback);
            return;
        }
        AppDebugLog.e("domain 解析后的socket地址池: " + socketIpPortArray, AppDebugLog.TAG);
        final ArrayList<ImageLoadInfo> socketIpPortList = new ArrayList<>();

        // Parsing moves off the caller's thread, because building an InetSocketAddress from a
        // hostname may do a DNS lookup.
        ScheduledThreadPool.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                for (String s1 :  socketIpPortArray) {
                    if (!TextUtils.isEmpty(s1)) {
                        // Only entries that split into exactly two parts are used. An entry with
                        // more colons, such as an IPv6 literal, is skipped silently. A non-numeric
                        // port throws inside the try, which drops just that entry.
                        if (s1.contains(":")) {
                            try {
                                String[] split = s1.split(":");
                                if (split != null && split.length == 2) {
                                    int port = Integer.parseInt(split[1].trim());
                                    ImageLoadInfo imageLoadInfo = new ImageLoadInfo(split[0], port, new InetSocketAddress(split[0], port));
                                    socketIpPortList.add(imageLoadInfo);
                                }
                            } catch (Exception e) {
                                AppDebugLog.e("domain 解析socket地址异常: " + e.getMessage(), AppDebugLog.TAG);
                            }
                        } else {
                            // Entries without a colon get this fixed default port.
                            int port = 55666;
                            ImageLoadInfo imageLoadInfo = new ImageLoadInfo(s1, port, new InetSocketAddress(s1, port));
                            socketIpPortList.add(imageLoadInfo);
                        }
                    }
                }

                // Reached when every entry was blank or malformed, so there is nothing to probe.
                if (socketIpPortList.isEmpty()) {
                    AppDebugLog.e("domain 解析后的socket配置为空", AppDebugLog.TAG);
                    notifySocketConfigFailed(callback);
                    return;
                }
                AppDebugLog.e("domain 准备探测的socket列表数量: " + socketIpPortList.size(), AppDebugLog.TAG);

                // socketMap maps "ip:port" to the connect-plus-handshake time in milliseconds for
                // successful probes. The two Boolean maps serve only as sets of reachable and
                // unreachable addresses for reporting.
                ConcurrentHashMap<String, Long> socketMap = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, Boolean> socketActiveMap = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, Boolean> socketDeActiveMap = new ConcurrentHashMap<>();
                // Probe results are reported only when a handshake token exists. Without one,
                // verifyImSocket accepts plain TCP reachability, so the result says less.
                boolean shouldCollectSocketProbe = hasSocketProbeToken();
                AtomicBoolean hasSelectedSocket = new AtomicBoolean(false);
                // One count per probe. Each task counts down in its finally block, so success,
                // failure and exceptions all release the latch.
                CountDownLatch cdSocket = new CountDownLatch(socketIpPortList.size());

                for (ImageLoadInfo imageLoadInfo : socketIpPortList) {

                    ScheduledThreadPool.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            Socket socket = null;
                            try {
                                long startTime = System.currentTimeMillis();
                                socket = new Socket();
                                // This read timeout bounds the wait for the handshake reply. The
                                // connect call has its own 3-second limit.
                                socket.setSoTimeout(3000);
                                socket.connect(imageLoadInfo.address, 3000);


                                // 发送握手探测，确认该socket可完成IM鉴权，而不仅是TCP可连接。
                                boolean handshakeOk = verifyImSocket(socket, imageLoadInfo.ip, imageLoadInfo.port);
                                if (handshakeOk) {
                                    long endTime = System.currentTimeMillis();
                                    // The measured time covers both the TCP connect and the full
                                    // handshake round trip.
                                    long responseTime = endTime - startTime;
                                    String socketAddress = imageLoadInfo.ip + ":" + imageLoadInfo.port;
                                    socketMap.put(socketAddress, responseTime);
                                    if (shouldCollectSocketProbe) {
                                        socketActiveMap.put(socketAddress, true);
                                    }
                                    AppDebugLog.e("domain socket可用(握手成功): " + socketAddress + "，耗时=" + responseTime + "ms", AppDebugLog.TAG);

                                    // Once the flag is true it is never reset, so only the first
                                    // probe to succeed publishes from here. Later successes only
                                    // add their timings to socketMap.
                                    if (hasSelectedSocket.compareAndSet(false, true)) {
                                        publishSocketConfig(imageLoadInfo.ip, imageLoadInfo.port, responseTime, socketMap, callback);
                                    }



                                } else {
                                    if (shouldCollectSocketProbe) {
                                        socketDeActiveMap.put(imageLoadInfo.ip + ":" + imageLoadInfo.port, true);
                                    }
                                    AppDebugLog.e("domain socket不可用(握手失败): " + imageLoadInfo.ip + ":" + imageLoadInfo.port, AppDebugLog.TAG);
                                }


                            } catch (Exception e) {
                                if (shouldCollectSocketProbe) {
                                    socketDeActiveMap.put(imageLoadInfo.ip + ":" + imageLoadInfo.port, true);
                                }
                                AppDebugLog.e("domain socket不可用: " + imageLoadInfo.ip + ":" + imageLoadInfo.port + "，异常=" + e.getMessage(), AppDebugLog.TAG);
                            } finally {
                                if (socket != null) {
                                    try {
                                        socket.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        AppDebugLog.e("domain 关闭Socket异常: " + e.getMessage(), AppDebugLog.TAG);
                                    }
                                }
                                // Counted down after close, so the waiting thread never resumes
                                // while this probe still holds the socket.
                                cdSocket.countDown();
                            }
                        }
                    });
                }

                try {
                    // Waits at most 15 seconds and ignores the return value. After a timeout it
                    // continues with whatever probes have finished, while slower ones keep
                    // running.
                    cdSocket.await(15, TimeUnit.SECONDS);
                    if (shouldCollectSocketProbe) {
                        // Reporting happens once per run, after the wait, with the address sets as
                        // they stand at that moment.
                        DomainHostReporter.recordSocketProbeResult(socketActiveMap.keySet(), socketDeActiveMap.keySet());
                    }

                    // Three cases. If a probe already published, nothing more is done. If no probe
                    // succeeded, failure is reported. If timings exist but no probe has claimed
                    // the flag yet, which can happen when the wait ends between a put and the
                    // compareAndSet, the fastest entry is chosen below.
                    if (hasSelectedSocket.get() || socketMap.isEmpty()) {
                        if (!hasSelectedSocket.get()) {
                            AppDebugLog.e("domain 没有探测到可用socket，结果为空", AppDebugLog.TAG);
                            notifySocketConfigFailed(callback);
                        }
                    } else {
                        AppDebugLog.e("domain 可用socket测速结果: " + socketMap, AppDebugLog.TAG);

                        // 选择响应时间最短的socket
                        String minAddress = "";
                        int port;
                        long minResponseTime = 0L;
                        // Keeps the lowest time. For example, {"a:1"=120, "b:2"=80} selects "b:2"
                        // with 80 ms.
                        for (Map.Entry<String, Long> entry : socketMap.entrySet()) {
                            if (minResponseTime == 0L) {
                                minAddress = entry.getKey();
                                minResponseTime = entry.getValue();
                            } else {
                                if (entry.getValue() < minResponseTime) {
                                    minAddress = entry.getKey();
                                    minResponseTime = entry.getValue();
                                }
                            }
                        }
                        String ip;
                        // Splits the chosen key back into host and port for publishing.
                        if (minAddress.contains(":")) {
                            String[] split1 = minAddress.split(":");
                            ip = split1[0];
                            port = Integer.parseInt(split1[1]);
                        } else {
                            ip = minAddress;
                            port = 55666;
                        }

                        publishSocketConfig(ip, port, minResponseTime, socketMap, callback);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    notifySocketConfigFailed(callback);
                }
            }
        });
    }

    /**
     * Returns true only for a handshake with a non-empty token. An exception from either client is
     * treated as having no token.
     */
    private boolean hasSocketProbeToken() {
        try {
            TioHandshake handshake = TioIMClient.getInstance().getHandshake();
            if (handshake == null) {
                handshake = SocketPresenter.getInstance().createHandshake();
            }
            return handshake != null && !TextUtils.isEmpty(handshake.getToken());
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Runs one synchronous probe on the calling thread, which can block for the 3-second connect
     * plus handshake reads. An empty ip or a port of zero or less returns false without any
     * network access.
     */
    public boolean verifySocketAddressWithHandshake(String ip, int port, String tag) {
        if (TextUtils.isEmpty(ip) || port <= 0) {
            AppDebugLog.e(tag + " invalid socket address: " + ip + ":" + port, AppDebugLog.TAG);
            return false;
        }
        Socket socket = null;
        try {
            long startTime = System.currentTimeMillis();
            socket = new Socket();
            socket.setSoTimeout(3000);
            socket.connect(new InetSocketAddress(ip, port), 3000);
            boolean handshakeOk = verifyImSocket(socket, ip, port);
            long cost = System.currentTimeMillis() - startTime;
            AppDebugLog.e(tag + " socket probe result: " + ip + ":" + port + ", success=" + handshakeOk + ", cost=" + cost + "ms", AppDebugLog.TAG);
            return handshakeOk;
        } catch (Exception e) {
            AppDebugLog.e(tag + " socket probe failed: " + ip + ":" + port + ", error=" + e.getMessage(), AppDebugLog.TAG);
            return false;
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    AppDebugLog.e(tag + " close socket failed: " + e.getMessage(), AppDebugLog.TAG);
                }
            }
        }
    }

    /**
     * Order matters: veto check, then persist to preferences, then reset the IM client's target,
     * then update SendData, and only after all that notify and clear the callback.
     */
    private void publishSocketConfig(String ip, int port, long responseTime, ConcurrentHashMap<String, Long> socketMap, SocketConfigCallback callback) {
        AppDebugLog.e("domain 最终选中socket: " + ip + ":" + port + "，耗时=" + responseTime + "ms", AppDebugLog.TAG);
        if (callback != null && !callback.shouldAcceptSocketConfig(ip, port)) {
            AppDebugLog.e("domain socket config rejected before publish: " + ip + ":" + port, AppDebugLog.TAG);
            clearSocketConfigCallback(callback);
            return;
        }
        HttpPreferences.saveSocketIp(ip);
        HttpPreferences.saveSocketPort(port);
        TioIMClient.getInstance().resetScoketConfig(ip, port);
        SendData.getInstance().setVerifySocketDomain(new ImageLoadInfo(ip, port));
        SendData.getInstance().setSocketMap(socketMap);

        if (callback != null) {
            callback.onSocketConfigSuccess(ip, port);
            clearSocketConfigCallback(callback);
        }
    }

    /**
     * Returns true without sending anything when there is no token, so TCP reachability alone
     * counts as success. Any exception, including a read timeout, returns false.
     */
    private boolean verifyImSocket(Socket socket, String ip, int port) {
        try {
            TioHandshake handshake = TioIMClient.getInstance().getHandshake();
            if (handshake == null) {
                // Falls back to building a fresh handshake when the IM client does not hold one
                // yet.
                handshake = SocketPresenter.getInstance().createHandshake();
            }

            if (handshake == null || TextUtils.isEmpty(handshake.getToken())) {
                AppDebugLog.e("domain socket无token，跳过握手探测，按TCP可达视为可用: " + ip + ":" + port, AppDebugLog.TAG);
                return true;
            }

            if (handshake == null) {
                AppDebugLog.e("domain socket握手探测失败: handshake为空，socket=" + ip + ":" + port, AppDebugLog.TAG);
                return false;
            }

            // The encoded packet is written once, and exactly one reply frame is read back.
            TioPacket packet = handshake.getPacket();
            if (packet == null) {
                AppDebugLog.e("domain socket握手探测失败: packet为空，socket=" + ip + ":" + port, AppDebugLog.TAG);
                return false;
            }

            TioPacketEncoder encoder = new TioPacketEncoder();
            ByteBuffer byteBuffer = encoder.encode(packet);
            byte[] data = byteBuffer.array();


            OutputStream outputStream = socket.getOutputStream();
            outputStream.write(data);
            outputStream.flush();
            AppDebugLog.e("domain socket发送握手探测成功: " + ip + ":" + port, AppDebugLog.TAG);


            InputStream inputStream = socket.getInputStream();
            // Replies start with a fixed 5-byte header whose first two bytes hold the body length,
            // big-endian.
            byte[] headerBytes = readFully(inputStream, 5);
            if (headerBytes == null) {
                AppDebugLog.e("domain socket读取握手响应头失败: " + ip + ":" + port, AppDebugLog.TAG);
                return false;
            }

            // Masking with 0xFF undoes sign extension. For example, bytes 0x01 and 0x2C give 256 +
            // 44 = 300, so the buffer holds 305 bytes. The length can be at most 65535.
            int bytesLen = ((headerBytes[0] & 0xFF) << 8) | (headerBytes[1] & 0xFF);
            byte[] packetBytes = new byte[5 + bytesLen];
            System.arraycopy(headerBytes, 0, packetBytes, 0, 5);
            // A zero-length body means the header alone is decoded.
            if (bytesLen > 0) {
                byte[] bodyBytes = readFully(inputStream, bytesLen);
                if (bodyBytes == null) {
                    AppDebugLog.e("domain socket读取握手响应体失败: " + ip + ":" + port, AppDebugLog.TAG);
                    return false;
                }
                System.arraycopy(bodyBytes, 0, packetBytes, 5, bytesLen);
            }


            TioPacketDecoder decoder = new TioPacketDecoder();
            // The decoder receives header and body together as one buffer, the same layout as on
            // the wire.
            TioPacket responsePacket = decoder.decode(ByteBuffer.wrap(packetBytes));
            // Success requires a decoded packet with exactly this command value. Any other reply,
            // even a well-formed one, counts as failure.
            boolean success = responsePacket != null && responsePacket.getCommand() == 0x0258;
            AppDebugLog.e("domain socket握手响应 command=" + (responsePacket == null ? "null" : responsePacket.getCommand()) + "，socket=" + ip + ":" + port + "，success=" + success, AppDebugLog.TAG);
            return success;
        } catch (Exception e) {
            AppDebugLog.e("domain socket握手探测异常: " + ip + ":" + port + "，异常=" + e.getMessage(), AppDebugLog.TAG);
            return false;
        }
    }

    /**
     * Loops because a single read may return fewer bytes than asked for. Returns null if the
     * stream ends before len bytes arrive. A SocketTimeoutException from the socket's read timeout
     * propagates to the caller.
     */
    private byte[] readFully(InputStream inputStream, int len) throws IOException {
        byte[] bytes = new byte[len];
        int read = 0;
        while (read < len) {
            int count = inputStream.read(bytes, read, len - read);
            if (count == -1) {
                return null;
            }
            read += count;
        }
        return bytes;
    }


    /**
     * Probe the configured API addresses and cache the first healthy one as base url
     */

    public void verifyApiDomain(){
        // The API pool is a JSON string array under "app.api.ip". An empty or unparsable pool
        // shows a toast on the caller's thread and stops.
        String ApiIp = HttpPreferences.getString("app.api.ip","");
        if (TextUtils.isEmpty(ApiIp)){
            TioToast.showShort(R.string.j551);
            Log.e("TAG", "VerifySocketIPPort.verufyApiDomain().ApiIp配置为空: " );
            return;
        }
        String Ip = ApiIp;
        final ArrayList<String> apiIpArray = GsonUtils.fromJson(Ip, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (apiIpArray == null || apiIpArray.isEmpty()) {
            TioToast.showShort(R.string.j201);
            Log.e("TAG", "VerifySocketIPPort.verufyApiDomain().ApiIp.apiIpArray配置为空: " );
            return;
        }

        // Filled on the worker thread before any request starts. Request threads then read it, and
        // the winning thread cancels and clears it.
        final HashMap<Call, String> okCallMap = new HashMap<>();

        ScheduledThreadPool.getExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    for (String s1 : apiIpArray) {
                        if (!TextUtils.isEmpty(s1)) {
                            String url = s1;
                            if (!url.contains("http://") && !url.contains("https://")) {
                                url = "https://" + url;
                            }
                            String reqUrl = VerifyDomain.buildApiHealthUrl(url);
                            Log.e("TAG", "域名api可用性鉴定 verufyApiDomain(): reqUrl===" + reqUrl);
                            // Each health request carries the p_is_android header set to "1".
                            // Building a Call sends nothing until execute runs.
                            Request build = new Request.Builder().url(reqUrl).header("p_is_android", "1").build();
                            Call call = VerifyDomain.this.getOkHttpClient().newCall(build);
                            okCallMap.put(call, url);
                        }
                    }

                    if (okCallMap.isEmpty()) {
                        TioToast.showShort(R.string.j202);
                        return;
                    }

                    // Shared win flag for the parallel requests below.
                    AtomicBoolean isOk = new AtomicBoolean(false);

                    for (Map.Entry<Call, String> entry : okCallMap.entrySet()) {
                        if (TextUtils.isEmpty(entry.getValue())) {
                            continue;
                        }

                        if (entry.getKey() == null) {
                            continue;
                        }

                        ScheduledThreadPool.getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                // Try-with-resources closes each response. execute blocks for up
                                // to the client's 5-second limits.
                                try (Response response = entry.getKey().execute()) {
                                    boolean ok = isValidApiHealthResponse(response);
                                    // getAndSet lets only the first healthy host win. Healthy
                                    // replies that arrive later are ignored.
                                    if (ok && !isOk.getAndSet(true)) {
                                        final String url = "" + entry.getValue();
                                        // 缓存BaseUrl
                                        HttpPreferences.saveBaseUrl(url);
                                        // 清除请求
                                        for (Map.Entry<Call, String> entry : okCallMap.entrySet()) {
                                            // Cancels the other requests still in flight. Their
                                            // execute calls then throw and are only logged.
                                            entry.getKey().cancel();
                                        }
                                        okCallMap.clear();
                                        // The in-memory base URL changes last, after it has been
                                        // persisted and the other requests cancelled.
                                        TioConfig.BASE_URL = url;
                                    }
                                } catch (Exception e) {
                                    Log.e("TAG", "VerifyDomain.verufyApiDomain()抛出异常: " + e.getMessage());
                                }
                            }
                        });
                    }
                }
            });
    }

    /**
     * Healthy means an HTTP 2xx reply whose body parses as a JSON object with both "ok" and "data"
     * keys. Code 410006 shows the server's maintenance message and counts as unhealthy. Parse
     * errors count as unhealthy too.
     */
    private boolean isValidApiHealthResponse(Response response) throws IOException {
        if (!response.isSuccessful() || response.body() == null) {
            return false;
        }
        try {
            // The body can be read only once, so all checks work from this single parsed object.
            JSONObject json = new JSONObject(response.body().string());
            int code = json.optInt("code", 0);
            if (code == 410006) {
                MaintenanceManager.show(json.optString("msg"));
                return false;
            }
            return json.has("ok") && json.has("data");
        } catch (Exception e) {
            return false;
        }
    }




    /**
     * Verify ICE port reachability
     */
    public boolean isICEPortReachable(InetSocketAddress socketAddress, String ipString) {

        // Only a TCP connect within 3 seconds is checked. No data is exchanged.
        boolean bool = false;

        Socket socket = new Socket();

        try {

            // 连接到目标服务器（Ip和Port），尝试3秒
            socket.connect(socketAddress, 3000);

            // 如果连接成功，表示服务可达
            bool = true;
        } catch (Exception e) {
            // 如果连接失败，抛出异常，表示服务不可达,
            bool = false;
        } finally {
            // Closes only when connected. Closing errors are swallowed, so the result depends on
            // the connect alone.
            try {
                // 关闭socket连接
                if (socket.isConnected()) {
                    socket.close();
                }

            } catch (Exception ignored) {

            }
        }

        return bool;
    }


    /**
     * Created lazily and shared by every health request.
     */
    private OkHttpClient okHttpClient = null;

    /**
     * Obtain OkHttpClient object
     */
    public synchronized OkHttpClient getOkHttpClient() {
        // The synchronized method ensures a single instance. Connect, read and write each time out
        // after 5 seconds.
        if (okHttpClient == null) {

            OkHttpClient.Builder builder = new OkHttpClient().newBuilder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(5, TimeUnit.SECONDS);

            okHttpClient = builder.build();
        }
        return okHttpClient;
    }

    /**
     * Result of verifyDomainConfig, relayed from DomainManager's listener.
     */
    public interface DomainConfigCallback {
        void onConfigSuccess();

        void onConfigFailed(int errcode);
    }

    /**
     * Asynchronous access to domain management system
     */
    public synchronized void verifyDomainConfig() {
        // The cast picks the overload taking a DomainConfigCallback. Both callbacks are null, so
        // results are only logged.
        verifyDomainConfig((DomainConfigCallback) null, null);
    }

    public synchronized void verifyDomainConfig(DomainConfigCallback callback) {
        verifyDomainConfig(callback, null);
    }

    /**
     * Delegates to DomainManager. domain results go to callback when it is not null, and
     * socketCallback is handed over through the listener's getSocketConfigCallback.
     */
    public synchronized void verifyDomainConfig(DomainConfigCallback callback, SocketConfigCallback socketCallback) {
        DomainManager.INSTANCE.requestMainConfig(new DomainManager.SocketConfigSuccessListener() {

            @Override
            public void onConfigSuccess() {
                // Logs the IM client's current remote address as it stands when configuration
                // succeeds.
                AppDebugLog.e("verifyDomainConfig() 域名配置成功，当前IM socket: " + TioIMClient.getInstance().getRemoteIP() + ":" + TioIMClient.getInstance().getRemotePort(), AppDebugLog.TAG);
                if (callback != null) {
                    callback.onConfigSuccess();
                }
            }

            @Override
            public void onConfigFailed(int errcode) {
                AppDebugLog.e("verifyDomainConfig() 域名配置失败，code=" + errcode, AppDebugLog.TAG);
                if (callback != null) {
                    callback.onConfigFailed(errcode);
                }
            }

            @Override
            public SocketConfigCallback getSocketConfigCallback() {
                return socketCallback;
            }
        });

    }

    @Deprecated
    public synchronized void verifyDomainConfig(FragmentActivity activity) {

       // Forwards to the no-argument overload.
       verifyDomainConfig();

    }

    @Deprecated
    public synchronized void verifyDomainConfig(FragmentActivity activity, DomainConfigCallback CALLBACK) {

        // Forwards to the callback-only overload.
        verifyDomainConfig(CALLBACK);

    }

    /**
     * Disconnects first, then persists and retargets the IM client. Unlike publishSocketConfig, it
     * runs no probe, checks no veto and leaves SendData unchanged.
     */
    public void disconnectSocket(String ip, int port) {
        TioIMClient.getInstance().disconnect();
        HttpPreferences.saveSocketIp(ip);
        HttpPreferences.saveSocketPort(port);
        TioIMClient.getInstance().resetScoketConfig(ip, port);
        AppDebugLog.e("disconnectSocket() 已断开Socket并重置新的IP和端口: " + ip + ":" + port, AppDebugLog.TAG);
    }

}
