/*
 * Each test opens the country screen for a user of its own and works the controls: the
 * home-country menu and its confirmation dialog, the per-country game switches, and Save or back.
 * It then checks the server's user record, the preferences or the dialogs. `user` and `screen` are
 * `lateinit` and only `open` assigns them, so every test must call `open` before any helper. Each
 * helper settles after its clicks so popups, dialogs and server answers are in place before the
 * next step reads them.
 */
package com.lorberix.ui.countryselect

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.lorberix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import server.EarningRecord
import server.User
import testing.Program

/**
 * The home country is picked from a menu and confirmed, each country's games are switched on or
 * off, and Save sends both to the server (v2/profile-country-update, v2/profile-game-options-update)
 * and keeps the answer in the preferences.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CountrySelectTest {
    private lateinit var user: User
    private lateinit var screen: CountrySelectActivity

    @Before
    fun start() {
        Program.start()
        // Answers every media source with a 100 ms clip that prepares with no delay. This lets the
        // click sound play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) } // the buttons' click sound
    }

    /** Signs in a user of its own (the server keeps its users across tests) and opens the screen. */
    private fun open(email: String) {
        user = Program.signIn(email = email)
        screen = Program.show(CountrySelectActivity::class.java)
        Program.savePicture(screen, "a5-country-select")
    }

    /** Picks [country] from the home-country menu (a popup window of its own) and confirms the change. */
    private fun chooseHomeCountry(country: String) {
        screen.findViewById<View>(R.id.yourCountryName)!!.performClick()
        // Settling lets the menu's popup show before `choosePopupItem` searches for the item.
        Program.settle()
        // The change only takes effect once the confirmation dialog's positive button is pressed.
        Program.choosePopupItem(country)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Program.settle()
    }

    private fun optInSwitch(country: String): SwitchCompat {
        // Finds the switch by the row's country name. Only laid-out rows are searched, and `first`
        // throws if no row matches.
        val list = screen.findViewById<RecyclerView>(R.id.recycler_country)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.countryName)!!.text.toString() == country }.findViewById<SwitchCompat>(R.id.countrySelect)!!
    }

    private fun save() {
        screen.findViewById<View>(R.id.save_button)!!.performClick()
        Program.settle()
    }

    @Test
    fun kenyaBecomesHomeAndSouthAfricasGamesAreAdded() {
        open("moving@example.com")
        chooseHomeCountry("Kenya")
        assertEquals("Kenya", screen.findViewById<TextView>(R.id.yourCountryName)!!.text.toString())
        optInSwitch("South Africa").performClick()
        save()
        assertEquals("KEN", user.countryCode)
        // The user starts with NGA as home, as the payout test shows. After the move to Kenya and
        // the South Africa opt-in, the old home NGA stays among the game countries, giving three
        // codes.
        assertEquals(setOf("NGA", "KEN", "ZAF"), user.gameCountries)
        val prefs = Program.prefs()
        assertEquals("KEN", prefs.countryCode)
        assertEquals(setOf("NGA", "KEN", "ZAF"), prefs.gameCountries)
    }

    @Test
    fun aPendingPayoutKeepsTheHomeCountryAndSaysWhy() {
        open("payout-pending@example.com")
        // Adds an earnings record for this user straight into the server's state. The test expects
        // that record to block the change of home country.
        Program.server.state.earningHistory.add(EarningRecord(user.id, 500.0, "0", Program.server.state.now()))
        chooseHomeCountry("South Africa")
        save()
        // Home stays NGA even though South Africa was chosen and saved.
        assertEquals("NGA", user.countryCode)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(screen.getString(R.string.unable_to_switch_country), dialog.findViewById<TextView>(R.id.tv_msg)!!.text.toString())
    }

    @Test
    fun leavingWithUnsavedChangesAsksFirst() {
        open("undecided@example.com")
        optInSwitch("Kenya").performClick()
        // A switch changed without saving makes back ask first, so the screen is not yet
        // finishing. Only the dialog's positive button lets it close.
        screen.findViewById<View>(R.id.iv_back)!!.performClick()
        Program.settle()
        assertFalse(screen.isFinishing)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Program.settle()
        assertTrue(screen.isFinishing)
    }
}
