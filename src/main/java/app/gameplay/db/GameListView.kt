package app.gameplay.db

import androidx.room.Dao
import app.data.GameItem

/**
 * The gameplay table: practice results kept until they are sent. GameplayDaoImpl is its
 * implementation.
 */
@Dao
interface GameListView {
    fun deleteGamePlay(id: Int)

    fun addItem(item: GameItem)

    fun getItems(): List<GameItem>
}
