/*
 * Null checks that throw. checkSet throws an IllegalStateException naming the class, the
 * checkNotNull methods throw a NullPointerException, and checkNotNullFormat throws one whose
 * message is built from a template.
 */
package app.di2;

import java.util.Objects;

public final class Preconditions
{
    public static <T> void checkSet(T t, final Class<T> clazz) {
        if (t == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    public static <T> T checkNotNull(final T t) {
        return Objects.<T>requireNonNull(t);
    }

    public static <T> T checkNotNullWithMessage(final T t, final String s) {
        return Objects.<T>requireNonNull(t, s);
    }

    public static <T> T checkNotNullFormat(final T t, String string, final Object o) {
        if (t == null) {
            // The template is validated only when t is null, and it must hold exactly one "%s".
            // Otherwise an IllegalArgumentException is thrown instead.
            if (!string.contains("%s")) {
                throw new IllegalArgumentException("errorMessageTemplate has no format specifiers");
            }
            if (string.indexOf("%s") != string.lastIndexOf("%s")) {
                throw new IllegalArgumentException("errorMessageTemplate has more than one format specifier");
            }
            final String argument;
            // For example, template "%s missing" with String.class gives "java.lang.String
            // missing".
            if (o instanceof Class) {
                argument = ((Class)o).getCanonicalName();
            }
            else {
                argument = String.valueOf(o);
            }
            throw new NullPointerException(string.replace("%s", argument));
        }
        return t;
    }
}
