/*
 * Tests buying a dash bundle with credits. Each test signs in a user with an e-mail of its own and
 * opens the screen through `show`. It then checks the result in three places: the server's user
 * record, the app preferences and the latest dialog. `buy` clicks a bundle row and settles, so the
 * server's answer and its dialog have arrived before any assertion reads them.
 */
package com.lorberix.ui.buy_dashes

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorberix.R
import com.lorberix.models.dashBundles.DashBundleResponse
import com.lorberix.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testing.Program

/** Buying a dash bundle with credits; the server takes the credits and the app adds the dashes. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BuyDashesTest {
    @Before
    fun start() {
        Program.start()
    }

    /**
     * `afterCompleteProfile` is passed into the intent that `newIntent` builds. Only the profile
     * test sets it to true, and that makes the close button visible.
     */
    private fun show(afterCompleteProfile: Boolean = false) =
        Program.show(BuyDashesActivity::class.java, BuyDashesActivity.newIntent(RuntimeEnvironment.getApplication(), afterCompleteProfile))

    /**
     * The `!!` fails the test at once if the screen's layout has no bundle list.
     */
    private fun bundles(screen: BuyDashesActivity) = screen.findViewById<RecyclerView>(R.id.recyclerViewDashes)!!

    /** Taps the bundle of [dashes] and lets the purchase answer arrive. */
    private fun buy(screen: BuyDashesActivity, dashes: Int) {
        val list = bundles(screen)
        // Only rows that are laid out are children of the list. A bundle scrolled out of view is
        // not found, and `first` then throws `NoSuchElementException`.
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.itemDashAmount)?.text == dashes.toString() }
        row.findViewById<View>(R.id.itemContainer)!!.performClick()
        Program.settle()
    }

    /**
     * Reads the message of whichever dialog was shown last. The `!!` fails if that dialog has no
     * `tv_msg` view.
     */
    private fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_msg)!!.text.toString()

    @Test
    fun buyingABundleSpendsCreditsOnTheServerAndAddsTheDashes() {
        val user = Program.signIn(email = "buy-dashes@example.com", credits = 10)
        // The local dash total starts at 1, so the check below can tell that the bought dashes
        // were added to it (1 + 3 gives "4") rather than written over it.
        Program.prefs().totalDashes = "1"
        val screen = show()
        buy(screen, 3)
        // 10 credits fall to 8, so on the server this 3-dash bundle costs 2 credits.
        assertEquals(8, user.credits)
        assertEquals(3, user.dashes)
        assertEquals("4", Program.prefs().totalDashes)
        assertEquals("You received 3 dashes", dialogMessage())
    }

    @Test
    fun tooFewCreditsShowsNotEnoughCredits() {
        val user = Program.signIn(email = "poor-dashes@example.com", credits = 1)
        val screen = show()
        buy(screen, 10)
        // Credits stay at 1 and dashes at 0, so the refused purchase charged nothing and added
        // nothing.
        assertEquals(1, user.credits)
        assertEquals(0, user.dashes)
        assertEquals("Not enough credits You need more credits to buy 10 dashes", dialogMessage())
    }

    @Test
    fun offlineTheCachedBundlesShow() {
        Program.signIn(email = "offline-dashes@example.com")
        // The third constructor argument, 4, is the amount the row shows in `itemDashAmount`.
        Program.prefs().setDashes(listOf(DashBundleResponse("Cached", "1", 4, 3, "1")))
        // Going offline before the screen opens means its load cannot reach the server, so the
        // list can only come from the cached bundles.
        Program.goOffline()
        val list = bundles(show())
        assertEquals(1, list.childCount)
        assertEquals("4", list.getChildAt(0).findViewById<TextView>(R.id.itemDashAmount)!!.text.toString())
    }

    @Test
    fun afterCompletingTheProfileBackGoesHome() {
        Program.signIn(email = "profile-dashes@example.com")
        val screen = show(afterCompleteProfile = true)
        Program.savePicture(screen, "m9-buy-dashes-after-profile")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.closeButton)!!.visibility)
        screen.findViewById<View>(R.id.closeButton)!!.performClick()
        // `nextStartedActivity` gives the intent the screen started, and its component names the
        // activity it opens.
        assertEquals(HomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
