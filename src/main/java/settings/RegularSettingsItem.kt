/*
 * A settings list entry holding only its title as an Int.
 */
package settings

data class RegularSettingsItem(

        val title: Int

): SettingsItem()
