/*
 * Holds four integer color resource ids as compile-time constants.
 */
package app.res;

final public class ColorIds {

    public static final int colorPrimary = 0x7f120352;
    public static final int colorAccent = 0x7f120353;
    public static final int colorText = 0x7f120354;
    public static final int colorBackground = 0x7f120356;
}
