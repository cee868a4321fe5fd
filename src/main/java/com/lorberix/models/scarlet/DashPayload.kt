/*
 * Pairs an event name string with a DashEvent payload; both are required.
 */
package com.lorberix.models.scarlet

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DashPayload(val event: String, val payload: DashEvent)
