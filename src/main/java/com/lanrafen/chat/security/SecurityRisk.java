package com.lanrafen.chat.security;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The result of one security-risk scan: the names of the risks found (empty when none).
 */
public final class SecurityRisk {

    public static final String ROOT = "root";
    public static final String DEBUGGER = "debugger";
    public static final String PROXY = "proxy";

    private final List<String> risks;
    private final long checkTime;

    SecurityRisk(List<String> risks, long checkTime) {
        this.risks = Collections.unmodifiableList(new ArrayList<>(risks));
        this.checkTime = checkTime;
    }

    public boolean hasRisk() {
        return !risks.isEmpty();
    }

    public List<String> getRisks() {
        return risks;
    }

    public long getCheckTime() {
        return checkTime;
    }

    @Override
    public String toString() {
        return "SecurityRisk{risks=" + risks + ", checkTime=" + checkTime + '}';
    }
}
