/*
 * Builds a UserInfo from GameDetailsUserInfo, putting "0" or "" in place of most missing values.
 * It then stores the result through the quiz repository and returns it.
 */
package app.game

import app.core2.QuizRepository
import app.user.UserInfo
import com.lorberix.models.gameDetailsHome.GameDetailsUserInfo

class UserInfoSaver(private val appDatabaseRepository: QuizRepository) {
    
    fun saveUserInfo(userInfo: GameDetailsUserInfo): UserInfo {
        val infoToSave = UserInfo()
        // A null userId is stored as an empty string rather than "0".
        infoToSave.userId = userInfo.userId ?: ""
        // Null or empty values become "0". For example, a totalDashes of "" is saved as "0".
        infoToSave.userDashes = if (userInfo.totalDashes.isNullOrEmpty()) "0" else userInfo.totalDashes
        infoToSave.userCredit = if (userInfo.totalCredits.isNullOrEmpty()) "0" else userInfo.totalCredits
        infoToSave.userEarnings = if (userInfo.totalEarning.isNullOrEmpty()) "0" else userInfo.totalEarning
        infoToSave.userRank = if (userInfo.percentileRank.isNullOrEmpty()) "0" else userInfo.percentileRank
        // A string template renders a null value as "null", which is not empty. The "0" fallback
        // therefore applies only when the value itself prints as an empty string.
        infoToSave.userHighScore = "${userInfo.highestScorePercentage}".ifEmpty { "0" }
        infoToSave.userAvgScore = if (userInfo.avg.isNullOrEmpty()) "0" else userInfo.avg
        // dashEarned and creditsEarned are copied as they are, with no "0" fallback.
        infoToSave.userDashEarned = userInfo.dashEarned
        infoToSave.userCreditClaimed = userInfo.creditsEarned
        infoToSave.userPoints = if (userInfo.totalPoints.isNullOrEmpty()) "0" else userInfo.totalPoints
        infoToSave.userWeeklyPoints = if (userInfo.weeklyPoints.isNullOrEmpty()) "0" else userInfo.weeklyPoints
        
        // The object is saved before it is returned, so the caller receives the same values that
        // were stored.
        appDatabaseRepository.saveUserInfo(infoToSave)
        return infoToSave
    }
}
