/*
 * Settings row holding a string resource id, shown with the white-button layout.
 */
package settings

data class WhiteButtonItem(private val title: Int) : SettingsItem() {

    fun getTitle() = title
}
