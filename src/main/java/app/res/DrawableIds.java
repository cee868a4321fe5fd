/*
 * Holds one integer drawable resource id as a constant.
 */
package app.res;

final public class DrawableIds {

    public static final int icon = 0x7f08020d;
}
