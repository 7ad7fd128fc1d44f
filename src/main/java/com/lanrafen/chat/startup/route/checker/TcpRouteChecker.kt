/*
 * Probes every TCP route from the cached domain pool in parallel and reports which ones accept a
 * connection within a time budget. check parses and deduplicates the pool entries, then submits
 * one probe per route to a shared executor. It waits on a latch that each probe counts down. A
 * successful probe records its cost in a concurrent map, and the first one to win a
 * compare-and-set on an atomic reference triggers the optional callback; a failed probe adds its
 * address to a concurrent set. When a user token exists, a probe must also complete a handshake
 * packet exchange before its route counts as available.
 */
package com.lanrafen.chat.startup.route.checker

import com.lanrafen.chat.mvp.socket.SocketPresenter
import com.nortanex.httpclient.thread.ScheduledThreadPool
import com.nortanex.imclient.TioIMClient
import com.nortanex.imclient.packet.TioHandshake
import com.nortanex.imclient.packet.TioPacketDecoder
import com.nortanex.imclient.packet.TioPacketEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.InputStream
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * tcp 域名池 -> 异步 TCP 三次握手 -> 最快结果优先回调 -> 汇总成功/失败
 */
class TcpRouteChecker {
    /**
     * address is the single key used by the socket map, the cost map and the unavailable set.
     */
    private data class TcpRoute(val host: String, val port: Int) {
        val address: String = "$host:$port"
    }

    private sealed class TcpProbeOutcome {
        data class Available(val route: TcpRoute, val costMillis: Long) : TcpProbeOutcome()
        data class Unavailable(val route: TcpRoute) : TcpProbeOutcome()
    }

