/*
 * Wraps the three recovery requests as flows of BaseResp: look up the account's verify type, check
 * a login code, and reset the password.
 */
package com.lanrafen.account.feature.retrieve_pwd_v2

import com.nortanex.httpclient.flow.postRespFlow
import com.nortanex.httpclient.model.BaseResp
import com.nortanex.httpclient.model.request.LoginCheckCodeReq
import com.nortanex.httpclient.model.request.ResetPwdV2Req
import kotlinx.coroutines.flow.Flow

class RetrievePwdV2Repository {
    /**
     * Builds the same request class as resetPwd, with only the login name.
     */
    fun requestVerifyType(loginname: String): Flow<BaseResp<Any>> {
        return ResetPwdV2Req(loginname).postRespFlow()
    }

    /**
     * The verify type is passed through as a plain Int.
     */
    fun checkLoginCode(loginname: String, type: Int, code: String): Flow<BaseResp<Any>> {
        return LoginCheckCodeReq(
            loginname,
            type,
            code,
        ).postRespFlow()
    }

    fun resetPwd(loginname: String, pwd: String, safeCode: String): Flow<BaseResp<Any>> {
        return ResetPwdV2Req(
            loginname,
            pwd,
            safeCode,
        ).postRespFlow()
    }
}
