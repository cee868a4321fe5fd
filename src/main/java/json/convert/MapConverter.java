/*
 * Binds a JSON object into a HashMap, passing declared key and value types to the binder when the
 * target type is parameterised.
 */
package json.convert;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import of.Converter;

public class MapConverter implements Converter {
    @Override
    public Object instantiate(com.transsion.json.JsonBinder context, Object value, Type type, Class c) {
        if (type != null && type instanceof ParameterizedType) {
            ParameterizedType pType = (ParameterizedType) type;
            Type arg0 = pType.getActualTypeArguments()[0];
            Type arg1 = pType.getActualTypeArguments()[1];
            // Object as a type argument is passed as null, e.g. Map<String, Object> binds keys as
            // String and values untyped.
            Map m = context.bindIntoMap((Map) value, createMap(), arg0 == Object.class ? null : arg0, arg1 == Object.class ? null : arg1);
            return m;
        }
        Map m = context.bindIntoMap((Map) value, createMap(), null, null);
        return m;
    }

    /**
     * Override to bind into another map implementation.
     */
    protected HashMap<Object, Object> createMap() {
        return new HashMap<Object, Object>();
    }
}
