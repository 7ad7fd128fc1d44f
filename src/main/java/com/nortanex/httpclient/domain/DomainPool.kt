package com.nortanex.httpclient.domain

/**
 * 解析后的域名池：API 域名、资源域名、TCP "ip:port" 路由和 ICE 配置 JSON。
 * 解析器按 apiPool/resPool/tcpPool/ice 构造，落盘时按 apiDomains/resDomains/tcpRoutes/iceConfigJson 读取。
 */
data class DomainPool(
    val apiPool: List<String>,
    val resPool: List<String>,
    val tcpPool: List<String>,
    val ice: String?,
    val source: DomainPoolSource,
) {
    val apiDomains: List<String> get() = apiPool
    val resDomains: List<String> get() = resPool
    val tcpRoutes: List<String> get() = tcpPool
    val iceConfigJson: String? get() = ice
}
