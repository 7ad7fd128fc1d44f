// Stand-in for NERTC's NERtcEncryptionConfig: media encryption mode and key.
package com.netease.lava.nertc.sdk.encryption;

public class NERtcEncryptionConfig {
    public final EncryptionMode mode;
    public final String key;
    public final byte[] salt;

    public NERtcEncryptionConfig(EncryptionMode mode, String key, byte[] salt) {
        this.mode = mode;
        this.key = key;
        this.salt = salt;
    }

    public enum EncryptionMode {
        GMCryptoSM4ECB
    }
}
