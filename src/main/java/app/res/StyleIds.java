/*
 * Holds four integer style resource ids as compile-time constants.
 */
package app.res;

final public class StyleIds {

    public static final int themeDark = 0x7f0d014d;

    public static final int themeLight = 0x7f0d014e;
    public static final int themeSplash = 0x7f0d014f;
    public static final int themeDialog = 0x7f0d0152;
}
