/*
 * Open and close calls must pair. Each open appends a bracket and pushes a WriteScope that
 * peekScope returns to the current writer, and each close appends the matching bracket and pops
 * that scope. An unmatched close would therefore pop the enclosing scope. Serializers are chosen
 * by the runtime value alone, from a registry filled once when the context is built.
 */
package com.transsion.json;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedList;
import java.util.Map;

import json.serialize.AbstractSerializer;
import json.serialize.ArraySerializer;
import json.serialize.BeanSerializer;
import json.serialize.BooleanSerializer;
import json.serialize.ClassNameSerializer;
import json.serialize.EnumSerializer;
import json.serialize.IterableSerializer;
import json.serialize.MapSerializer;
import json.serialize.NullSerializer;
import json.serialize.Serializer;
import json.serialize.SerializerRegistry;
import json.serialize.StackedSerializer;
import json.serialize.StringSerializer;
import json.serialize.ToStringSerializer;
import jsonutil.JsonPath;
import jsonutil.VisitedSet;
import jsonutil.WriteScope;

/**
 * The state of one thread's JSON writing: the text so far, the open objects and arrays, the path,
 * the objects being written (against cycles) and the serializers by type. toString() gives the
 * text and unbinds this context from the thread, so the next writing starts fresh.
 */
public class JsonContext {

    /**
     * initialValue builds a context when a thread first asks, and builds a new one after toString
     * has removed the previous one.
     */
    private static final ThreadLocal<JsonContext> instance = new ThreadLocal<JsonContext>() {
        @Override
        protected JsonContext initialValue() {
            return new JsonContext();
        }
    };

    private final StringBuilder out = new StringBuilder();
    private final Deque<WriteScope> scopes = new ArrayDeque<>();
    private final LinkedList<Object> objectStack = new LinkedList<>();
    private final JsonPath path = new JsonPath();
    private final SerializerRegistry registry = new SerializerRegistry();
    /**
     * Unlike the other fields it is not final: setVisits replaces the whole set.
     */
    private VisitedSet visits = new VisitedSet(null);

    private JsonContext() {
        registry.register(void.class, new NullSerializer());
        registry.register(String.class, new StringSerializer());
        registry.register(Boolean.class, new BooleanSerializer());
        registry.register(Character.class, new ToStringSerializer());
        // Numbers are written unquoted through toString, so a Double 1.5 is written as 1.5 and a
        // Long 10 as 10.
        registry.register(Number.class, new AbstractSerializer() {
            @Override
            public void serialize(Object target) {
                writer().writeRaw(target.toString());
            }
        });
        registry.register(Class.class, new ClassNameSerializer());
        registry.register(Enum.class, new EnumSerializer());
        registry.register(Iterable.class, new IterableSerializer());
        registry.register(Map.class, new MapSerializer());
        registry.register(Arrays.class, new ArraySerializer());
        registry.register(Object.class, new BeanSerializer());
    }

    public static JsonContext getInstance() {
        return instance.get();
    }

    public JsonPath getPath() {
        return path;
    }

    public VisitedSet getVisits() {
        return visits;
    }

    public void setVisits(VisitedSet visits) {
        this.visits = visits;
    }

    public LinkedList<Object> getObjectStack() {
        return objectStack;
    }

    public Serializer getSerializer(PropertyInfo property, Object value) {
        // The property argument is not consulted; the choice depends only on the value, wrapped in
        // a new StackedSerializer on every call.
        return new StackedSerializer(registry.getSerializer(value));
    }

    public boolean isPropertyIncluded(PropertyInfo property) {
        return property.isIncluded();
    }

    public boolean isEntryIncluded(String key, Object value) {
        // A map entry is kept whenever its key is non-null, whatever its value, so entries with
        // null values are still written.
        return key != null;
    }

    public WriteScope peekScope() {
        return scopes.peek();
    }

    public WriteScope writeOpenObject() {
        out.append('{');
        WriteScope scope = new WriteScope();
        scopes.push(scope);
        return scope;
    }

    public void writeCloseObject() {
        out.append('}');
        scopes.pop();
    }

    public WriteScope writeOpenArray() {
        out.append('[');
        WriteScope scope = new WriteScope();
        scopes.push(scope);
        return scope;
    }

    public void writeCloseArray() {
        out.append(']');
        scopes.pop();
    }

    public void writeSeparator() {
        out.append(',');
    }

    public void writeName(String name) {
        // A null name is written as the quoted text "null", so the output stays valid JSON.
        writeQuoted(name == null ? "null" : name);
        out.append(':');
    }

    public void writeRaw(String text) {
        out.append(text);
    }

    public void writeValue(Object value) {
        getSerializer(null, value).serialize(value);
    }

    public void writeQuoted(String text) {
        out.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '"': out.append("\\\""); break;
                case '\\': out.append("\\\\"); break;
                case '\n': out.append("\\n"); break;
                case '\r': out.append("\\r"); break;
                case '\t': out.append("\\t"); break;
                case '\b': out.append("\\b"); break;
                case '\f': out.append("\\f"); break;
                default:
                    if (c < 0x20) {
                        out.append(String.format("\\u%04x", (int) c));
                    } else {
                        out.append(c);
                    }
            }
        }
        out.append('"');
    }

    @Override
    public String toString() {
        // Only the thread's own current context is removed; calling toString on another thread's
        // instance just returns that instance's text.
        if (instance.get() == this) {
            instance.remove();
        }
        return out.toString();
    }
}
