/*
 * Each test opens BuyCreditsActivity for a 5-credit bundle and types an e-mail. The buy button
 * then starts a charge on Program's server. checkOut carries the flow on: it takes the payment
 * screen the buy screen started for a result and optionally marks the charge paid on the server.
 * It opens PaystackPaymentsWebActivity on that Intent and fetches the checkout URL without
 * following redirects. The Location it gets back is passed through the WebView client, and the web
 * screen's result is handed back to the buy screen. Credits are added only when the charge was
 * paid.
 */
package com.lorberix.ui.buy_credits

import android.app.Activity
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.lorberix.R
import com.lorberix.ui.paystack_payments_web.PaystackPaymentsWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowDialog
import testing.Program
import java.net.HttpURLConnection
import java.net.URL

/**
 * A bundle bought through Paystack's web checkout: the e-mail starts a charge on the server, the
 * checkout opens in the payment web screen, and its callback URL decides the outcome.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BuyCreditsTest {
    @Before
    fun start() {
        Program.start()
    }

    private fun buyCredits(email: String): BuyCreditsActivity {
        // The intent carries the 500 price, currency, product id credits_5, label, text and a
        // count of 5 credits.
        val screen = Program.show(BuyCreditsActivity::class.java, BuyCreditsActivity.newIntent(RuntimeEnvironment.getApplication(),
            500f, "NGN", "credits_5", "NGN 500", "5 credits.", 5))
        screen.findViewById<EditText>(R.id.tv_email)!!.setText(email)
        screen.findViewById<View>(R.id.tv_buy)!!.performClick()
        Program.settle(300) // a snackbar shows for 1.5 s
        return screen
    }

    /** Opens the checkout the buy screen asked for, follows the checkout page's redirect as the browser would, and hands the result back. */
    private fun checkOut(screen: BuyCreditsActivity, pay: Boolean) {
        Program.settle()
        // The payment screen the buy screen started for a result.
        val started = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PaystackPaymentsWebActivity::class.java.name, started.intent.component!!.className)
        // Taken as the last payment, which relies on this test's charge being the most recent one
        // on the shared server.
        val reference = Program.server.state.payments.last().reference
        // Marks the charge paid before the web screen loads, so the callback reflects it.
        if (pay) Program.server.state.markPaid(reference)
        val web = Program.show(PaystackPaymentsWebActivity::class.java, started.intent)
        val webView = web.findViewById<WebView>(R.id.webViewPayment)!!
        val checkout = shadowOf(webView).lastLoadedUrl
        // The web screen loads a checkout URL ending in the charge's reference.
        assertTrue(checkout.endsWith("reference=$reference"))
        val page = URL(checkout).openConnection() as HttpURLConnection
        // Redirects are not followed, so the Location header holding the callback URL can be read.
        page.instanceFollowRedirects = false
        val callback = Uri.parse(page.getHeaderField("Location"))
        // The callback goes to the screen's WebViewClient as a main-frame redirect; true means the
        // client took it over.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl() = callback
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }))
        // Handling the callback finishes the web screen.
        assertTrue(web.isFinishing)
        // Passes the web screen's result code and Intent to the buy screen, as the system would on
        // return.
        shadowOf(screen).receiveResult(started.intent, shadowOf(web).resultCode, shadowOf(web).resultIntent)
        Program.settle()
    }

    @Test
    fun aPaidCheckoutCreditsTheBundle() {
        val user = Program.signIn("paystack@example.com")
        val screen = buyCredits("paystack@example.com")
        Program.settle()
        Program.savePicture(screen, "m3-buy-credits")
        // The charge was started for the product id in the buy intent.
        assertEquals("credits_5", Program.server.state.payments.last().productId)
        checkOut(screen, pay = true)
        // Only the paid path adds credits: 5 here, the count given in the intent.
        assertEquals(5, user.credits)
        assertEquals(screen.getString(R.string.s_credit_added, "5"),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_msg)!!.text.toString())
    }

    @Test
    fun anUnpaidCheckoutAddsNothing() {
        val user = Program.signIn("unpaid-paystack@example.com")
        checkOut(buyCredits("unpaid-paystack@example.com"), pay = false)
        assertEquals(0, user.credits)
        // No dialog with a message view shows when the charge is unpaid.
        assertNull(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_msg))
    }

    @Test
    fun aMistypedEmailStartsNoCharge() {
        Program.signIn("typo@example.com")
        // The count before the attempt; it must not change.
        val charges = Program.server.state.payments.size
        val screen = buyCredits("typo@example")
        // "typo@example" fails the e-mail check, and the warning is among the screen's texts.
        assertTrue(screen.getString(R.string.s_pls_enter_valid_email) in Program.texts(screen.window.decorView))
        assertEquals(charges, Program.server.state.payments.size)
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun leavingTheCheckoutCancelsIt() {
        Program.signIn("leaver@example.com")
        val screen = buyCredits("leaver@example.com")
        Program.settle()
        val started = shadowOf(screen).nextStartedActivityForResult
        val web = Program.show(PaystackPaymentsWebActivity::class.java, started.intent)
        // Going back from checkout cancels it without the payout_paystack_webhook extra. The
        // result Intent must exist for hasExtra to be called.
        web.findViewById<View>(R.id.iv_back)!!.performClick()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(web).resultCode)
        assertFalse(shadowOf(web).resultIntent.hasExtra("payout_paystack_webhook"))
    }
}
