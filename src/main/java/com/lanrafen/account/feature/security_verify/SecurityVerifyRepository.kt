/*
 * Wraps two verification calls as flows of base responses. One checks a code against a login name
 * and type, the other checks a safety code by type alone.
 */
package com.lanrafen.account.feature.security_verify

import com.nortanex.httpclient.flow.postRespFlow
import com.nortanex.httpclient.model.BaseResp
import com.nortanex.httpclient.model.request.LoginCheckCodeReq
import com.nortanex.httpclient.model.request.SafetyCheckReq
import kotlinx.coroutines.flow.Flow

class SecurityVerifyRepository {

    /** 验证登录账号类型 */
    fun checkLoginCode(loginname: String, type: Int, code: String): Flow<BaseResp<Any>> {
        // The explicit Any type argument fixes the response body type.
        return postRespFlow<Any>(LoginCheckCodeReq(loginname, type, code))
    }

    /** 验证安全类型 */
    fun checkSafetyCode(type: Int, code: String): Flow<BaseResp<Any>> {
        return postRespFlow(SafetyCheckReq(type, code))
    }
}
