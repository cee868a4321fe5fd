/*
 * Holds a game result read from snake_case JSON keys through the @Json names. The fields start at
 * null or 0 and keep those values unless the JSON sets them.
 */
package com.lorberix.models.playgame

import com.squareup.moshi.Json

class Result() {

    @Json(name = "credit_left")
    var credit_left: String? = null

    @Json(name = "user_id")
    var userId: String? = null

    @Json(name = "game_id")
    var gameId: String? = null

    @Json(name = "correct_count")
    var correctCount: Int = 0

    @Json(name = "incorrect_count")
    var incorrectCount: Int = 0

    @Json(name = "status")
    var status: Int = 0

    @Json(name = "created_at")
    var createdAt: String? = null

    /**
     * Produces text such as Result{credit_left='5', userId='null', correctCount=3, ...}, where a
     * null String field prints as null inside the quotes.
     */
    override fun toString(): String {
        return "Result{" +
                "credit_left='" + credit_left + '\''.toString() +
                ", userId='" + userId + '\''.toString() +
                ", gameId='" + gameId + '\''.toString() +
                ", correctCount=" + correctCount +
                ", incorrectCount=" + incorrectCount +
                ", status=" + status +
                ", createdAt='" + createdAt + '\''.toString() +
                '}'.toString()
    }
}
