package com.lorberix.models

import com.squareup.moshi.Json

/**
 * Response body whose <b>result</b> field holds a list of items.
 */
open class ResultListResponseBean<T> : BaseResponseBean() {
  @Json(name = "next")
  var next: Int = 0

  @Json(name = "total")
  var total: String? = null

  @Json(name = "result")
  var result: List<T>? = null
}
