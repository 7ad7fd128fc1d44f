package com.nortanex.httpclient.domain

/**
 * 配置图片里的域名配置是隐藏数据，本工程不解码：总是返回 null，
 * 地址取自缓存的域名池设置（app.api.ip / app.res.ip / app.socket.ip.port）。
 */
internal object DomainImageDecoder {
    @Suppress("UNUSED_PARAMETER")
    fun decode(bytes: ByteArray, decodeKey: String): String? = null
}
