package com.nortanex.httpclient.domain

/**
 * 解密后的配置 JSON 及其来源；解析器按 content 读取。
 */
internal class DomainConfigPayload(
    val decodedJson: String,
    val source: DomainPoolSource,
) {
    val content: String get() = decodedJson
}
