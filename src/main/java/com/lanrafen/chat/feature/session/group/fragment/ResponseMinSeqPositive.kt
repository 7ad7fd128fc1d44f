/*
 * Predicate that accepts only seq values greater than zero; zero and negative values fail.
 */
package com.lanrafen.chat.feature.session.group.fragment

private val ResponseMinSeqPositive = fun(it: Long): Boolean = it > 0
