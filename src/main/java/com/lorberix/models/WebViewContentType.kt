/*
 * Lists three fixed content kinds: terms of use, privacy and rules.
 */
package com.lorberix.models

enum class WebViewContentType {
  TERMS_OF_USE, PRIVACY, RULES
}
