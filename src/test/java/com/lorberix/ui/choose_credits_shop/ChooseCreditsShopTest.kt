/*
 * Opens the shop-choice screen for a signed-in user. It clicks each shop button in turn and checks
 * which activity that button starts and with which earnings flag. Last, it checks that back
 * finishes the screen.
 */
package com.lorberix.ui.choose_credits_shop

import android.view.View
import com.lorberix.R
import com.lorberix.ui.credits_shop_google.CreditsShopGoogleActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import testing.Program

/** The user picks the Google Play shop or the shop paid from earnings; back closes the screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ChooseCreditsShopTest {
    @Before
    fun start() {
        Program.start()
        Program.signIn()
    }

    @Test
    fun eachChoiceOpensTheShopPaidItsWay() {
        val screen = Program.show(ChooseCreditsShopActivity::class.java)
        Program.savePicture(screen, "m6-choose-credits-shop")
        // Pairs each button with the value of `isUserBuyingWithEarnings` that its intent must
        // carry.
        for ((button, withEarnings) in listOf(R.id.googlePlayShop to false, R.id.earningsShop to true)) {
            screen.findViewById<View>(button)!!.performClick()
            // Robolectric's `nextStartedActivity` takes the intent off the queue of started
            // intents. Each loop turn therefore sees only the intent from its own click.
            val shop = shadowOf(screen).nextStartedActivity
            assertEquals(CreditsShopGoogleActivity::class.java.name, shop.component!!.className)
            // The fallback is the opposite of the expected value, so an intent with no extra fails
            // here instead of passing on the default.
            assertEquals(withEarnings, shop.getBooleanExtra("isUserBuyingWithEarnings", !withEarnings))
        }
        screen.findViewById<View>(R.id.iv_back)!!.performClick()
        assertTrue(screen.isFinishing)
    }
}
