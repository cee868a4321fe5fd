/*
 * Holds one shared instance with a thread-safe set of dependencies, which callers receive only as
 * copies.
 */
package app.component;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The process-wide set of extra library versions, added outside the component container.
 */
public final class Settings {
    private static final Settings INSTANCE = new Settings();
    private final Set<Dependency> dependencies = Collections.synchronizedSet(new HashSet<>());

    private Settings() {
    }

    public static Settings getInstance() {
        return INSTANCE;
    }

    public Set<Dependency> getDependencies() {
        // Copies while holding the set's own lock, as iterating a synchronizedSet requires, so the
        // snapshot returned never changes afterwards.
        synchronized (dependencies) {
            return Collections.unmodifiableSet(new HashSet<>(dependencies));
        }
    }
}
