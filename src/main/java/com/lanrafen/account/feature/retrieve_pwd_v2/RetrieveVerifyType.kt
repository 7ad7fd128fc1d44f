/*
 * Pairs each recovery verification method with a server code and a check type.
 */
package com.lanrafen.account.feature.retrieve_pwd_v2

enum class RetrieveVerifyType(
    val serverCode: Int,   // 服务端定义的类型
    val checkType: Int,    // 忘记密码接口使用
) {
    Google(4991, 1),
    Sms(4992, 2),
    Friend(4993, 3);

    companion object {
        /**
         * Returns null for an unknown code.
         */
        fun fromServerCode(code: Int) = values().firstOrNull { it.serverCode == code }
    }
}
