/*
 * Sealed parent letting shop lists hold both small and big bundle items.
 */
package app.credits.ui

sealed class CreditsShopItem
