package com.lanrafen.chat.security;

import com.lanrafen.chat.http.DomainHostReporter;

/**
 * Records a found risk with the domain health report, once for each distinct set of risks.
 */
public final class SecurityRiskReporter {

    private static String lastRecorded;

    private SecurityRiskReporter() {
    }

    public static synchronized void recordIfRisk(SecurityRisk risk) {
        if (risk == null || !risk.hasRisk()) {
            return;
        }
        String key = risk.getRisks().toString();
        if (key.equals(lastRecorded)) {
            return;
        }
        lastRecorded = key;
        DomainHostReporter.recordSecurityRisk();
    }
}
