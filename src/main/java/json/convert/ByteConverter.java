/*
 * Narrows any JSON number to a byte and rejects other values with the binder's conversion error.
 */
package json.convert;

import java.lang.reflect.Type;

import of.Converter;

public class ByteConverter implements Converter {
    @Override
    public Object instantiate(com.transsion.json.JsonBinder deserialize, Object object, Type type, Class c) {
        if (object instanceof Number) {
            Number n = (Number) object;
            // byteValue wraps out-of-range values, e.g. 300 becomes 44.
            return (byte) n.byteValue();
        }

        throw deserialize.conversionError(object, Byte.class);
    }
}
