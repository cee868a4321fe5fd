/*
 * Holds a user's general and football high scores, each paired with its category id, read from
 * JSON.
 */
package com.lorberix.models.highScores

import com.squareup.moshi.Json

class HighScoresResult {
    @Json(name = "gen_category_id")
    var genCategoryId: String? = null

    @Json(name = "foot_category_id")
    var footCategoryId: String? = null

    @Json(name = "highScoregeneral")
    var highScoreGeneral: Double = 0.0

    @Json(name = "highScoreFootball")
    var highScoreFootball: Double = 0.0
}
