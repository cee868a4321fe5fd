/*
 * Deletes a stored game play by id through the quiz repository.
 */
package app.game

import app.core2.QuizRepository

class AppDatabaseAccessor(private val appDatabaseRepository: QuizRepository) {
    
    fun delete(id: Int) {
        appDatabaseRepository.deleteGamePlay(id)
    }
}
