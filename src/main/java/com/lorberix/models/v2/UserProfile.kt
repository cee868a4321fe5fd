/*
 * Holds a user's profile as decoded from JSON by Moshi, with each property bound to its JSON key
 * through the Json annotation. The two derived members combine the phone fields to build a
 * dialable number or check whether one is present.
 */
package com.lorberix.models.v2

import com.squareup.moshi.Json

/**
 * Several property names differ from their keys: agent reads "user_type" and phoneId reads
 * "country_code". Credit, dash and point totals stay strings. Only isNewUser, gameCountries and
 * firebaseIntegrations have defaults.
 */
data class UserProfile(
    @EnsuresBoolean @Json(name = "mobile_verified") val mobileVerified: Boolean,
    @Json(name = "phone") val phone: String,
    @Json(name = "accesstoken") val accesstoken: String,
    @EnsuresAgentBoolean @Json(name = "user_type") val agent: Boolean,
    @Json(name = "status") val status: String,
    @EnsuresBoolean @Json(name = "notification_status") val notificationStatus: Boolean,
    @Json(name = "image") val image: String,
    @Json(name = "phone_code") val phoneCode: String,
    @Json(name = "otp_expire_time") val otpExpireTime: String,
    @Json(name = "country_code") val phoneId: String,
    @Json(name = "country_code_name") val countryCodeName: String,
    @Json(name = "is_new_user") val isNewUser: Boolean = false,
    @Json(name = "referral_code") val referralCode: String,
    @Json(name = "username") val username: String,
    @Json(name = "total_credits") val totalCredits: String,
    @Json(name = "email") val email: String,
    @Json(name = "total_dashes") val totalDashes: String,
    @Json(name = "user_id") val userId: String,
    @Json(name = "game_countries") val gameCountries: Set<String> = setOf(),
    @Json(name = "otp") val otp: String,
    @Json(name = "image_thumb") val imageThumb: String,
    @Json(name = "is_facebook_connected") val isFacebookConnected: Boolean,
    @Json(name = "firebase_integrations") val firebaseIntegrations: Set<String> = setOf(),
    @Json(name = "total_points") val totalPoints: String
) {
    /**
     * Joins code and number with no separator and recomputes on each read, so phoneCode "+44" and
     * phone "7700" give "+447700".
     */
    val fullPhone
        get() = this.phoneCode.plus(this.phone)

    /**
     * Returns true if either part is empty, so code "+44" with an empty phone counts as empty even
     * though fullPhone is "+44".
     */
    fun isPhoneEmpty(): Boolean {
        return this.phone.isEmpty() || this.phoneCode.isEmpty()
    }
}
