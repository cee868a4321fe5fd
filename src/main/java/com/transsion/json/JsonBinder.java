/*
 * Turns a parsed tree of maps, lists, strings, numbers and booleans into typed values. bindAs
 * picks a route from the target type: primitives, numbers and booleans go through number(), and
 * everything else goes to the converter chosen by converterFor. The public bindInto methods fill a
 * given collection, map or object entry by entry, calling bindAs or bind on each value. Each
 * nested step pushes onto one shared path and pops it in a finally block, so errors name where the
 * failing value sat. Because that path is mutable instance state, two threads using one binder at
 * once would mix their paths.
 */
package com.transsion.json;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import json.convert.ArrayConverter;
import json.convert.ByteConverter;
import json.convert.CharConverter;
import json.convert.CollectionListConverter;
import json.convert.EnumConverter;
import json.convert.IdentityConverter;
import json.convert.MapConverter;
import json.convert.MapInstanceConverter;
import json.convert.NumberConverter;
import json.convert.RawConverter;
import json.convert.SetConverter;
import jsonutil.JsonPath;
import of.Converter;
import of.NumberValue;

/**
 * Binds parsed JSON values (maps, lists, strings, NumberValues, booleans) to typed objects through
 * the converters of the target types, keeping the path for error messages.
 */
public class JsonBinder {

    private final JsonPath path = new JsonPath();
    /**
     * Looked up by exact class first; converterFor falls back to the Set, Collection and Map
     * entries for other implementations, so a LinkedList target uses the Collection converter.
     */
    private final Map<Class, Converter> converters = new HashMap<>();

    public JsonBinder() {
        converters.put(String.class, new IdentityConverter());
        converters.put(Object.class, new RawConverter());
        converters.put(Byte.class, new ByteConverter());
        converters.put(byte.class, new ByteConverter());
        converters.put(Character.class, new CharConverter());
        converters.put(char.class, new CharConverter());
        converters.put(Number.class, new NumberConverter());
        converters.put(Collection.class, new CollectionListConverter());
        converters.put(List.class, new CollectionListConverter());
        converters.put(ArrayList.class, new CollectionListConverter());
        converters.put(Set.class, new SetConverter());
        converters.put(Map.class, new MapConverter());
        converters.put(HashMap.class, new MapConverter());
    }

    public JsonPath currentPath() {
        return path;
    }

    /**
     * The class configured for the values at a path. This binder is given no path types, so arrays
     * bind only to typed targets and the answer is null.
     */
    public Class findClassAtPath(JsonPath at) throws ClassNotFoundException {
        return null;
    }

    public JsonBindException conversionError(Object value, Class type) {
        return new JsonBindException(String.format("%s: Don't know how to convert %s to %s", path, value, type));
    }

    /** Binds a value whose target type is unknown: maps and lists keep their shape. */
    public Object bind(Object raw) {
        if (raw instanceof Map) {
            return bindIntoMap((Map) raw, new HashMap<Object, Object>(), null, null);
        }
        if (raw instanceof List) {
            return bindIntoCollection((List) raw, new ArrayList<Object>(), null);
        }
        // Only a NumberValue is converted here; strings, booleans, null and anything else come
        // back unchanged.
        if (raw instanceof NumberValue) {
            return converters.get(Number.class).instantiate(this, raw, Number.class, Number.class);
        }
        return raw;
    }

    public Object bindAs(Object raw, Type type) {
        // A null value binds to null whatever the type, and a null type falls back to bind so the
        // value keeps its parsed shape.
        if (raw == null || type == null) {
            return raw == null ? null : bind(raw);
        }
        Class c = rawClass(type);
        // Boolean.class is named separately because it is not a Number; Character.class is
        // neither, so it reaches converterFor, which finds the CharConverter.
        if (c.isPrimitive() || Number.class.isAssignableFrom(c) || c == Boolean.class) {
            return number(raw, c);
        }
        return converterFor(c).instantiate(this, raw, type, c);
    }

    public Collection bindIntoCollection(Collection raw, Collection target, Type type) {
        // For a raw or non-parameterized collection type the element type is null, and each
        // element is bound untyped through bind.
        Type element = typeArgument(type, 0);
        // One "values" step covers every element, so an error in the third element reports the
        // same path as one in the first.
        path.push("values");
        try {
            for (Object value : raw) {
                target.add(element == null ? bind(value) : bindAs(value, element));
            }
        } finally {
            path.pop();
        }
        return target;
    }

    public Map bindIntoMap(Map raw, Map target, Type keyType, Type valueType) {
        for (Object entry : raw.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            path.push(String.valueOf(e.getKey()));
            try {
                // A null keyType keeps the key as parsed; otherwise the key goes through bindAs
                // too, so the key "7" with an Integer keyType is trimmed, parsed in number() and
                // becomes 7.
                Object key = keyType == null ? e.getKey() : bindAs(e.getKey(), keyType);
                target.put(key, valueType == null ? bind(e.getValue()) : bindAs(e.getValue(), valueType));
            } finally {
                path.pop();
            }
        }
        return target;
    }

