/*
 * Holds football and general average scores with their category ids; scores default to 0.0, ids
 * default to null, and @Json maps each property to its wire key.
 */
package com.lorberix.models.averageScore

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AverageScoreResult {

    @Json(name = "foot_category_id")
    var footCategoryId: String? = null

    @Json(name = "averageScoreFootball")
    var averageScoreFootball = 0.0

    @Json(name = "gen_category_id")
    var genCategoryId: String? = null

    @Json(name = "averageScoregeneral")
    var averageScoreGeneral = 0.0
}
