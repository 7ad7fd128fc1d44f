package com.nortanex.imclient.model;

public enum DeviceType {
    PC(1),
    ANDROID(2),
    IOS(3);

    private final int value;

    DeviceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
