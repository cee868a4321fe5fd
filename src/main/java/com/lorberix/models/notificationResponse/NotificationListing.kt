/*
 * Declares the notification list response as a ResultListResponseBean whose items are Result.
 */
package com.lorberix.models.notificationResponse

import com.lorberix.models.ResultListResponseBean

class NotificationListing : ResultListResponseBean<Result>()
