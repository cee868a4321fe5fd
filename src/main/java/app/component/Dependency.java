/*
 * Holds a library name and version as a value compared by both fields, so a set of them keeps each
 * name and version pair once.
 */
package app.component;

/**
 * A library's name and version, as registered with the component container.
 */
public final class Dependency {
    private final String name;
    private final String version;

    private Dependency(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public static Dependency create(String name, String version) {
        return new Dependency(name, version);
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Dependency)) {
            return false;
        }
        Dependency other = (Dependency) o;
        // String.valueOf turns a null version into "null" on both sides, so two null versions
        // count as equal.
        return name.equals(other.name) && String.valueOf(version).equals(String.valueOf(other.version));
    }

    @Override
    public int hashCode() {
        // Uses the same String.valueOf of the version as equals, so equal dependencies get equal
        // hashes.
        return name.hashCode() * 31 + String.valueOf(version).hashCode();
    }
}
