package jsonutil;

import java.util.IdentityHashMap;

/**
 * The objects being written on the way from the root (by identity), each nesting level on top of
 * its parent's set, so that a reference cycle is not followed.
 */
public class VisitedSet {

    private final VisitedSet parent;
    private final IdentityHashMap<Object, Boolean> objects = new IdentityHashMap<>();

    public VisitedSet(VisitedSet parent) {
        this.parent = parent;
    }

    public VisitedSet getParent() {
        return parent;
    }

    public void add(Object object) {
        objects.put(object, Boolean.TRUE);
    }

    public boolean contains(Object object) {
        return object != null && (objects.containsKey(object) || (parent != null && parent.contains(object)));
    }
}
