/*
 * Declares an empty final class with no members, state or behavior.
 */
package com.lanrafen.newpay.feature.paycode;

public final class PayCodeLimitDialog$$ExternalSyntheticBackportWithForwarding0 {}
