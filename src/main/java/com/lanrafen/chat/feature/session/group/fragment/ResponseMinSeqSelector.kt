/*
 * Extracts the possibly null seq from one group message response data entry.
 */
package com.lanrafen.chat.feature.session.group.fragment

import com.nortanex.imclient.model.body.wx.WxGroupMsgResp

private val ResponseMinSeqSelector = fun(it: WxGroupMsgResp.DataBean): Long? = it.seq
