/*
 * Gives objects a label made of a type name, an optional description and an id from one
 * process-wide counter, so tags of the same type still differ. The factories fix the type name,
 * either from a class or as given, and take the next id. describe and toString format the result.
 */
package app.rpc;

import com.google.common.base.Preconditions;

import java.util.concurrent.atomic.AtomicLong;

public final class UniqueTag {

    /**
     * incrementAndGet makes the first id 1 and keeps ids distinct across threads.
     */
    private static final AtomicLong idCounter = new AtomicLong();

    private final String typeName;
    private final String description;
    private final long id;

    UniqueTag(String typeName, String description, long id) {
        Preconditions.checkNotNull(typeName, "typeName");
        Preconditions.checkArgument(!typeName.isEmpty(), "empty type");
        this.typeName = typeName;
        this.description = description;
        this.id = id;
    }

    /**
     * 创建一个UniqueTag，并根据tag的类型生成类型名称
     * @param type      类型
     * @param description    当前tag的描述
     */
    public static UniqueTag of(Class<?> type, String description) {
        return create(typeNameOf(type), description);
    }

    /**
     * 创建一个UniqueTag
     * @param typeName      tag中显示的类型名称
     */
    public static UniqueTag create(String typeName, String description) {
        return new UniqueTag(typeName, description, nextId());
    }

    private static String typeNameOf(Class<?> type) {
        String typeName = Preconditions.checkNotNull(type, "type").getSimpleName();
        // Anonymous classes have an empty simple name, so the package and its dot are cut from the
        // binary name: a.b.Foo$1 gives Foo$1.
        if (typeName.isEmpty()) {
            // If anonymous local class, use the all but the package name.
            String qualifiedName = type.getName();
            String packageName = type.getPackage().getName();
            typeName = qualifiedName.substring(packageName.length() + 1);
        }
        return typeName;
    }

    /**
     *  根据自增的id
     */
    static long nextId() {
        return idCounter.incrementAndGet();
    }

    public long getId() {
        return this.id;
    }

    /**
     *  描述当前tag
     */
    public String describe() {
        // Type Foo with id 3 gives Foo<3>. toString appends ": (desc)" only when a description is
        // set.
        return typeName + "<" + id + ">";
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(describe());
        if (description != null) {
            sb.append(": (").append(description).append(')');
        }
        return sb.toString();
    }
}
