/*
 * Holds one integer constant that is used to identify the main layout resource.
 */
package app.resource.ids;

public final class LayoutIds {
    public static final int mainLayout = 2130968721;
}
