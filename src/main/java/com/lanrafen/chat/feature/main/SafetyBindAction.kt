/*
 * Bind values come from forced rules and Notice values from notice rules.
 */
package com.lanrafen.chat.feature.main

enum class SafetyBindAction {
    BindPhone,
    BindEmail,
    BindGoogle,

    NoticePhone,
    NoticeEmail,
    NoticeGoogle,

    None,
}
