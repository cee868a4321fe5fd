/*
 * Wraps a Play Billing client in RxJava streams. start() opens the connection, retrying after
 * errors, and publishes its up or down state through billingServiceState. It then forwards
 * successful purchase updates one by one into purchaseSubject. Purchase flows, consumption and SKU
 * lookups return Completable or Single from the rx extensions. getPurchases starts an asynchronous
 * in-app purchase query, and the query's callback replaces the stored list.
 */
package app.core2

import android.app.Activity
import android.content.Context
import app.extensions.rxConsumePurchase
import app.extensions.rxLaunchBillingFlow
import app.extensions.rxQuerySkuDetails
import app.extensions.rxSetListener
import app.extensions.rxStartConnection
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import io.reactivex.Completable
import io.reactivex.Single
import timber.log.Timber

class BillingManager constructor(
    private val context: Context
) {
    /**
     * Receives result code and purchase list pairs from the listener installed by rxSetListener.
     * As a PublishSubject it keeps nothing for late subscribers, so observePurchases must
     * subscribe before any update is to be seen.
     */
    private val purchasesSubject = PublishSubject.create<Pair<Int, List<Purchase>?>>()
    private val billingClient = BillingClient.newBuilder(context)
        .rxSetListener(purchasesSubject)
        .enablePendingPurchases()
        .build()
    private var purchases: List<Purchase> = ArrayList()
    private var connected = false;

    private fun setPurchases(value: List<Purchase>) {
        purchases = value
    }

    fun launchPurchaseFlow(
        activity: Activity,
        productDetails: SkuDetails
    ): Completable {
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(productDetails)
            .build()
        return billingClient.rxLaunchBillingFlow(activity, billingFlowParams)
    }

    fun consumePurchase(
        purchaseToken: String
    ): Completable = billingClient.rxConsumePurchase(purchaseToken)

    fun querySkuDetails(skuList: List<String>): Single<Map<String, SkuDetails>> =
        billingClient.rxQuerySkuDetails(skuList = skuList)

    val purchaseSubject = PublishSubject.create<Purchase>()

    /**
     * Starts at false and replays its latest value, so a new subscriber to billingServiceState
     * sees the current state at once.
     */
    private val billingServiceSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    val billingServiceState: Observable<Boolean> = billingServiceSubject

    private fun startConnection() {
        // Each error marks the service down; retryWhen then delays it 5 seconds and resubscribes,
        // with no cap on attempts. Each value emitted after a successful connect marks the service
        // up.
        billingClient.rxStartConnection()
            .doOnError(::onConnectionError)
            .retryWhen(::withRetryDelay)
            .doOnNext(::onConnectionEstablished)
            .subscribe(::ignoreConnectionState, { Timber.e(it) })

    }

    private fun onConnectionError(e: Throwable) {
        connected = false
        billingServiceSubject.onNext(false)
    }

    private fun withRetryDelay(source: Observable<Throwable>) =
        source.delay(5, TimeUnit.SECONDS)

    private fun onConnectionEstablished(b: Boolean) {
        connected = true
        billingServiceSubject.onNext(true)
    }

    private fun ignoreConnectionState(b: Boolean) {
        // No-op.
    }

    private fun queryInAppPurchases() {
        // Both callbacks replace the stored purchases only with a non-empty list, so an empty
        // result keeps the previous list.
        billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, object :
            PurchasesResponseListener, PurchasesUpdatedListener {
            override fun onPurchasesUpdated(
                billingResult: BillingResult,
                purchases: MutableList<Purchase>?
            ) {
                if (purchases != null && purchases.isNotEmpty()) {
                    setPurchases(purchases)
                }
            }

            override fun onQueryPurchasesResponse(
                billingResult: BillingResult,
                purchases: MutableList<Purchase>
            ) {
                if (purchases.isNotEmpty()) {
                    setPurchases(purchases)
                }
            }
        })
    }

    private fun observePurchases() {
        purchasesSubject
            .filter(::isValidPurchaseResult)
            .subscribe(::handlePurchasesResult)
    }

    private fun isValidPurchaseResult(result: Pair<Int, List<Purchase>?>): Boolean {
        val (code, purchases) = result
        // Passes only OK results with at least one purchase. An OK result with an empty list, or a
        // result with any other code, is dropped.
        return code == BillingClient.BillingResponseCode.OK && purchases.isNullOrEmpty().not()
    }

    private fun handlePurchasesResult(result: Pair<Int, List<Purchase>?>) {
        result.second?.let {
            for (purchase in it) {
                purchaseSubject.onNext(purchase)
            }
        }
    }

    fun getPurchases(): List<Purchase> {
        // The query reports through its callback, so the list returned is whatever is stored when
        // this line runs.
        queryInAppPurchases()
        return purchases
    }

    private var lastSku = ""

    fun findPurchaseForSku(skuDetails: SkuDetails): Pair<Purchase?, String> {
        val sku = skuDetails.sku
        val purchase = getPurchases().firstOrNull { it.skus.contains(sku) }
        lastSku = sku
        return Pair(purchase, sku)
    }

    /**
     * Opens the connection first, then subscribes to purchases; each call adds new subscriptions.
     */
    fun start() {
        startConnection()
        observePurchases()

    }
}
