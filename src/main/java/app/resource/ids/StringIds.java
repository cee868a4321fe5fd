/*
 * Groups four integer constants that are used to identify the title, subtitle, message and button
 * string resources.
 */
package app.resource.ids;

public final class StringIds {
    public static final int titleString = 2131099735;
    public static final int subtitleString = 2131099736;
    public static final int messageString = 2131099737;
    public static final int buttonString = 2131099738;

}
