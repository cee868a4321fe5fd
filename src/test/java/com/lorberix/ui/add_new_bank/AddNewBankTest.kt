/*
 * Drives AddNewBankActivity against Program's server: pick a bank from the dialog list, fill name
 * and account number, save. It then checks the server's userBanks. Before each test the signed-in
 * user's banks are removed, so the first test can expect exactly one row. The second test saves
 * without a bank and checks that a snackbar shows and nothing is stored.
 */
package com.lorberix.ui.add_new_bank

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorberix.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.User
import testing.Program

/** Adding a bank account picked from the server's bank list; the server keeps it as the default. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AddNewBankTest {
    private lateinit var user: User

    @Before
    fun start() {
        Program.start()
        user = Program.signIn(email = "new-bank@example.com")
        // Clears this user's banks left by earlier runs, so single() below sees only the bank
        // added here.
        Program.server.state.userBanks.removeIf { it.userId == user.id }
    }


    /** Opens the bank picker and taps the bank named [name]. */
    private fun chooseBank(screen: Activity, name: String) {
        // Tapping the bank name opens the picker dialog. settle lets it appear before the lookup.
        screen.findViewById<TextView>(R.id.tv_bank_name)!!.performClick()
        Program.settle()
        // Only the list's current child views are searched; first throws if no shown row has that
        // name.
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_category)!!
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_folder)!! }
            .first { it.text == name }.performClick()
    }

    private fun save(screen: Activity) {
        screen.findViewById<TextView>(R.id.tv_save)!!.performClick()
        Program.settle()
    }

    @Test
    fun theChosenBankIsSavedOnTheServer() {
        val screen = Program.show(AddNewBankActivity::class.java)
        // Saves a picture of the screen before any input.
        Program.savePicture(screen, "m13-add-bank")
        chooseBank(screen, "GTBank")
        // Picking GTBank fills the bank code field with 058.
        assertEquals("058", screen.findViewById<TextView>(R.id.et_bank_code)!!.text.toString())
        screen.findViewById<EditText>(R.id.et_name)!!.setText("Ada Player")
        screen.findViewById<EditText>(R.id.et_account_number)!!.setText("0123456789")
        save(screen)
        val bank = Program.server.state.userBanks.single { it.userId == user.id }
        // The new bank is stored as the default, so isDefault reads "true".
        assertEquals(listOf("058", "Ada Player", "0123456789", "true"), listOf(bank.bankCode, bank.name, bank.accountNumber, bank.isDefault.toString()))
        // After a successful save the screen closes itself.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun withoutABankChosenNothingIsSent() {
        val screen = Program.show(AddNewBankActivity::class.java)
        screen.findViewById<EditText>(R.id.et_name)!!.setText("Ada Player")
        screen.findViewById<EditText>(R.id.et_account_number)!!.setText("0123456789")
        // No settle first; awaitSnackbar waits for the message.
        screen.findViewById<TextView>(R.id.tv_save)!!.performClick()
        assertEquals("Please choose a bank", Program.awaitSnackbar(screen))
        assertTrue(Program.server.state.userBanks.none { it.userId == user.id })
    }
}
