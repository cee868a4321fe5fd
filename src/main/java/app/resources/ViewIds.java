/*
 * Exposes the dashes explanation view id as a public static constant.
 */
package app.resources;

@SuppressWarnings("unused")
public final class ViewIds {

    public static final int dashesExplanationId = com.lorberix.R.id.dashesExplanation;
}
