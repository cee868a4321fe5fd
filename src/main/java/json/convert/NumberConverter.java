/*
 * Turns a parsed NumberValue into a Long when isLong is true, otherwise a Double; any other raw
 * type fails the cast.
 */
package json.convert;

import java.lang.reflect.Type;

import of.Converter;
import of.NumberValue;

public class NumberConverter implements Converter {
    @Override
    public Object instantiate(com.transsion.json.JsonBinder deserialize, Object raw, Type type, Class c) {
        NumberValue v = (NumberValue) raw;
        if (v.isLong()) {
            return v.longValue();
        } else {
            return v.doubleValue();
        }
    }
}
