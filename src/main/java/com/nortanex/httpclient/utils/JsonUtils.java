/*
 * Exposes one shared Gson instance for reading JSON from a stream into a given type, with a custom
 * adapter for JsonObject targets.
 */
package com.nortanex.httpclient.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class JsonUtils {
    /**
     * Registered for JsonObject only, so fields declared as JsonObject go through the deserializer
     * below while other types use Gson defaults.
     */
    private static Gson gson = new GsonBuilder().registerTypeAdapter(JsonObject.class, new JsonObjectDeserializer()).create();

    private static Gson getGson() {
        return gson;
    }

    public static <T> T fromJson(JsonReader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return getGson().fromJson(json, typeOfT);
    }

    private static class JsonObjectDeserializer implements JsonDeserializer<JsonObject> {

        @Override
        public JsonObject deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            if (json == null || json.isJsonNull()) {
                return null;
            }
            // Anything other than an object, such as an array or a string, throws
            // JsonParseException, which aborts the whole fromJson call.
            if (!json.isJsonObject()) {
                throw new JsonParseException("Expected JsonObject but was " + json);
            }
            return json.getAsJsonObject();
        }
    }
}
