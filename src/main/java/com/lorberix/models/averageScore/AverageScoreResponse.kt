/*
 * Declares the averageScore response type, whose inherited result payload is typed as
 * AverageScoreResult.
 */
package com.lorberix.models.averageScore

import com.lorberix.models.ResultResponseBean
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AverageScoreResponse : ResultResponseBean<AverageScoreResult>() {
}
