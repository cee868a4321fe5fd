/*
 * Immutable value class of seven string fields, with equality and copy generated by Kotlin.
 */
package com.lorberix.models.signup

data class SignUpData(
        val email: String,
        val phone: String,
        val password: String,
        val countryCode: String,
        val referralCode: String,
        val phoneId: String,
        val platformId: String
)
