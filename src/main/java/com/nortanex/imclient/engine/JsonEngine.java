package com.nortanex.imclient.engine;

public interface JsonEngine {
    String object2String(Object o);

    <T> T string2Object(String json, Class<T> clazz);
}
