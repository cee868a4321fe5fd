package app.component;

public final class VersionLookup {
    /**
     * Returns null when lk.e_2 cannot be loaded, so callers must handle null.
     */
    public static String getVersion() {
        try {
            return lk.e_2.e.toString();
        } catch (NoClassDefFoundError e) {
            // the class may be missing at runtime
            return null;
        }
    }
}
