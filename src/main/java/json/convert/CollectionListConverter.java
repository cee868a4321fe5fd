/*
 * Binds a JSON value into an ArrayList: a collection is bound element by element, and any single
 * value becomes a one-element list.
 */
package json.convert;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

import of.Converter;

public class CollectionListConverter implements Converter {
    @Override
    public Object instantiate(com.transsion.json.JsonBinder context, Object raw, Type type, Class c) {
        if (raw instanceof Collection) {
            return context.bindIntoCollection((Collection) raw, new ArrayList(), type);
        } else {
            ArrayList out = new ArrayList();
            out.add(context.bind(raw));
            return out;
        }
    }
}
