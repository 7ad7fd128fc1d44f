package com.nortanex.imclient.utils;

import java.io.UnsupportedEncodingException;

public class ByteUtils {
    /**
     * Null text or an unknown charset gives null.
     */
    public static byte[] string2Bytes(String text, String charset) {
        if (text == null) {
            return null;
        }
        try {
            return text.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
