/*
 * Holds a user's profile and game statistics from JSON. Most counts stay nullable strings that
 * callers must parse before doing arithmetic, while a few fields are typed as Int, Long, Double or
 * Boolean and start at zero or false when the key is absent.
 */
package com.lorberix.models.gameDetailsHome

import com.squareup.moshi.Json

class GameDetailsUserInfo {
    @Json(name = "user_id")
    var userId: String? = null
    @Json(name = "name")
    var name: String? = null
    @Json(name = "user_type")
    var userType: String? = null
    /**
     * Counts arrive as strings here and in most of the following fields, so convert them before
     * comparing or summing.
     */
    @Json(name = "total_game_played")
    var totalGamePlayed: String? = null
    @Json(name = "total_correct_count")
    var totalCorrectCount: String? = null
    @Json(name = "highest_score_percent")
    var highestScorePercentage: Double = 0.toDouble()
    @Json(name = "total_dashes")
    var totalDashes: String? = null
    @Json(name = "total_question")
    var totalQuestion: String? = null
    @Json(name = "avg")
    var avg: String? = null
    @Json(name = "total_points")
    var totalPoints: String? = null
    @Json(name = "weekly_points")
    var weeklyPoints: String? = null
    @Json(name = "total_credits")
    var totalCredits: String? = null
    /**
     * Read from one_credit_price as a whole number, so a fractional price in the JSON fails to
     * parse.
     */
    @Json(name = "one_credit_price")
    var creditPrice: Int = 0
    @Json(name = "leaderboard_date_end")
    var leaderBoardDateEnd: Long = 0
    /**
     * Read from the new_user_starter_credit key, not from a key named like this property.
     */
    @Json(name = "new_user_starter_credit")
    var creditsEarned: Boolean = false
    @Json(name = "game_id")
    var gameId: String? = null
    @Json(name = "correct")
    var correct: String? = null
    @Json(name = "rank")
    var rank: String? = null
    @Json(name = "country_code")
    var countryCode: String? = null
    @Json(name = "is_agent")
    var isAgent: String? = null
    @Json(name = "percentile_rank")
    var percentileRank: String? = null
    @Json(name = "total_earning")
    var totalEarning: String? = null
    @Json(name = "dash_earned")
    var dashEarned: Int = 0
}
