/*
 * Gathers the fields sent to log in with a Firebase authorization code: device, country,
 * advertising id, email, and whether a new user gets credits. None of the properties has a @Json
 * name, so the snake_case names are the JSON keys unchanged.
 */
package com.lorberix.models.loginprovider

import com.squareup.moshi.JsonClass

/**
 * Asks Moshi codegen to generate an adapter for this class instead of using reflection.
 */
@JsonClass(generateAdapter = true)
class FirebaseLoginRequest {
    val authorization_code: String
    val device_id: String
    val device_token: String
    val country_code_name: String
    val platform: String
    val advertising_id: String
    val email: String
    val allocate_new_user_credits: Boolean

    /**
     * @param allocate_new_user_credits boolean indicating should new user be allocated credits.
     */
    constructor(
            authorization_code: String,
            device_id: String,
            device_token: String,
            country_code_name: String,
            platform: String,
            advertising_id: String,
            email: String,
            allocate_new_user_credits: Boolean
    ) {
        // Each val is assigned exactly once here, and every field is required and non-null.
        this.authorization_code = authorization_code
        this.device_id = device_id
        this.device_token = device_token
        this.country_code_name = country_code_name
        this.platform = platform
        this.advertising_id = advertising_id
        this.email = email
        this.allocate_new_user_credits = allocate_new_user_credits
    }
}
