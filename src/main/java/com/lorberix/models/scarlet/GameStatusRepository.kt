/*
 * Stores the game status by enum name in shared preferences and mirrors it in a BehaviorProcessor
 * seeded with NO_GAME. getGameStatus treats preferences as the source: any stored value other than
 * "GAME" reads as NO_GAME, and the processor is resynced when it disagrees.
 */
package com.lorberix.models.scarlet

import app.core2.AppContainer
import io.reactivex.processors.BehaviorProcessor

object GameStatusRepository {

    private val gameStatusProcessor = BehaviorProcessor.createDefault(GameStatus.NO_GAME)

    fun getGameStatus(): GameStatus {
        val newStatus =
            if (AppContainer.sharedPreferencesRepository.gameStatus == GameStatus.GAME.name) GameStatus.GAME else GameStatus.NO_GAME
        // Calls updateGameStatus only when gameStatusProcessor.value differs, which also writes the
        // same value back to preferences.
        if (gameStatusProcessor.value != newStatus) updateGameStatus(newStatus)
        return newStatus
    }

    fun updateGameStatus(gameStatus: GameStatus) {
        AppContainer.sharedPreferencesRepository.gameStatus = gameStatus.name
        gameStatusProcessor.onNext(gameStatus)
    }
}
