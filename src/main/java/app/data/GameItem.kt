package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A practice game result kept in the gameplay table until it is sent. An id of 0 lets SQLite
 * assign the next one.
 */
@Entity(tableName = "gameplay")
data class GameItem(
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val userId: String,
    val gameId: Long?,
    val score: Int?,
    val totalQuestions: Int?,
    val timestamp: String?,
    val signature: String?
)
