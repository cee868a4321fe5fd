/*
 * Holds one integer layout resource id as a constant.
 */
package app.res;

public final class LayoutIds {

    public static final int adLayout = 0x7f0e0001;
}
