/*
 * Passes a device token to registerDeviceToken and returns the API call's result unchanged.
 */
package app.network.requests

import app.network.ApiClient

class TokenRequestUseCase(private val apiRepository: ApiClient) {

    fun requestToken(token: String) =
            apiRepository.api.registerDeviceToken(token)
}
