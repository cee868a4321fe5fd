/*
 * Creates an instance of the target class through its no-argument constructor and fills it from a
 * JSON object via the binder.
 */
package json.convert;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Type;
import java.util.Map;

import of.Converter;

public class MapInstanceConverter implements Converter {
    @Override
    public Object instantiate(com.transsion.json.JsonBinder context, Object value, Type type, Class c) {
        Object jo;
        try {
            jo = createInstance(c);

            // The value must be a Map; the new object is returned after bindIntoObject populates
            // it.
            return context.bindIntoObject((Map) value, jo, type);
        } catch (InstantiationException e) {
            // Each reflection failure is rethrown as a bind error prefixed with the current path,
            // with a distinct message when no no-argument constructor exists.
            throw new com.transsion.json.JsonBindException(context.currentPath()+":There was an exception trying to instantiate an instance of " + c.getName(), e);
        } catch (IllegalAccessException e) {
            throw new com.transsion.json.JsonBindException(context.currentPath()+":There was an exception trying to instantiate an instance of " + c.getName(), e);
        } catch (InvocationTargetException e) {
            throw new com.transsion.json.JsonBindException(context.currentPath()+":There was an exception trying to instantiate an instance of " + c.getName(), e);
        } catch (NoSuchMethodException e) {
            throw new com.transsion.json.JsonBindException(context.currentPath()+": " + c.getName() + " lacks a no argument constructor.  com.zero.json will instantiate any protected, private, or public no-arg constructor.", e);
        }
    }

    /**
     * Override to supply a different way of creating the target object.
     */
    protected Object createInstance(Class c) throws IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException {
        Constructor con = c.getDeclaredConstructor();
        // setAccessible lets private and protected no-argument constructors be used.
        con.setAccessible(true);
        return con.newInstance();
    }
}
