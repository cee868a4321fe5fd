/*
 * TypeInfo builds one of these for each property it finds, and JsonContext.isPropertyIncluded
 * defers to isIncluded. Callers use isReadable, getJsonName and getValue to decide whether a value
 * is written and under which name.
 */
package com.transsion.json;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import app.annotation.BindingOptions;

/**
 * One property of a bean: read through its getter or, lacking one, its public field; its JSON name
 * and inclusion come from @BindingOptions on either.
 */
public class PropertyInfo {

    private final String name;
    private final Method getter;
    private final Field field;

    PropertyInfo(String name, Method getter, Field field) {
        this.name = name;
        this.getter = getter;
        this.field = field;
    }

    public String getName() {
        return name;
    }

    private BindingOptions options() {
        // The getter's annotation wins; the field's annotation is read only when the getter has
        // none.
        BindingOptions options = getter == null ? null : getter.getAnnotation(BindingOptions.class);
        if (options == null && field != null) {
            options = field.getAnnotation(BindingOptions.class);
        }
        return options;
    }

    public String getJsonName() {
        BindingOptions options = options();
        // An empty name in the annotation counts as unset, so the property name is used instead.
        return options != null && options.name().length() > 0 ? options.name() : name;
    }

    public boolean isIncluded() {
        BindingOptions options = options();
        // A property without an annotation is included.
        return options == null || options.include();
    }

    public boolean isReadable() {
        return getter != null || (field != null && Modifier.isPublic(field.getModifiers()));
    }

    public Object getValue(Object target) throws IllegalAccessException {
        if (getter != null) {
            try {
                return getter.invoke(target);
            } catch (InvocationTargetException e) {
                // The getter's own exception is unwrapped from InvocationTargetException and
                // rethrown as a JsonException naming the property.
                throw new JsonException(name + ": getter failed", e.getCause());
            }
        }
        // With no getter the field is read directly; a non-public field throws
        // IllegalAccessException to the caller, which is why isReadable exists.
        return field.get(target);
    }
}
