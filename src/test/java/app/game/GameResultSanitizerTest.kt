/*
 * Saves one offline practice result through GameResultSanitizer and checks it in the repository:
 * an empty timestamp is stored as "0", a null signature stays null, and the stored row comes back
 * with id 1.
 */
package app.game

import android.app.Application
import app.core2.QuizRepository
import app.data.GameItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameResultSanitizerTest {

    @Test
    fun anOfflinePracticeResultIsStoredWithEmptyTextAsZeroAndNullKept() {
        val repository = QuizRepository(RuntimeEnvironment.getApplication())

        // sanitize both returns the cleaned item and writes it to the repository passed in.
        val saved = GameResultSanitizer(repository).sanitize(GameItem(0, "u1", 3L, 4, 5, "", null))

        assertEquals("0", saved.timestamp)
        assertEquals(null, saved.signature)
        assertEquals(listOf(GameItem(1, "u1", 3L, 4, 5, "0", null)), repository.gamePlays)
    }
}
