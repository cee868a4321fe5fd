/*
 * Opens the M-Pesa screen with a product id and price in its intent, types a phone number and taps
 * pay; payWithPhone does these steps for both tests. One test checks the payment record the server
 * keeps, the unchanged credits and the confirmation dialog. The other checks that a short number
 * gets the error text and no new payment.
 */
package com.lorberix.ui.mpesa

import android.content.Intent
import android.view.View
import android.widget.EditText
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
import org.robolectric.shadows.ShadowDialog
import testing.Program

/** A bundle bought with M-Pesa: the phone number starts a payment request on the server, paid later on the phone. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MpesaTest {
    @Before
    fun start() {
        Program.start()
    }

    private fun payWithPhone(phone: String): MpesaActivity {
        // The screen shows productPrice exactly as it is passed, which the next assertion checks.
        val screen = Program.show(MpesaActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MpesaActivity::class.java)
            .putExtra("productId", "credits_10").putExtra("productPrice", "KES 100"))
        assertEquals("KES 100", screen.findViewById<TextView>(R.id.textViewCreditsAmount)!!.text.toString())
        screen.findViewById<EditText>(R.id.editTextPhoneNumber)!!.setText(phone)
        screen.findViewById<View>(R.id.buttonPayWithMPesa)!!.performClick()
        // Waiting only 300 ms keeps that snackbar on screen, so the refused-number test can still
        // read its text.
        Program.settle(300) // a snackbar shows for 1.5 s
        return screen
    }

    @Test
    fun aPhoneNumberStartsAnUnpaidPaymentRequest() {
        val user = Program.signIn("mpesa@example.com")
        val screen = payWithPhone("+254712345678")
        // A full settle lets the payment request reach the server and the dialog open.
        Program.settle()
        Program.savePicture(screen, "m5-mpesa")
        // The newest payment on the server is the one this tap created.
        val payment = Program.server.state.payments.last()
        assertEquals(user.id to "credits_10", payment.userId to payment.productId)
        // Starting the request adds no credits, so the user still has 0.
        assertEquals(0, user.credits)
        assertTrue(screen.getString(R.string.mpesa_request_sent) in Program.texts(ShadowDialog.getLatestDialog().window!!.decorView))
    }

    @Test
    fun aShortPhoneNumberIsRefused() {
        Program.signIn("mpesa-typo@example.com")
        val requests = Program.server.state.payments.size
        // Four digits is too short, so no request may reach the server.
        val screen = payWithPhone("0712")
        assertTrue(screen.getString(R.string.s_pls_enter_valid_phone_number) in Program.texts(screen.window.decorView))
        assertEquals(requests, Program.server.state.payments.size)
    }
}
