/*
 * Builds user-scoped keys by joining an owner uid and a suffix with an underscore, taking the
 * current uid from TioDBPreferences.
 */
package com.nortanex.db.utils;

import com.nortanex.db.prefernces.TioDBPreferences;

/**
 * Shared scoping helpers for user-owned DB data.
 */
public final class OwnerScopeUtils {

    private static final String SEPARATOR = "_";

    private OwnerScopeUtils() {
    }

    public static long getCurrUid() {
        return TioDBPreferences.getCurrUid();
    }

    public static String buildCurrentKey(String suffix) {
        return buildKey(getCurrUid(), suffix);
    }

    /**
     * Example: owner 42 and suffix "draft" give "42_draft"; a null suffix gives "42_null" through
     * string concatenation.
     */
    public static String buildKey(long ownerUid, String suffix) {
        return ownerUid + SEPARATOR + suffix;
    }
}