    /** Sets each entry on the object through its setter or, lacking one, its field of that name. */
    public Object bindIntoObject(Map raw, Object target, Type type) {
        for (Object entry : raw.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            String name = String.valueOf(e.getKey());
            path.push(name);
            try {
                // Setters come from getMethods, so only public ones, inherited ones included, are
                // found; the first with that name and one parameter wins, whatever its parameter
                // type.
                Method setter = setter(target.getClass(), name);
                if (setter != null) {
                    setter.invoke(target, bindAs(e.getValue(), setter.getGenericParameterTypes()[0]));
                } else {
                    Field field = field(target.getClass(), name);
                    // An entry that has neither a setter nor a field of that name is dropped
                    // without error.
                    if (field != null) {
                        // Needed so that private and protected fields can be written as well.
                        field.setAccessible(true);
                        field.set(target, bindAs(e.getValue(), field.getGenericType()));
                    }
                }
            } catch (JsonBindException ex) {
                // A JsonBindException already carries the path of the deepest failing value, so it
                // passes through unwrapped; other failures, such as an exception from the setter
                // or an empty key making charAt fail, are wrapped with the current path.
                throw ex;
            } catch (Exception ex) {
                throw new JsonBindException(path + ": could not set " + name, ex);
            } finally {
                path.pop();
            }
        }
        return target;
    }

    /**
     * The exact match comes first, so List and HashMap keep their own entries; arrays and enums
     * get a new converter on each call, and a class matched by none of the checks falls to
     * MapInstanceConverter.
     */
    private Converter converterFor(Class c) {
        Converter converter = converters.get(c);
        if (converter != null) {
            return converter;
        }
        if (c.isArray()) {
            return new ArrayConverter();
        }
        if (c.isEnum()) {
            return new EnumConverter();
        }
        if (Set.class.isAssignableFrom(c)) {
            return converters.get(Set.class);
        }
        if (Collection.class.isAssignableFrom(c)) {
            return converters.get(Collection.class);
        }
        if (Map.class.isAssignableFrom(c)) {
            return converters.get(Map.class);
        }
        return new MapInstanceConverter();
    }

    private Object number(Object raw, Class c) {
        // Only a Boolean or text equal to "true", ignoring case, gives true; anything else becomes
        // false, including the number 1, since Boolean.valueOf("1") is false.
        if (c == boolean.class || c == Boolean.class) {
            return raw instanceof Boolean ? raw : Boolean.valueOf(String.valueOf(raw));
        }
        // Primitive char and byte use their converters; a boxed Byte continues below as a Number.
        if (c == char.class || c == byte.class) {
            return converters.get(c).instantiate(this, raw, c, c);
        }
        if (!(raw instanceof Number)) {
            try {
                // Text such as " 42 " is trimmed before parsing; a NumberFormatException here
                // becomes a conversionError naming the path and the target class.
                raw = new NumberValue(String.valueOf(raw).trim());
            } catch (NumberFormatException e) {
                throw conversionError(raw, c);
            }
        }
        Number n = (Number) raw;
        try {
            if (c == int.class || c == Integer.class) return n.intValue();
            if (c == long.class || c == Long.class) return n.longValue();
            if (c == double.class || c == Double.class) return n.doubleValue();
            if (c == float.class || c == Float.class) return n.floatValue();
            if (c == short.class || c == Short.class) return n.shortValue();
            if (c == Byte.class) return n.byteValue();
            // Remaining Number targets, such as BigDecimal or Number itself, go to the Number
            // converter.
            return converters.get(Number.class).instantiate(this, n, c, c);
        } catch (NumberFormatException e) {
            throw conversionError(raw, c);
        }
    }

    private static Class rawClass(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }
        // Wildcards, type variables and generic arrays all fall back to Object, which binds
        // through the RawConverter.
        return Object.class;
    }

    private static Type typeArgument(Type type, int index) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[index] : null;
    }

    private static Method setter(Class type, String name) {
        // Builds the setter name from the property name, so "userName" gives "setUserName"; an
        // empty name makes charAt throw.
        String setterName = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method method : type.getMethods()) {
            if (method.getName().equals(setterName) && method.getParameterTypes().length == 1
                    && !Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        return null;
    }

    private static Field field(Class type, String name) {
        // A static field of that name does not end the search: the walk continues into
        // superclasses, stopping before Object, until it finds an instance field.
        for (Class c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                if (!Modifier.isStatic(field.getModifiers())) {
                    return field;
                }
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }
}