    /**
     * The callback runs on an executor thread, and anything it throws is swallowed. Its snapshot
     * holds only the results recorded so far. The returned Success names the same fastest route,
     * but with the collections as they stand when check returns.
     */
    suspend fun check(
        onFirstAvailable: ((TcpRouteCheckResult) -> Unit)? = null,
    ): LineCheckResult<TcpRouteCheckResult> = withContext(Dispatchers.IO) {
        // 第一步：从域名池中提取 tcp 地址清单（去重）
        val routes = CachedDomainPoolReader.readTcpRoutes()
            .mapNotNull(::parseRoute)
            .distinctBy { "${it.host}:${it.port}" }
        // An empty or fully unparsable pool fails at once, and no probe is started.
        if (routes.isEmpty()) {
            return@withContext LineCheckResult.Failed(LineCheckFailureReason.EMPTY_CANDIDATES)
        }

        // activeSockets lets the timeout path close sockets that are still blocked in connect or
        // read.
        val activeSockets = ConcurrentHashMap<String, Socket>()
        val unavailableAddresses = ConcurrentHashMap.newKeySet<String>()
        val firstAvailableRef = AtomicReference<TcpProbeOutcome.Available?>(null)
        val availableCostMap = ConcurrentHashMap<String, Long>()
        val stopRequested = AtomicBoolean(false)
        // There is one count per route. Each task counts down in finally, so an exception cannot
        // keep the wait running to the full budget.
        val latch = CountDownLatch(routes.size)

        // 第二步：对清单内地址做异步 TCP 三次握手（最快返回优先）
        routes.forEach { route ->
            ScheduledThreadPool.getExecutor().execute {
                try {
                    val outcome = probe(route, activeSockets, stopRequested)
                    when (outcome) {
                        is TcpProbeOutcome.Available -> {
                            availableCostMap[outcome.route.address] = outcome.costMillis
                            // Only the first success sets the reference; later successes only add
                            // their cost to the map.
                            val isFirst = firstAvailableRef.compareAndSet(null, outcome)
                            if (isFirst) {
                                runCatching {
                                    onFirstAvailable?.invoke(
                                        // 第三步：最快成功的 TCP 优先回调
                                        toCheckResult(outcome, availableCostMap, unavailableAddresses)
                                    )
                                }
                            }
                        }

                        is TcpProbeOutcome.Unavailable -> {
                            unavailableAddresses.add(outcome.route.address)
                        }
                    }
                } finally {
                    latch.countDown()
                }
            }
        }

        // await returns false when the budget runs out. An interrupt is treated the same way, and
        // the thread's interrupt flag is restored.
        val finishedInTime = try {
            latch.await(TOTAL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        } catch (_: InterruptedException) {
            Thread.currentThread().interrupt()
            false
        }

        // stopRequested makes probes that have not started yet return Unavailable. Closing the
        // sockets makes a blocked connect or read throw. These probes may still write to the
        // shared collections after check returns, but the result only holds copies.
        if (!finishedInTime) {
            // 总预算到达后，主动终止仍未收敛的连接请求
            stopRequested.set(true)
            activeSockets.values.forEach { socket ->
                runCatching { socket.close() }
            }
        }

        // ALL_UNAVAILABLE means every probe finished without a success; TIMEOUT means the budget
        // ran out before any success.
        val firstAvailable = firstAvailableRef.get()
            // 第四步：没有可用 TCP 则直接返回失败
            ?: return@withContext LineCheckResult.Failed(
                if (finishedInTime) LineCheckFailureReason.ALL_UNAVAILABLE else LineCheckFailureReason.TIMEOUT
            )

        // 第五步：成功结果携带可用集合/不可用集合
        LineCheckResult.Success(
            toCheckResult(firstAvailable, availableCostMap, unavailableAddresses)
        )
    }

    // 第二步中的单链路探测：连接成功后，有 token 时发一次握手包校验
    private fun probe(
        route: TcpRoute,
        activeSockets: ConcurrentHashMap<String, Socket>,
        stopRequested: AtomicBoolean,
    ): TcpProbeOutcome {
        // The measured cost covers the connect and the handshake round trip. coerceAtLeast keeps a
        // 0 ms result at 1.
        val startAt = System.currentTimeMillis()
        val socket = Socket()
        // The socket is registered before the stop check so the timeout path can close it. The
        // remove in finally only drops the entry if it still maps to this socket.
        activeSockets[route.address] = socket

        return try {
            if (stopRequested.get()) {
                return TcpProbeOutcome.Unavailable(route)
            }

            // Each handshake read and the connect are each limited to 3000 ms.
            socket.soTimeout = SOCKET_TIMEOUT_MILLIS
            socket.connect(InetSocketAddress(route.host, route.port), SOCKET_TIMEOUT_MILLIS)

            // 存在用户 token 时发送握手包，校验该地址确实是可用的 tcp 节点
            if (!verifyHandshakeIfNeeded(socket)) {
                return TcpProbeOutcome.Unavailable(route)
            }

            val costMillis = (System.currentTimeMillis() - startAt).coerceAtLeast(1)
            TcpProbeOutcome.Available(route, costMillis)
        } catch (e: Exception) {
            // Any failure, such as a refused connection, a timeout, or a socket closed by check,
            // counts as unavailable.
            TcpProbeOutcome.Unavailable(route)
        } finally {
            activeSockets.remove(route.address, socket)
            runCatching { socket.close() }
        }
    }

    private fun verifyHandshakeIfNeeded(socket: Socket): Boolean {
        // With no handshake or a blank token, connecting alone counts as success. With a token, a
        // missing packet or a failed encode rejects the route.
        val handshake = currentHandshake() ?: return true
        val token = handshake.token
        if (token.isNullOrBlank()) {
            return true
        }

        val packet = handshake.packet ?: return false
        val encoded = TioPacketEncoder().encode(packet) ?: return false
        val rawRequest = encoded.array()

        socket.getOutputStream().apply {
            write(rawRequest)
            flush()
        }

        val input = socket.getInputStream()
        val header = readFully(input, PACKET_HEADER_LENGTH) ?: return false
        // 包头前两个字节 -> 正文长度
        val bodyLength = ((header[0].toInt() and 0xFF) shl 8) or (header[1].toInt() and 0xFF)
        // The header and body are rebuilt into one frame so the decoder sees the whole packet.
        val raw = ByteArray(PACKET_HEADER_LENGTH + bodyLength)
        System.arraycopy(header, 0, raw, 0, PACKET_HEADER_LENGTH)
        if (bodyLength > 0) {
            val body = readFully(input, bodyLength) ?: return false
            System.arraycopy(body, 0, raw, PACKET_HEADER_LENGTH, bodyLength)
        }

        val responsePacket = TioPacketDecoder().decode(ByteBuffer.wrap(raw)) ?: return false
        // 600：握手响应命令
        return responsePacket.command.toInt() == 600
    }

    private fun currentHandshake(): TioHandshake? {
        // If no client handshake exists and createHandshake throws, the result is null, and
        // verification then passes.
        return TioIMClient.getInstance().handshake
            ?: runCatching { SocketPresenter.getInstance().createHandshake() }.getOrNull()
    }

    /**
     * The loop is needed because one read may return fewer bytes than asked. End of stream gives
     * null, while a read timeout throws and ends the probe as unavailable.
     */
    private fun readFully(input: InputStream, length: Int): ByteArray? {
        val bytes = ByteArray(length)
        var offset = 0
        while (offset < length) {
            val read = input.read(bytes, offset, length - offset)
            if (read < 0) {
                return null
            }
            offset += read
        }
        return bytes
    }

    /**
     * Accepts "host" with DEFAULT_PORT, or "host:port". " a.com:8080 " gives a.com and 8080, while
     * "a.com:0", "a.com:x" and "::1:80" give null.
     */
    private fun parseRoute(value: String): TcpRoute? {
        val text = value.trim()
        if (text.isBlank()) {
            return null
        }

        if (!text.contains(':')) {
            return TcpRoute(text, DEFAULT_PORT)
        }

        val array = text.split(':')
        if (array.size != 2) {
            return null
        }

        val host = array[0].trim()
        val port = array[1].trim().toIntOrNull()
        if (host.isBlank() || port == null || port <= 0) {
            return null
        }
        return TcpRoute(host, port)
    }

    private fun toCheckResult(
        outcome: TcpProbeOutcome.Available,
        availableMap: Map<String, Long>,
        unavailableSet: Set<String>,
    ): TcpRouteCheckResult {
        // The copies keep the result fixed while probes that are still running keep writing to the
        // live collections.
        return TcpRouteCheckResult(
            host = outcome.route.host,
            port = outcome.route.port,
            costMillis = outcome.costMillis,
            availableRoutes = availableMap.toMap(),
            unavailableRoutes = unavailableSet.toSet(),
        )
    }

    companion object {
        private const val TOTAL_TIMEOUT_SECONDS: Long = 15
        private const val SOCKET_TIMEOUT_MILLIS: Int = 3000
        private const val DEFAULT_PORT: Int = 55666
        private const val PACKET_HEADER_LENGTH = 5
    }
}
