package com.transsion.json;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

/**
 * Turns beans into JSON text and back through flexjson, without the class names.
 */
public class JsonUtils {
    public static String toJson(Object object) {
        return new JSONSerializer().exclude("*.class").serialize(object);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        return new JSONDeserializer<T>().deserialize(json, type);
    }
}
