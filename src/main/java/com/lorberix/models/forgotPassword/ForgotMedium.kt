/*
 * Lists the password-reset media, each tied to an integer code; fromInt throws
 * IllegalStateException for any code other than 1 or 2.
 */
package com.lorberix.models.forgotPassword

enum class ForgotMedium(val value: Int) {
    EMAIL(1),
    PHONE(2);

    companion object {
        fun fromInt(value: Int): ForgotMedium {
            return when(value)
            {
                1 -> EMAIL
                2 -> PHONE
                else -> throw IllegalStateException("Impossible ForgotMedium value: $value")
            }
        }
    }
}
