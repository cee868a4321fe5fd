/*
 * Room database base type with three abstract DAO getters, one each for gameplay lists, the
 * leaderboard and user info, plus an empty companion.
 */
package com.lorberix.repository.room

import androidx.room.RoomDatabase
import app.gameplay.db.GameListView
import app.gameplay.db.LeaderBoardView
import app.gameplay.db.UserModeView

abstract class AppDataBase : RoomDatabase() {
    abstract fun getGamePlayDao(): GameListView
    abstract fun getLeaderBoardDao(): LeaderBoardView
    abstract fun getUserInfoDao(): UserModeView

    companion object
}
