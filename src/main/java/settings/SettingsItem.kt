/*
 * Sealed base type for settings list entries such as RegularSettingsItem.
 */
package settings

sealed class SettingsItem
