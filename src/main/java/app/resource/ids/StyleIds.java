/*
 * Holds one integer constant that is used to identify a dialog style resource.
 */
package app.resource.ids;

public final class StyleIds {
    public static final int dialogStyle = 2131951849;
}
