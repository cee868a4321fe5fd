/*
 * Passes the parsed value through unchanged, ignoring the target type and class.
 */
package json.convert;

import java.lang.reflect.Type;

import of.Converter;

public class IdentityConverter implements Converter {
    @Override
    public Object instantiate(com.transsion.json.JsonBinder deserialize, Object object, Type type, Class c) {
        return object;
    }
}
