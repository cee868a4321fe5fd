/*
 * Checks the earnings screen against the test server's state. earner signs a user in, sets that
 * user's server-side earnings and, unless told not to, adds one bank account; each test then opens
 * EarningsActivity. cashOut types an amount, taps once so the button turns into "Transfer
 * securely", taps again, and confirms on the last AlertDialog. The results are read back from the
 * user record and from earningHistory. The cases are a plain cash-out, an amount over the balance,
 * a server refusal without a bank, a whole-balance cash-out to an account picked in
 * SelectAccountActivity, and the retry snackbar on failed loads.
 */
package com.lorberix.ui.earnings

import android.app.Activity
import org.robolectric.Shadows.shadowOf
import android.content.DialogInterface
import androidx.recyclerview.widget.RecyclerView
import com.lorberix.ui.select_account.SelectAccountActivity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.lorberix.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.UserBank
import testing.Program

/** The earnings on the server, and a cash-out to the user's bank account that lowers them there (the account chosen in the list). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class EarningsTest {
    @Before
    fun start() {
        Program.start()
    }


    /** Signs in a user with [earnings] on the server and, if [withBank], a default bank account. */
    private fun earner(email: String, earnings: Double, withBank: Boolean = true) = Program.signIn(email = email).also { user ->
        user.earnings = earnings
        // nextId keeps the account's id apart from every other row already in the shared state.
        if (withBank) Program.server.state.userBanks.add(UserBank(Program.server.state.nextId(), user.id, "0123456789", "Ada Player", "044", true))
    }

    /** Types [amount], taps the button until it transfers, and confirms the transfer. */
    private fun cashOut(screen: Activity, amount: String) {
        // The amount is set before the tap so the screen reads it from the field.
        screen.findViewById<EditText>(R.id.cashOutAmount)!!.setText(amount)
        val button = screen.findViewById<TextView>(R.id.buyButton)!!
        // The first tap does not transfer anything. It only changes the button's label, which is
        // checked next.
        button.performClick()
        assertEquals("Transfer securely", button.text.toString())
        button.performClick()
        // filterIsInstance skips dialogs that are not AlertDialogs, and last() picks the newest
        // confirmation. Its positive button starts the transfer.
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * Reads tv_msg of the most recent dialog, which is where the screen shows its results and
     * refusals.
     */
    private fun dialogMessage() = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_msg)!!.text.toString()

    @Test
    fun cashingOutLowersTheEarningsOnTheServer() {
        val user = earner("cash-out@example.com", 1000.0)
        val screen = Program.show(EarningsActivity::class.java)
        Program.savePicture(screen, "m10-earnings")
        // 1000.0 is shown with the currency sign and a thousands separator, and no decimals.
        assertEquals("₦1,000", screen.findViewById<TextView>(R.id.earningsText)!!.text.toString())
        cashOut(screen, "300")
        // settle lets the transfer call finish before the server state is read.
        Program.settle()
        // 1000 − 300 = 700.
        assertEquals(700.0, user.earnings, 0.001)
        // The last record of this user is used because the shared state may hold other users'
        // records.
        assertEquals(300.0, Program.server.state.earningHistory.last { it.userId == user.id }.amount, 0.001)
        assertEquals("You have cashed out ₦300", dialogMessage())
    }

    @Test
    fun moreThanTheBalanceIsRefused() {
        val user = earner("greedy@example.com", 100.0)
        val screen = Program.show(EarningsActivity::class.java)
        screen.findViewById<EditText>(R.id.cashOutAmount)!!.setText("500")
        screen.findViewById<View>(R.id.buyButton)!!.performClick()
        // The refusal comes after a single tap and leaves the earnings unchanged, so the amount is
        // checked on the device before any transfer.
        assertEquals("Not enough balance", dialogMessage())
        assertEquals(100.0, user.earnings, 0.001)
    }

    @Test
    fun withoutABankAccountTheServerRefusesAndSaysWhy() {
        val user = earner("no-bank@example.com", 1000.0, withBank = false)
        val screen = Program.show(EarningsActivity::class.java)
        cashOut(screen, "300")
        // The snackbar carries the server's own reason for the refusal.
        assertEquals("Add a bank account first", Program.awaitSnackbar(screen))
        assertEquals(1000.0, user.earnings, 0.001)
    }

    @Test
    fun theWholeBalanceGoesToTheAccountChosenInTheList() {
        val user = earner("whole-balance@example.com", 400.0)
        // This flag makes the screen hide the amount field and label its button "Cash out", as the
        // next two lines check.
        user.cashoutEntireAmount = true
        val state = Program.server.state
        // A second account, not marked as the default, whose number ends in 4433.
        val second = UserBank(state.nextId(), user.id, "5555444433", "Ada Player", "058", false).also { state.userBanks.add(it) }
        val screen = Program.show(EarningsActivity::class.java)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.cashOutAmount)!!.visibility)
        assertEquals("Cash out", screen.findViewById<TextView>(R.id.buyButton)!!.text.toString())

        screen.findViewById<View>(R.id.buyButton)!!.performClick()
        assertEquals("Cash out", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_cashouts)!!.text.toString())
        // Tapping the dialog's tv_cashouts is what reveals the payment method row that is read
        // next.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cashouts)!!.performClick()
        val paymentMethod = screen.findViewById<TextView>(R.id.paymentMethod)!!
        // Only the last four digits of the default account 0123456789 are shown: 6789.
        assertEquals("XXX XXXX 6789", paymentMethod.text.toString())

        paymentMethod.performClick()
        // The tap starts the account list, and the same request Intent is used to open it.
        val request = shadowOf(screen).nextStartedActivity
        val accounts = Program.show(SelectAccountActivity::class.java, request)
        // The row at index 1 is the second account, ending in 4433.
        accounts.findViewById<RecyclerView>(R.id.rv_select_card)!!.getChildAt(1).performClick()
        // Robolectric does not pass results between activities by itself, so the account screen's
        // result code and Intent are delivered to the earnings screen by hand.
        shadowOf(screen).receiveResult(request, shadowOf(accounts).resultCode, shadowOf(accounts).resultIntent)
        Program.settle()
        assertEquals("XXX XXXX 4433", paymentMethod.text.toString())

        val button = screen.findViewById<TextView>(R.id.buyButton)!!
        button.performClick()
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        Program.settle()
        // The whole balance of 400 is cashed out, leaving 0.
        assertEquals(0.0, user.earnings, 0.001)
        // The bankId in the new history record shows the transfer went to the account chosen in
        // the list, not to the default.
        assertEquals(second.id, state.earningHistory.last { it.userId == user.id }.bankId)
    }

    /** When the server refuses the first load, before anything was kept, the screen shows its refusal and offers a retry. */
    @Test
    fun aRefusedFirstLoadShowsTheServersMessageAndOffersARetry() {
        val user = earner("refused@example.com", 1000.0)
        // Cached earnings and banks are cleared, so the screen has nothing kept to fall back on.
        Program.prefs().setUserEarnings(null)
        Program.prefs().setUserBanks(null)
        // With an empty token the server rejects the request with 401.
        user.token = ""
        val screen = Program.show(EarningsActivity::class.java)
        // the HTTP 401's reason
        assertEquals("Client Error", Program.awaitSnackbar(screen))
        // snackbar_action is Material's id for the snackbar's action button.
        assertEquals("Retry", screen.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)!!.text.toString())
    }

    /** Offline, with earnings kept from an earlier visit but no bank accounts kept, the screen offers a retry. */
    @Test
    fun offlineWithCachedEarningsButNoCachedBanksTheScreenOffersARetry() {
        earner("cached-earnings@example.com", 1000.0)
        // The first visit is online, so the earnings are kept in the preferences.
        Program.show(EarningsActivity::class.java)
        // Only the kept banks are cleared, so the offline visit finds earnings but no bank
        // accounts.
        Program.prefs().setUserBanks(null)
        Program.goOffline()
        val screen = Program.show(EarningsActivity::class.java)
        assertEquals("Please check your internet connection", Program.awaitSnackbar(screen))
        assertEquals("Retry", screen.findViewById<TextView>(com.google.android.material.R.id.snackbar_action)!!.text.toString())
    }
}
