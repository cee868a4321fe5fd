/*
 * Before each test a Play Store catalogue is set, holding every SKU variant of each `ShopItem`.
 * `buyFirstBundle` opens the shop, taps the first bundle and, when a channel is given, picks it
 * from the payment-method dialog. In the Google Play tests, `payNextPurchase` makes the next
 * purchase paid and returns its token, and `markPaid` lets the server accept that token. Only with
 * both steps are credits added. With earnings, no method dialog is opened and the bundle is paid
 * from the user's earnings.
 */
package com.lorberix.ui.credits_shop_google

import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.StandInPlayStore
import com.lorberix.R
import com.lorberix.domain.model.ShopItem
import org.json.JSONObject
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

/**
 * A credit bundle bought in the Google Play shop, paid through Google Play (registered on
 * the server, then consumed) or with earnings.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CreditsShopGoogleTest {
    @Before
    fun start() {
        Program.start()
        // The Play Store's catalogue: every variant of each bundle, priced 100 naira a credit.
        StandInPlayStore.setCatalogue(ShopItem.values().withIndex().flatMap { (i, item) ->
            listOf(item.productSku, item.ambassadorSku, item.earningsSku, item.firstTimeBuyerSku).map {
                // For item index `i`, all four SKUs cost (`i`+1)·100. The second item is listed as
                // "NGN 200", and its micros amount is 200_000_000, one million times the price.
                SkuDetails(JSONObject().put("productId", it).put("type", "inapp").put("price", "NGN ${(i + 1) * 100}")
                    .put("price_amount_micros", (i + 1) * 100_000_000L).put("price_currency_code", "NGN").toString())
            }
        })
    }

    /** Opens the shop, taps the first bundle and picks [channel] in the payment-method dialog if one shows. */
    private fun buyFirstBundle(withEarnings: Boolean, channel: String?): CreditsShopGoogleActivity {
        val shop = Program.show(CreditsShopGoogleActivity::class.java,
            CreditsShopGoogleActivity.newIntent(app(), withEarnings))
        val list = shop.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The shop shows one row for each `ShopItem`.
        assertEquals(ShopItem.values().size, list.adapter!!.itemCount)
        list.getChildAt(0).findViewById<android.view.View>(R.id.itemContainer)!!.performClick()
        if (channel != null) {
            // The method list sits somewhere inside the dialog's view tree, so `findList` searches
            // for it.
            val methods = findList(ShadowDialog.getLatestDialog().window!!.decorView)
            // The wanted channel is matched against each adapter item's text. `first` throws if
            // the channel is not offered.
            val position = (0 until methods.adapter.count).first { methods.adapter.getItem(it).toString() == channel }
            // `performItemClick` is given the row view from the adapter, so the list's item
            // listener runs as it would on a tap.
            methods.performItemClick(methods.adapter.getView(position, null, methods), position, 0)
        }
        Program.settle(4000) // the purchase goes through the Play Store stand-in and the server; slow when other tests run beside
        return shop
    }

    /**
     * Depth-first search. A view that is neither a `ListView` nor a group throws
     * `ClassCastException`, which `runCatching` turns into null so the branch is skipped. The lazy
     * sequence stops at the first list found, and `first()` throws if there is none.
     */
    private fun findList(view: android.view.View): ListView =
        view as? ListView ?: (0 until (view as android.view.ViewGroup).childCount).asSequence()
            .mapNotNull { runCatching { findList(view.getChildAt(it)) }.getOrNull() }.first()

    private fun app() = RuntimeEnvironment.getApplication()

    private fun latestDialogText(): String = (ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_msg))!!.text.toString()

    @Test
    fun aBundlePaidInGooglePlayIsRegisteredOnTheServer() {
        val user = Program.signIn(credits = 2)
        val token = StandInPlayStore.payNextPurchase()
        Program.server.state.markPaid(token)
        val shop = buyFirstBundle(withEarnings = false, channel = app().getString(R.string.google_play))
        Program.savePicture(shop, "m1-credits-shop")
        // 2 credits plus the first bundle's 1 credit make 3.
        assertEquals(3, user.credits)
        // The server's payment with this token is marked as credited.
        assertTrue(Program.server.state.payments.single { it.reference == token }.credited)
        assertEquals(shop.getString(R.string.s_credit_added, "1"), latestDialogText())
    }

    @Test
    fun aPurchaseLeftUnpaidInGooglePlayAddsNothing() {
        val user = Program.signIn("unpaid@example.com", credits = 2)
        buyFirstBundle(withEarnings = false, channel = app().getString(R.string.google_play))
        // Without `payNextPurchase` the purchase stays unpaid, so credits stay at 2 and the server
        // records no payment for this user.
        assertEquals(2, user.credits)
        assertTrue(Program.server.state.payments.none { it.userId == user.id })
    }

    @Test
    fun aBundleBoughtWithEarningsIsPaidFromThem() {
        val user = Program.signIn("earner@example.com", credits = 0)
        // The earnings are set directly on the server's user record.
        user.earnings = 5.0
        val shop = buyFirstBundle(withEarnings = true, channel = null)
        assertEquals(1, user.credits)
        // The first bundle costs 1.0 from earnings, so 5.0 falls to 4.0, compared exactly.
        assertEquals(4.0, user.earnings, 0.0)
        assertEquals(shop.getString(R.string.credited_credits), latestDialogText())
    }

    @Test
    fun aPaidPurchaseTheServerRefusedIsRegisteredWhenBoughtAgain() {
        val user = Program.signIn("recovery@example.com", credits = 0)
        val token = StandInPlayStore.payNextPurchase()
        // Google Play was paid, but the server does not accept the token, so no credit is added.
        buyFirstBundle(withEarnings = false, channel = app().getString(R.string.google_play))
        assertEquals(0, user.credits)
        // Once the token is marked paid, buying the bundle again registers the earlier purchase
        // and adds 1 credit.
        Program.server.state.markPaid(token)
        val shop = buyFirstBundle(withEarnings = false, channel = app().getString(R.string.google_play))
        assertEquals(1, user.credits)
        assertEquals(shop.getString(R.string.s_credit_added, "1"), latestDialogText())
    }
}
