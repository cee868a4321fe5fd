package app.gameplay.db

import androidx.room.Dao
import app.user.UserInfo
import io.reactivex.Single

/**
 * The userinfo table. UserInfoDao is its implementation.
 */
@Dao
interface UserModeView {
    fun saveUserInfo(info: UserInfo)

    fun observeUserInfo(): Single<UserInfo>
}
