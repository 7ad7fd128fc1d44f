/*
 * Parses a JSON array of group message beans, turns them into rows with buildPinMessages and emits
 * those rows on pinData.
 */
package com.lanrafen.chat.feature.session.group.fragment

import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.lanrafen.chat.feature.session.common.adapter.msg.TioMsg
import com.nortanex.imclient.model.body.wx.WxGroupMsgResp

internal fun GroupSessionViewModel.applyPinMessagesResponse(msgResponse: String) {
    val rows: List<TioMsg> = try {
        val list: List<WxGroupMsgResp.DataBean> = GsonUtils.getGson().fromJson(
            msgResponse,
            object : TypeToken<List<WxGroupMsgResp.DataBean>>() {}.type
        )
        buildPinMessages(list)
    } catch (e: Exception) {
        // Any parse or conversion error yields an empty list, so pinData still receives an
        // emission instead of nothing.
        emptyList()
    }
    pinData.tryEmit(rows)
}
