package settings

/**
 * A row whose title is ready text (the remote-config ambassador description or the request-sent
 * message) shown with a drawable on its right; the presenter matches clicks by that text.
 */
data class DrawableRightItem(private val title: String) : SettingsItem() {

    fun getTitle() = title
}
