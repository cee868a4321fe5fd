/*
 * Returns the parsed value as is, with no binding or type conversion.
 */
package json.convert;

import java.lang.reflect.Type;

import of.Converter;

public class RawConverter implements Converter {
    @Override
    public Object instantiate(com.transsion.json.JsonBinder context, Object value, Type type, Class c) {
        return value;
    }
}
