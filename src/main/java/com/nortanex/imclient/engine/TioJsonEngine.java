/*
 * Converts objects to and from JSON through one shared Gson instance, built once in the static
 * initializer. That instance gets a custom deserializer so a JsonObject target accepts only a JSON
 * object or null. Both conversion methods return null without calling Gson when any argument is
 * null.
 */
package com.nortanex.imclient.engine;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson json解析器
 */
public class TioJsonEngine implements JsonEngine {
    private static Gson gson;

    private static Gson getGson() {
        return gson;
    }

    static {
        GsonBuilder gsonb = new GsonBuilder();
        // Reading into JsonObject goes through this adapter, so a JSON array or primitive fails
        // here instead of being accepted.
        gsonb.registerTypeAdapter(JsonObject.class, new JsonObjectDeserializer());
        gson = gsonb.create();
    }

    @Override
    public String object2String(Object o) {
        return (o == null) ? null : getGson().toJson(o);
    }

    @Override
    public <T> T string2Object(String json, Class<T> clazz) {
        return (json == null || clazz == null) ? null : getGson().fromJson(json, clazz);
    }

    private static class JsonObjectDeserializer implements JsonDeserializer<JsonObject> {
        @Override
        public JsonObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A JSON null yields null. Anything that is not an object throws JsonParseException,
            // which reaches the caller of string2Object through fromJson.
            if (json == null || json.isJsonNull())
                return null;
            if (json.isJsonObject())
                return json.getAsJsonObject();
            else
                throw new JsonParseException("Expected JsonObject but was " + json);
        }
    }
}
