/*
 * Finds a class's bean properties by reflection and caches the result for each class, so repeated
 * writes of one type reuse it. Getters are gathered first, each paired with a declared field of
 * the same name where one exists. Public instance fields that have no getter are added after them.
 * Both maps are TreeMaps, so the properties come out sorted by name.
 */
package com.transsion.json;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The readable properties of a class (getters, then public fields), by name, analysed once per
 * class.
 */
public class TypeInfo {

    private static final Map<Class, TypeInfo> cache = new ConcurrentHashMap<>();

    private final List<PropertyInfo> properties = new ArrayList<>();

    private TypeInfo(Class type) {
        Map<String, Method> getters = new TreeMap<>();
        for (Method method : type.getMethods()) {
            // Skipping methods declared on Object leaves out getClass; methods that take
            // parameters and static methods are not properties.
            if (method.getParameterTypes().length != 0 || Modifier.isStatic(method.getModifiers())
                    || method.getDeclaringClass() == Object.class) {
                continue;
            }
            String name = method.getName();
            if (name.startsWith("get") && name.length() > 3) {
                // getUserName gives userName; only the first letter is lowered, so getURL gives
                // uRL.
                getters.put(decapitalize(name.substring(3)), method);
            } else if (name.startsWith("is") && name.length() > 2
                    && (method.getReturnType() == boolean.class || method.getReturnType() == Boolean.class)) {
                // An "is" prefix counts only for a boolean or Boolean return, so isActive gives
                // active. If both getActive and isActive exist, whichever comes later in
                // getMethods order replaces the other, and that order is unspecified.
                getters.put(decapitalize(name.substring(2)), method);
            }
        }
        Map<String, PropertyInfo> byName = new TreeMap<>();
        for (Map.Entry<String, Method> entry : getters.entrySet()) {
            // findField may return a private or static field; because every property here has a
            // getter, the field serves only as a source of BindingOptions.
            byName.put(entry.getKey(), new PropertyInfo(entry.getKey(), entry.getValue(), findField(type, entry.getKey())));
        }
        for (Field field : type.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !byName.containsKey(field.getName())) {
                byName.put(field.getName(), new PropertyInfo(field.getName(), null, field));
            }
        }
        properties.addAll(byName.values());
    }

    public static TypeInfo analyze(Class type) throws InstantiationException {
        if (type.isInterface() || type.isPrimitive()) {
            throw new InstantiationException(type.getName() + " has no bean properties");
        }
        TypeInfo info = cache.get(type);
        // The check and the insert are separate steps, so two threads may both build a TypeInfo
        // for the same class, and the later put replaces the earlier one.
        if (info == null) {
            info = new TypeInfo(type);
            cache.put(type, info);
        }
        return info;
    }

    public List<PropertyInfo> getProperties() {
        return properties;
    }

    private static Field findField(Class type, String name) {
        for (Class c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static String decapitalize(String name) {
        // Callers always pass a non-empty string, because the length checks above leave at least
        // one character.
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }
}
