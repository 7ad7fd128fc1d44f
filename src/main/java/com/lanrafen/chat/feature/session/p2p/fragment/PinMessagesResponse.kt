/*
 * Parses a JSON array of pin message records with Gson, converts it through buildPinMessages and
 * publishes the result on pinData.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.nortanex.imclient.model.body.wx.WxFriendMsgResp

internal fun P2PSessionViewModel.parsePinMessages(msgResponse: String) {
    try {
        buildPinMessages(
            GsonUtils.getGson().fromJson<List<WxFriendMsgResp.DataBean>>(
                msgResponse,
                object : TypeToken<List<WxFriendMsgResp.DataBean?>>() {
                }.type,
            ),
        ).also { pinData.tryEmit(it) }
    } catch (e: Exception) {
        // Any exception while parsing or building publishes an empty list instead, so pinData
        // still receives a value.
        pinData.tryEmit(emptyList())
    }
}
