/*
 * Selects the possibly null seq from a friend message response data item.
 */
package com.lanrafen.chat.feature.session.p2p.fragment

import com.nortanex.imclient.model.body.wx.WxFriendMsgResp

internal object ResponseSeqSelector : (WxFriendMsgResp.DataBean) -> Long? {
    override fun invoke(bean: WxFriendMsgResp.DataBean): Long? = bean.seq
}
