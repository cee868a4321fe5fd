package com.lorberix.ui.play_demo_game

import android.os.Looper
import android.widget.TextView
import com.lorberix.R
import com.lorberix.models.scarlet.messageType.GameResultsData
import com.lorberix.ui.demogame_scoreboard.DemoGameScoreBoardActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.Program
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * A practice game plays the remote config's demo questions round by round (answer time, then the
 * round's result), scores the picks, and ends on the practice result screen; Back leaves it unfinished.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PracticeGameTest {
    /** The game's schedule runs on the computation scheduler: the test moves its clock. */
    private val clock = TestScheduler()
    private val rightAnswers = mapOf("Which is the largest ocean?" to "Pacific", "How many sides has a hexagon?" to "6",
        "Which gas do plants take in?" to "Carbon dioxide")

    @Before
    fun start() {
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        Program.start()
        Program.signIn()
    }

    @After
    fun resetClock() {
        RxJavaPlugins.reset()
    }

    /** Moves the game's clock and the screen's clock on together, a second at a time. */
    private fun pass(seconds: Int) = repeat(seconds) {
        clock.advanceTimeBy(1, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun aPracticeGameScoresThePicksAndEndsOnItsResult() {
        val activity = Program.show(PlayDemoGameActivity::class.java, PlayDemoGameActivity.newIntent(RuntimeEnvironment.getApplication()))
        assertTrue(Program.prefs().getPointsConfig()!!.practice != null)
        val options = listOf(R.id.option1View, R.id.option2View, R.id.option3View).map { activity.findViewById<android.view.View>(it)!! }
        val asked = mutableListOf<String>()
        pass(1)
        Program.savePicture(activity, "g9-practice-game")
        repeat(3) { round ->
            val question = activity.findViewById<TextView>(R.id.tv_question)!!.text.toString()
            asked += question
            // the first two rounds are answered right, the last one wrong
            val pick = options.first { (it.findViewById<TextView>(R.id.optionView)!!.text.toString() == rightAnswers[question]) == (round < 2) }
            pick.performClick()
            pass(18)
        }
        pass(5)
        assertEquals(rightAnswers.keys, asked.toSet())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(DemoGameScoreBoardActivity::class.java.name, next.component!!.className)
        val results = next.getParcelableExtra<GameResultsData>("game_results")!!
        assertEquals(listOf("2", "3"), listOf(results.score.correctCount, results.score.totalQuestions))
    }

    @Test
    fun backLeavesThePracticeGameWithoutAResult() {
        val activity = Program.show(PlayDemoGameActivity::class.java, PlayDemoGameActivity.newIntent(RuntimeEnvironment.getApplication()))
        pass(1)
        activity.onBackPressed()
        pass(60)
        assertTrue(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
