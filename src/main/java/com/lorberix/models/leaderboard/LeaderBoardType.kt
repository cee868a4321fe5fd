/*
 * Names the two leaderboard time spans, overall and weekly.
 */
package com.lorberix.models.leaderboard

enum class LeaderBoardType {
    OVERALL, WEEKLY
}
