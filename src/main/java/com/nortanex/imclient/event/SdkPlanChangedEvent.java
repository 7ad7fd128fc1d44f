/*
 * Immutable holder pairing a short command code with its body, kept as an undecoded JSON string;
 * both are fixed at construction.
 */
package com.nortanex.imclient.event;

public class SdkPlanChangedEvent {
    private final short command;
    private final String bodyJson;

    public SdkPlanChangedEvent(short command, String bodyJson) {
        this.command = command;
        this.bodyJson = bodyJson;
    }

    public short getCommand() {
        return command;
    }

    public String getBodyJson() {
        return bodyJson;
    }
}
