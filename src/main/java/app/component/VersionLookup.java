package app.component;

public final class VersionLookup {
    /**
     * Returns null when KotlinVersion cannot be loaded, so callers must handle null.
     */
    public static String getVersion() {
        try {
            return kotlin.KotlinVersion.CURRENT.toString();
        } catch (NoClassDefFoundError e) {
            // the class may be missing at runtime
            return null;
        }
    }
}
