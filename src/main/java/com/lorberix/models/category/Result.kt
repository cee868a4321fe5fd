package com.lorberix.models.category

import com.squareup.moshi.Json

/**
 * One category entry, with five string fields mapped from snake_case keys such as category_id and
 * created_at.
 */
class Result(@Json(name = "category_id")
             var categoryId: String, @Json(name = "category_name")
             var categoryName: String, @Json(name = "status")
             var status: String, @Json(name = "created_at")
             var createdAt: String, @Json(name = "updated_at")
             var updatedAt: String)
