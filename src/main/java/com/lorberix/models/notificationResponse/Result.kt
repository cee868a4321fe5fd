/*
 * Holds one notification as Moshi reads it from JSON, with each server field kept as a nullable
 * string, plus two local flags.
 */
package com.lorberix.models.notificationResponse

import com.squareup.moshi.Json

class Result {
    @Json(name = "created_Date")
    var createdDate: String? = null
    @Json(name = "message")
    var message: String? = null
    @Json(name = "notification_id")
    var notificationId: String? = null
    @Json(name = "is_read")
    var isRead: String? = null
    @Json(name = "notification_type")
    var notificationType: String? = null
    @Json(name = "receiver_id")
    var receiverId: String? = null
    @Json(name = "status")
    var status: String? = null
    var isOpen:Boolean=false
    var isLoading:Boolean=false
}
