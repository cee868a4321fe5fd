/*
 * Converts a bound JSON list into a Java array whose element type comes from the target array
 * class or from the binder's settings for the current path.
 */
package json.convert;

import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.List;

import of.Converter;

public class ArrayConverter implements Converter {
    @Override
    public Object instantiate(com.transsion.json.JsonBinder deserialize, Object raw, Type type, Class c) {
        List value = (List) raw;
        // Pushed so element lookups and errors refer to the array's values path; the finally block
        // pops it on success and failure alike.
        deserialize.currentPath().push("values");
        try {
            Class componentType;
            if (c.getComponentType() != null) {
                componentType = c.getComponentType();
            } else {
                componentType = deserialize.findClassAtPath(deserialize.currentPath());
            }

            if (componentType == null) {
                throw new com.transsion.json.JsonBindException("Missing concrete class for array.  You might require a use() method.");
            }

            // Sized from the list, e.g. three items with c String[] give a String[3] filled by
            // binding each item as String.
            Object array = Array.newInstance(componentType, value.size());

            for (int i = 0; i < value.size(); i++) {
                Array.set(array, i, deserialize.bindAs(value.get(i), componentType));
            }

            return array;
        } catch (ClassNotFoundException e) {
            throw new com.transsion.json.JsonBindException(String.format("%s: Could not find class %s", deserialize.currentPath(), e.getMessage()), e);
        } finally {
            deserialize.currentPath().pop();
        }
    }
}
