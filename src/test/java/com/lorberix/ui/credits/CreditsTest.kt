/*
 * Tests paying for credits from saved cards and bank accounts on `CreditsActivity`. The card and
 * bank pages are child fragments of `PaymantOptionsFragment`. Each charge is recorded in
 * `server.paystack.charges` as a triple of e-mail, amount and whether it went through. A test
 * makes a charge succeed by calling `payNextCharge`, plus `markPaid` where credits must be added.
 * Without `payNextCharge` the charge is declined, and without `markPaid` nothing is credited.
 * Fragments are found with `filterIsInstance().single()`, which fails the test when there is none
 * or more than one.
 */
package com.lorberix.ui.credits

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.core2.AppContainer
import com.lorberix.R
import com.lorberix.fragments.AccountCvvDialogFragment
import com.lorberix.fragments.AddCardFragment
import com.lorberix.fragments.AddNewBankFragment
import com.lorberix.fragments.NewBankListingFragment
import com.lorberix.fragments.NewCardListingFragment
import com.lorberix.fragments.PaymantOptionsFragment
import com.lorberix.fragments.YearMonthDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.Card
import server.UserBank
import testing.Program

/**
 * Credits paid from a saved card or bank account: the payment options list the user's cards and
 * banks, the chosen one is charged through Paystack's charge API, and the server credits the
 * charge's reference.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CreditsTest {
    @Before
    fun start() {
        Program.start()
    }

    /** Opens the payment options for 5 credits with one saved bank account, and pays with it. */
    private fun payWithSavedBank(email: String): CreditsActivity {
        // Besides the user, this sets up one saved bank for that user and asks for 5 credits. It
        // shows the bank page, checks that exactly that bank is listed, submits and confirms.
        val user = Program.signIn(email)
        // The Paystack charge reads the e-mail through AppContainer, which keeps the first test's Application.
        for (prefs in listOf(Program.prefs(), AppContainer.sharedPreferencesRepository)) prefs.email = email
        Program.server.state.userBanks.add(UserBank(Program.server.state.nextId(), user.id, "0123456789", "Ada Obi", "058", true))
        val screen = Program.show(CreditsActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CreditsActivity::class.java)
            .putExtra("amountToPurchase", 5))
        // Moves the pager to its second page and settles, so that page is laid out before its
        // views are used.
        screen.findViewById<ViewPager>(R.id.vp_leaderbord)!!.currentItem = 1
        Program.settle()
        val page = screen.supportFragmentManager.fragments.filterIsInstance<PaymantOptionsFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<NewBankListingFragment>().single().requireView()
        assertEquals(1, page.findViewById<RecyclerView>(R.id.rv_select_card)!!.adapter!!.itemCount)
        // Submitting opens a confirmation dialog, and its positive button starts the charge. The
        // helper does not settle afterward, so each caller chooses how long to wait for the
        // answer.
        page.findViewById<View>(R.id.tv_submit)!!.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        return screen
    }

    @Test
    fun aPaidBankChargeCreditsTheAmount() {
        val paystack = Program.server.paystack
        // Both steps happen before the charge exists. The reference is formed from the count of
        // charges plus one, which is the reference the coming charge will carry.
        paystack.payNextCharge()
        Program.server.state.markPaid("standin_${paystack.charges.size + 1}")
        val screen = payWithSavedBank("bank-payer@example.com")
        Program.settle()
        Program.savePicture(screen, "m4-payment-options")
        // 5 credits are charged as 500 to the signed-in e-mail. The third value true shows this
        // last charge went through.
        assertEquals(Triple("bank-payer@example.com", 500, true), paystack.charges.values.last())
        assertEquals(5, Program.server.state.users.single { it.email == "bank-payer@example.com" }.credits)
        assertEquals(screen.getString(R.string.s_credit_added, "5"),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_msg)!!.text.toString())
    }

    @Test
    fun aDeclinedBankChargeAddsNothing() {
        // No success was arranged, so the charge is declined. The check polls 30 times with 100 ms
        // of settling each, about 3 s, so the briefly shown snackbar is caught.
        val screen = payWithSavedBank("bank-declined@example.com")
        // The answer shows in a snackbar, for 1.5 s.
        assertTrue((1..30).any { Program.settle(100); "Declined" in Program.texts(screen.window.decorView) })
        assertEquals(0, Program.server.state.users.single { it.email == "bank-declined@example.com" }.credits)
    }

    @Test
    fun aSavedCardIsChargedTheBundleAndOnlyAPaidChargeCredits() {
        val user = Program.signIn("card-payer@example.com")
        for (prefs in listOf(Program.prefs(), AppContainer.sharedPreferencesRepository)) prefs.email = user.email
        val state = Program.server.state
        // One saved card for this user is all the card page will list.
        state.cards.add(Card(state.nextId(), user.id, "AUTH_1", "visa", "4081", "12", "2030", "GTBank", true))
        val screen = Program.show(CreditsActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CreditsActivity::class.java)
            .putExtra("amountToPurchase", 5))
        val cards = screen.supportFragmentManager.fragments.filterIsInstance<PaymantOptionsFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<NewCardListingFragment>().single()
        Program.savePicture(screen, "m4-card-page")
        // Submitting a saved card opens a CVV dialog as a child of the card-listing fragment.
        cards.requireView().findViewById<View>(R.id.tv_submit)!!.performClick()
        Program.settle()
        val cvv = cards.childFragmentManager.fragments.filterIsInstance<AccountCvvDialogFragment>().single().requireView()
        cvv.findViewById<EditText>(R.id.et_cvv)!!.setText("408")
        cvv.findViewById<View>(R.id.tv_done)!!.performClick()
        Program.settle()
        val paystack = Program.server.paystack
        // The first attempt is recorded with 500 for 5 credits but as not gone through, and the
        // user still has 0 credits.
        assertEquals(Triple("card-payer@example.com", 500, false), paystack.charges.values.last())
        assertEquals(0, user.credits)
        // The same CVV dialog is used again after the decline, so it stays open after a failed
        // charge. Arranging success first makes the second click pay.
        paystack.payNextCharge()
        state.markPaid("standin_${paystack.charges.size + 1}")
        cvv.findViewById<View>(R.id.tv_done)!!.performClick()
        Program.settle()
        assertEquals(Triple("card-payer@example.com", 500, true), paystack.charges.values.last())
        assertEquals(5, user.credits)
        assertEquals(screen.getString(R.string.s_credit_added, "5"),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_msg)!!.text.toString())
    }

    /** A user with 13 saved cards scrolls to the end of the card page and sees all 13. */
    @Test
    fun scrollingToTheEndOfTheCardPageAddsTheNextCardsToTheList() {
        val user = Program.signIn("many-cards@example.com")
        val state = Program.server.state
        // `%04d` pads `i` to four digits, so the last four digits run from 0001 to 0013.
        for (i in 1..13) state.cards.add(Card(state.nextId(), user.id, "AUTH_$i", "visa", "%04d".format(i), "12", "2030", "GTBank", i == 1))
        val screen = Program.show(CreditsActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CreditsActivity::class.java))
        val list = screen.supportFragmentManager.fragments.filterIsInstance<PaymantOptionsFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<NewCardListingFragment>().single().requireView()
            .findViewById<RecyclerView>(R.id.rv_select_card)!!
        // Scrolling to the last item the adapter holds makes the list fetch more. After settling
        // it holds all 13 cards.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        Program.settle()
        assertEquals(13, list.adapter!!.itemCount)
    }

    /** Picks [item] in the month or year list that [field] opens. */
    private fun pickExpiry(screen: CreditsActivity, field: View, item: String) {
        field.performClick()
        Program.settle(200)
        val list = screen.supportFragmentManager.fragments.filterIsInstance<YearMonthDialog>().single().requireView()
            .findViewById<RecyclerView>(R.id.rv_how_play)!!
        // The dialog's list is measured and laid out by hand, with a tall 5000-pixel height, so
        // its rows exist as children. Without this, `childCount` may be zero.
        list.measure(0, 0)
        // `single` fails if the wanted month or year is not among the laid-out rows.
        list.layout(0, 0, 1000, 5000)
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_folder)!! }.single { it.text == item }.performClick()
        Program.settle(200)
    }

    @Test
    fun aNewCardIsCheckedByPaystackSavedOnTheServerAndListed() {
        val user = Program.signIn("card-adder@example.com")
        for (prefs in listOf(Program.prefs(), AppContainer.sharedPreferencesRepository)) prefs.email = user.email
        val screen = Program.show(CreditsActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CreditsActivity::class.java)
            .putExtra("amountToPurchase", 5))
        val cardsPage = screen.supportFragmentManager.fragments.filterIsInstance<PaymantOptionsFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<NewCardListingFragment>().single().requireView()
        cardsPage.findViewById<View>(R.id.tv_add_new)!!.performClick()
        Program.settle(200)
        val form = screen.supportFragmentManager.fragments.filterIsInstance<AddCardFragment>().single().requireView()
        Program.savePicture(screen, "m4-add-card")
        form.findViewById<EditText>(R.id.et_card_number)!!.setText("4084084084084081")
        // Saving with only the card number filled in gives the invalid-input snackbar.
        form.findViewById<View>(R.id.tv_save)!!.performClick()
        assertEquals(screen.getString(R.string.s_pls_enter_valid_txt), Program.awaitSnackbar(screen))
        pickExpiry(screen, form.findViewById(R.id.tv_expiry_month)!!, "09")
        pickExpiry(screen, form.findViewById(R.id.tv_expiry_year)!!, "2030")
        form.findViewById<EditText>(R.id.et_cvv)!!.setText("408")
        // With every field filled in, the card goes to Paystack, which declines it because no
        // success was arranged. No card is saved on the server.
        form.findViewById<View>(R.id.tv_save)!!.performClick()
        assertEquals("Declined", Program.awaitSnackbar(screen, screen.getString(R.string.s_pls_enter_valid_txt)))
        val state = Program.server.state
        assertTrue(state.cards.none { it.userId == user.id })
        // Arranges the next charge to go through, then saves the same form again.
        Program.server.paystack.payNextCharge()
        form.findViewById<View>(R.id.tv_save)!!.performClick()
        Program.settle()
        val card = state.cards.single { it.userId == user.id }
        // The saved card keeps the number's last four digits, the picked month and year, and the
        // type visa.
        assertEquals(listOf("4081", "09", "2030", "visa"), listOf(card.last4, card.expMonth, card.expYear, card.cardType))
        // After a successful save the add-card form is closed.
        assertTrue(screen.supportFragmentManager.fragments.none { it is AddCardFragment })
        assertEquals(1, cardsPage.findViewById<RecyclerView>(R.id.rv_select_card)!!.adapter!!.itemCount)
    }

    @Test
    fun savedCardsAndBanksAreDeletedOnTheServer() {
        val user = Program.signIn("deleter@example.com")
        val state = Program.server.state
        state.cards.add(Card(state.nextId(), user.id, "AUTH_1", "visa", "4081", "12", "2030", "GTBank", true))
        state.userBanks.add(UserBank(state.nextId(), user.id, "0123456789", "Ada Obi", "058", true))
        val screen = Program.show(CreditsActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CreditsActivity::class.java))
        // Works over every child page, the card page and the bank page, each holding one saved
        // item.
        val pages = screen.supportFragmentManager.fragments.filterIsInstance<PaymantOptionsFragment>().single().childFragmentManager.fragments
        for (page in pages.map { it.requireView() }) {
            val list = page.findViewById<RecyclerView>(R.id.rv_select_card)!!
            assertEquals(1, list.adapter!!.itemCount)
            // The delete icon asks for confirmation, and only the positive button removes the
            // item.
            list.getChildAt(0).findViewById<View>(R.id.iv_del)!!.performClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Program.settle()
            assertEquals(0, list.adapter!!.itemCount)
            assertTrue(page.findViewById<View>(R.id.tv_no_card)!!.isShown)
        }
        assertTrue(state.cards.none { it.userId == user.id } && state.userBanks.none { it.userId == user.id })
    }

    @Test
    fun aBankAccountAddedFromTheBankPageIsSavedAndListed() {
        val user = Program.signIn("new-bank@example.com")
        val screen = Program.show(CreditsActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CreditsActivity::class.java))
        val banksPage = screen.supportFragmentManager.fragments.filterIsInstance<PaymantOptionsFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<NewBankListingFragment>().single().requireView()
        banksPage.findViewById<View>(R.id.tv_add_new)!!.performClick()
        Program.settle()
        val form = screen.supportFragmentManager.fragments.filterIsInstance<AddNewBankFragment>().single().requireView()
        Program.savePicture(screen, "m4-add-bank")
        form.findViewById<EditText>(R.id.et_account_number)!!.setText("0011223344")
        // Saving with no bank chosen shows the choose-bank message instead of saving.
        form.findViewById<View>(R.id.tv_save)!!.performClick()
        Program.settle(200)
        assertTrue(screen.getString(R.string.s_pls_chose_bank) in Program.texts(screen.window.decorView))
        form.findViewById<View>(R.id.tv_bank_name)!!.performClick()
        val bankList = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_category)!!
        // The bank picker's list is laid out by hand so its rows exist. Its second row is the bank
        // whose code "058" the saved account must carry.
        bankList.measure(0, 0)
        bankList.layout(0, 0, 1000, 1000)
        bankList.getChildAt(1).findViewById<View>(R.id.tv_folder)!!.performClick()
        form.findViewById<EditText>(R.id.et_name)!!.setText("Ada Obi")
        Program.settle(200) // ButterKnife ignores a second click until the main thread has run
        form.findViewById<View>(R.id.tv_save)!!.performClick()
        Program.settle()
        val saved = Program.server.state.userBanks.single { it.userId == user.id }
        assertEquals(listOf("0011223344", "Ada Obi", "058"), listOf(saved.accountNumber, saved.name, saved.bankCode))
        assertEquals(1, banksPage.findViewById<RecyclerView>(R.id.rv_select_card)!!.adapter!!.itemCount)
    }
}
