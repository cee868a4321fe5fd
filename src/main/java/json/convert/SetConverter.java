/*
 * Binds a JSON value into a HashSet: collection elements are bound one by one, duplicates
 * collapse, and a single value becomes a one-element set.
 */
package json.convert;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.HashSet;

import of.Converter;

public class SetConverter implements Converter {
    @Override
    public Object instantiate(com.transsion.json.JsonBinder context, Object raw, Type type, Class c) {
        if (raw instanceof Collection) {
            return context.bindIntoCollection((Collection) raw, new HashSet(), type);
        } else {
            HashSet out = new HashSet();
            out.add(context.bind(raw));
            return out;
        }
    }
}
