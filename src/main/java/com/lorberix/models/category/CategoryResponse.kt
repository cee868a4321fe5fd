package com.lorberix.models.category

import com.lorberix.models.ResultResponseBean
import com.squareup.moshi.Json

/**
 * Category list response: the inherited result holds category Result items, while next and total
 * arrive as strings.
 */
class CategoryResponse(@Json(name = "next")
                       var next: String, @Json(name = "total")
                       var total: String) : ResultResponseBean<List<Result>>()
