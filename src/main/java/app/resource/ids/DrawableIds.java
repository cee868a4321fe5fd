/*
 * Holds one integer constant that is used to identify a drawable resource.
 */
package app.resource.ids;

public final class DrawableIds {
    public static final int logoDrawable = 2131166053;

}
