/*
 * Turns a JSON string into the enum constant of the same name; a non-string fails with a
 * path-tagged bind error, and an unknown name throws from Enum.valueOf.
 */
package json.convert;

import java.lang.reflect.Type;

import of.Converter;

public class EnumConverter implements Converter {
    @Override
    public Object instantiate(com.transsion.json.JsonBinder deserialize, Object object, Type type, Class c) {
        if (object instanceof String) {
            return Enum.valueOf((Class) type, object.toString());
        }

        throw new com.transsion.json.JsonBindException(String.format("%s:  Don't know how to convert %s to enumerated constant of %s", deserialize.currentPath(), object, type));
    }
}
