package com.lorberix.ui.scores

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.lorberix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.User
import testing.Program

/**
 * The scores screen (no screen opens it; started here directly) shows the user's high or average score
 * per category from the server (high-score / average-score), "no game" where there is none, and says so offline.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ScoresTest {
    private lateinit var user: User

    @Before
    fun start() {
        Program.start()
        user = Program.signIn(email = "scores@example.com")
    }

    private fun show(highScore: Boolean) = Program.show(ScoresActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ScoresActivity::class.java).putExtra("high_score", highScore))

    /** The two category pages (football, general) as the pager holds them. */
    private fun pages(activity: ScoresActivity) = activity.supportFragmentManager.fragments.map { it.requireView() }

    @Test
    fun theHighScoreShowsInBothCategories() {
        user.highScore = 75.0
        val activity = show(highScore = true)
        Program.savePicture(activity, "g15-scores")
        assertEquals(activity.getString(R.string.s_yr_high_score), activity.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        val pages = pages(activity)
        assertEquals(2, pages.size)
        pages.forEach { assertEquals(View.VISIBLE, it.findViewById<View>(R.id.circular_progress)!!.visibility) }
        // the first open already fills each ring past three o'clock (75 %)
        pages.forEach { assertTrue(ringFilledAtThreeOClock(it.findViewById(R.id.circular_progress)!!)) }
    }

    /** Whether [ring] as drawn is filled (not only its faint track) at three o'clock. */
    private fun ringFilledAtThreeOClock(ring: View): Boolean {
        val bitmap = Bitmap.createBitmap(ring.width, ring.height, Bitmap.Config.ARGB_8888)
        ring.draw(Canvas(bitmap))
        val size = minOf(ring.width, ring.height)
        return Color.alpha(bitmap.getPixel(size - (6 * ring.resources.displayMetrics.density).toInt(), size / 2)) == 255
    }

    @Test
    fun withoutAGamePlayedTheAverageSaysNoGame() {
        user.questionsAnswered = 0
        val activity = show(highScore = false)
        assertEquals(activity.getString(R.string.s_yr_avg_score), activity.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        pages(activity).forEach { assertEquals(View.VISIBLE, it.findViewById<View>(R.id.tv_no_game)!!.visibility) }
    }

    @Test
    fun offlineTheScoresAskToCheckTheConnection() {
        Program.goOffline()
        val activity = show(highScore = true)
        assertTrue(activity.getString(R.string.s_pls_chkenternet) in Program.texts(activity.window.decorView))
    }
}
