/*
 * Lists the sign-in providers: Google Play, Facebook and Firebase.
 */
package com.lorberix.models.loginprovider

enum class LoginProvider {
    GOOGLE_PLAY,
    FACEBOOK,
    FIREBASE,
}
