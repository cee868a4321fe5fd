package com.lorberix.models

import com.squareup.moshi.Json

/**
 * Response body whose <b>result</b> field holds one item.
 */
open class ResultResponseBean<T> : BaseResponseBean() {
  @Json(name = "result")
  var result: T? = null
}
