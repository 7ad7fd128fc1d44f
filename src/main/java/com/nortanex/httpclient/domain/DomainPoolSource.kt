/*
 * Names the two config sources: TXT and IMAGE.
 */
package com.nortanex.httpclient.domain

/**
 * 配置来源
 */
enum class DomainPoolSource {
    TXT,
    IMAGE
}
