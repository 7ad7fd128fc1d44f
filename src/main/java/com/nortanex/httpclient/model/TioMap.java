/*
 * Insertion-ordered map for request parameters or files that silently drops any entry whose key or
 * value is null. Instances come only from the static factories, because the constructor is
 * private. append routes through the filtered put and returns the map, so calls can be chained.
 */
package com.nortanex.httpclient.model;

import java.io.File;
import java.util.LinkedHashMap;

public class TioMap<K, V> extends LinkedHashMap<K, V> {
    private TioMap() {
        super();
    }

    public static TioMap<String, String> getParamMap() {
        // Every map from this factory starts with p_is_android=1.
        return new TioMap<String, String>().append("p_is_android", "1");
    }

    public static TioMap<String, String> getEmptyParamMap() {
        return new TioMap<>();
    }

    public static TioMap<String, File> getFileMap() {
        return new TioMap<>();
    }

    @Override
    public V put(K key, V value) {
        // 为空的key或value不放入
        if (key == null || value == null) {
            return null;
        }
        return super.put(key, value);
    }

    public TioMap<K, V> append(K key, V value) {
        put(key, value);
        return this;
    }
}
