package com.lanrafen.chat.feature.session.group.fragment

import com.nortanex.httpclient.preferences.PreferencesUtils

/**
 * Pin 消息类型
 */
internal val PIN_TYPE get() = PreferencesUtils.getString("app.chat.pin.type", "1")
