/*
 * Drives RateUsActivity: rate sets the stars and the comment and taps submit, and each test checks
 * where the rating went (the server's ratings, the prefs flags or a Play Store intent) and which
 * screen follows. Opened with newIntent(false, false) a low rating ends Home; opened with (true,
 * false) through a controller, a high rating opens the store and, after a pause and resume, the
 * Dashes screen.
 */
package com.lorberix.ui.rateus

import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import com.lorberix.R
import com.lorberix.ui.dashes.DashesActivity
import com.lorberix.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import testing.Program

/** A low rating goes to the server as feedback, a high one to the Play Store; either way a thank-you and the next screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RateUsTest {
    @Before
    fun start() {
        Program.start()
    }

    private fun rate(activity: RateUsActivity, stars: Float, comment: String = "") {
        // The rating is set before the click because submit stays disabled until there is a star.
        activity.findViewById<RatingBar>(R.id.rb_rating)!!.rating = stars
        activity.findViewById<EditText>(R.id.et_comment)!!.setText(comment)
        activity.findViewById<TextView>(R.id.tv_submit)!!.performClick()
    }

    @Test
    fun aLowRatingIsSentAsFeedbackThenHome() {
        Program.signIn(email = "rater@example.com")
        val activity = Program.show(RateUsActivity::class.java, RateUsActivity.newIntent(RuntimeEnvironment.getApplication(), false, false))
        Program.savePicture(activity, "a15-rate-us")
        // The comment is sent trimmed and the rating as text: 3f with "  Too few games  " is
        // stored as "3.0" to "Too few games".
        rate(activity, 3f, "  Too few games  ")
        // Waits until userRatedApp is set, then settles 300 ms more before the toast and next
        // screen are read.
        Program.settleUntil { Program.prefs().userRatedApp }
        Program.settle(300)
        assertTrue(Program.server.state.ratings.contains("3.0" to "Too few games"))
        assertTrue(Program.prefs().isAppRatingShown)
        assertEquals(activity.getString(R.string.thank_you_rating), ShadowToast.getTextOfLatestToast())
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity!!.component!!.className)
    }

    @Test
    fun submitWaitsForAStarAndTheCommentOnlyShowsForLowRatings() {
        Program.signIn(email = "no-stars@example.com")
        val activity = Program.show(RateUsActivity::class.java, RateUsActivity.newIntent(RuntimeEnvironment.getApplication(), false, false))
        val submit = activity.findViewById<TextView>(R.id.tv_submit)!!
        val comment = activity.findViewById<EditText>(R.id.et_comment)!!
        assertFalse(submit.isEnabled)
        // 4.5 still counts as low, so the comment shows; only 5 hides it, and INVISIBLE keeps its
        // space in the layout.
        activity.findViewById<RatingBar>(R.id.rb_rating)!!.rating = 4.5f
        assertTrue(submit.isEnabled)
        assertEquals(View.VISIBLE, comment.visibility)
        activity.findViewById<RatingBar>(R.id.rb_rating)!!.rating = 5f
        assertEquals(View.INVISIBLE, comment.visibility)
    }

    @Test
    fun aHighRatingAfterAGameOpensThePlayStoreThenTheDashes() {
        Program.signIn(email = "fan@example.com")
        // Built with a controller so the test can pause and resume the screen, as when leaving for
        // the store and coming back.
        val controller = Robolectric.buildActivity(RateUsActivity::class.java,
            RateUsActivity.newIntent(RuntimeEnvironment.getApplication(), true, false)).setup()
        val activity = controller.get()
        rate(activity, 5f)
        Program.settle()
        // The store is opened by a market URI carrying the app's package name.
        assertEquals("market://details?id=${activity.packageName}", shadowOf(activity).nextStartedActivity!!.dataString)
        assertFalse(Program.prefs().userRatedApp) // no feedback sent
        // The thank-you and the Dashes screen are checked after the resume.
        controller.pause().resume()
        assertEquals(activity.getString(R.string.thank_you_rating), ShadowToast.getTextOfLatestToast())
        assertEquals(DashesActivity::class.java.name, shadowOf(activity).nextStartedActivity!!.component!!.className)
    }
}
