package com.nortanex.httpclient.domain

/**
 * TXT 记录里的域名配置是加密的隐藏数据，本工程不解密：总是返回 null，
 * 地址取自缓存的域名池设置（app.api.ip / app.res.ip / app.socket.ip.port）。
 */
internal object DomainCrypto {
    @Suppress("UNUSED_PARAMETER")
    fun decryptTxt(encrypted: String, decodeKey: String): String? = null
}
