package com.transsion.json;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

/**
 * The ad SDKs' JSON mapping of beans, on flexjson: public fields and bean properties by name,
 * nested beans and lists included.
 */
public class JsonUtil {

    public static <T> T fromJson(String json, Class<T> type) {
        return new JSONDeserializer<T>().deserialize(json, type);
    }

    public static String toJson(Object bean) {
        return new JSONSerializer().exclude("*.class").deepSerialize(bean);
    }
}
