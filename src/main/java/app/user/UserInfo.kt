package app.user

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The signed-in user's counters from the dashboard, one row per user in the userinfo table.
 */
@Entity(tableName = "userinfo")
class UserInfo {
    @PrimaryKey
    var userId: String = ""
    var userCredit: String? = null
    var userEarnings: String? = null
    var userRank: String? = null
    var userHighScore: String? = null
    var userAvgScore: String? = null
    var userDashes: String? = null
    var userDashEarned: Int? = null
    var userCreditClaimed: Boolean? = null
    var userPoints: String? = null
    var userWeeklyPoints: String? = null
}
