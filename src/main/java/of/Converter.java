package of;

import com.transsion.json.JsonBinder;

import java.lang.reflect.Type;

/**
 * Makes the value of a target type from a parsed JSON value (map, list, string, number, boolean).
 */
public interface Converter {
    Object instantiate(JsonBinder binder, Object raw, Type type, Class c);
}
