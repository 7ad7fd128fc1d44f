/*
 * Exposes two requests as flows of BaseResp: one for which safety methods are enabled, one for
 * which the user has already bound. Each call builds a new request object, and MainViewModel
 * combines the two flows.
 */
package com.lanrafen.chat.feature.main

import com.nortanex.httpclient.flow.getRespFlow
import com.nortanex.httpclient.model.BaseResp
import com.nortanex.httpclient.model.request.SafetyEnablesReq
import com.nortanex.httpclient.model.request.UserBindInfoReq
import com.nortanex.httpclient.model.response.SafetyEnablesResp
import com.nortanex.httpclient.model.response.SafetyExistResp
import kotlinx.coroutines.flow.Flow

class MainRepository {

    fun getSafetyEnables(): Flow<BaseResp<SafetyEnablesResp>> {
        return SafetyEnablesReq().getRespFlow()
    }

    fun getUserBindInfo(): Flow<BaseResp<SafetyExistResp>> {
        return UserBindInfoReq().getRespFlow()
    }
}
