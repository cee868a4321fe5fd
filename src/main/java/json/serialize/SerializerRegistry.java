package json.serialize;

import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Serializer registry; maps types to serializers and looks up interfaces, superclasses and a parent registry.
 *
 */
public class SerializerRegistry extends ConcurrentHashMap<Class, Serializer> {

    /**
     * When set, {@link #register(Class, Serializer)} no longer stores serializers.
     */
    protected boolean locked;

    /**
     * Returns a Serializer for the given class, looks in supertypes if nothing is found directly.
     *
     * @param type        to get serializer for.
     * @param requesttype type as entered.
     * @param cycleFlag   flag that is cleared when the match is not for the requested type itself
     * @return Serializer for the given class, or null if none could be found.
     */
    private Serializer findSerializer(Class type, Class requesttype, CycleFlag cycleFlag) {
        Serializer serializer = null;

        // Base return case:
        if (type == null) {
            return null;
        }

        // Directly found:
        if (this.containsKey(type)) {
            // A hit on a supertype or interface, rather than the requested type, sets the flag to
            // false.
            if (type != requesttype)
                cycleFlag.setFlagged(false);
            return get(type);
        }

        // Arrays use the serializer registered for Arrays.class
        if (type.isArray()) {
            // Every array type, primitive or not, shares the one serializer registered under
            // Arrays.class.
            cycleFlag.setFlagged(false);
            return get(Arrays.class);
        }

        // Interfaces are tried before the superclass
        for (Class intftype : type.getInterfaces()) {
            if ((serializer = findSerializer(intftype, requesttype, cycleFlag)) != null) {
                return serializer;
            }
        }
        // Recursion ends when getSuperclass returns null, as it does for Object, interfaces and
        // primitives.
        return findSerializer(type.getSuperclass(), requesttype, cycleFlag);
    }

    /**
     * Registers a custom Serializer for the given class type.
     *
     * @param clazz      Class to register serializer.
     * @param serializer Serializer to use.
     */
    public Serializer register(Class clazz, Serializer serializer) {

        // When locked, the serializer is still returned but is not stored.
        if (!this.locked) {
            put(clazz, serializer);
        }

        return serializer; // used to chain processing if required
    }

    /**
     * Looks up the best Serializer for the given object.
     *
     * @param target to lookup serializer for.
     * @return Serializer for the target object, or null if none could be found.
     */
    public Serializer getSerializer(Object target) {

        CycleFlag cycleFlag = new CycleFlag();
        Class targettype = target == null ? null : target.getClass();

        // a null target is looked up as void.class
        if (targettype == null)
            targettype = void.class;

        Class lookuptype = targettype;

        Serializer serializer = findSerializer(lookuptype, targettype, cycleFlag);

        // A hit in the parent is stored in this registry under the target's class, so later
        // lookups do not go back to the parent.
        if (serializer == null && this.parent != null) {
            serializer = this.parent.getSerializer(target);

            if (serializer != null) {
                register(target == null ? void.class : target.getClass(), serializer);
            }
        }

        // A found result is stored under the requested runtime type unless the flag is set, so the
        // next lookup is a direct hit.
        if (!cycleFlag.isFlagged() && serializer != null)
            register(targettype, serializer);

        return serializer;
    }

    /**
     * Parent registry, consulted when no serializer is found in this one.
     */
    private SerializerRegistry parent;

    /**
     * Builds an empty SerializerRegistry.
     */
    public SerializerRegistry() {
        super();
    }

    /**
     * Builds a SerializerRegistry with an explicit parent registry, consulted when this registry has no
     * serializer for a type.
     *
     * @param parent Parent registry.
     */
    public SerializerRegistry(SerializerRegistry parent) {
        // Lookups that fail here fall back along this chain of parents.
        this.parent = parent;
    }

    /**
     * Flag of a single lookup; the result is cached unless it is set.
     */
    class CycleFlag {
        /**
         * It starts false, so the result is cached unless something sets the flag to true.
         */
        private boolean flagged;

        public void setFlagged(boolean flagged) {
            this.flagged = flagged;
        }

        public boolean isFlagged() {
            return flagged;
        }
    }
}
