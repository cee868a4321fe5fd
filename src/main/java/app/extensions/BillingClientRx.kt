/*
 * Wraps callback-based Play Billing calls in RxJava types: the connection as an Observable,
 * launching the flow and consuming as Completables, and the product lookup as a Single. Each turns
 * a non-OK BillingResult into one exception through toException. Errors go through tryOnError, so
 * a callback arriving after the subscriber is gone or the stream has ended is dropped instead of
 * being reported as undeliverable. Purchase results don't come back from these calls; they reach
 * the observer given to rxSetListener.
 */
package app.extensions

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.lorberix.extensions.BillingClientBillingUnavailableException
import com.lorberix.extensions.BillingClientDeveloperErrorException
import com.lorberix.extensions.BillingClientErrorException
import com.lorberix.extensions.BillingClientFeatureNotSupportedException
import com.lorberix.extensions.BillingClientItemAlreadyOwnedException
import com.lorberix.extensions.BillingClientItemNotOwnedException
import com.lorberix.extensions.BillingClientItemUnavailableException
import com.lorberix.extensions.BillingClientServiceDisconnectedException
import com.lorberix.extensions.BillingClientServiceUnavailableException
import com.lorberix.extensions.UserActionCancelledException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single

/**
 * Rx forms of the Play Billing calls that BillingManager makes. A response other than OK becomes
 * the BillingClient*Exception of its code.
 */
private fun BillingResult.toException(): Throwable = when (responseCode) {
    // A user's cancel gets UserActionCancelledException, the same type the Facebook login uses for
    // a cancel.
    BillingResponseCode.USER_CANCELED -> UserActionCancelledException()
    BillingResponseCode.SERVICE_DISCONNECTED -> BillingClientServiceDisconnectedException()
    // SERVICE_UNAVAILABLE and SERVICE_TIMEOUT both map to the one unavailable exception.
    BillingResponseCode.SERVICE_UNAVAILABLE, BillingResponseCode.SERVICE_TIMEOUT -> BillingClientServiceUnavailableException()
    BillingResponseCode.FEATURE_NOT_SUPPORTED -> BillingClientFeatureNotSupportedException()
    BillingResponseCode.BILLING_UNAVAILABLE -> BillingClientBillingUnavailableException()
    BillingResponseCode.ITEM_UNAVAILABLE -> BillingClientItemUnavailableException()
    BillingResponseCode.DEVELOPER_ERROR -> BillingClientDeveloperErrorException()
    BillingResponseCode.ITEM_ALREADY_OWNED -> BillingClientItemAlreadyOwnedException()
    // Any code not listed here, e.g. ERROR, falls to the else branch and becomes
    // BillingClientErrorException.
    BillingResponseCode.ITEM_NOT_OWNED -> BillingClientItemNotOwnedException()
    else -> BillingClientErrorException()
}

/** Every purchases update goes to the observer as (response code, purchases). */
fun BillingClient.Builder.rxSetListener(observer: Observer<Pair<Int, List<Purchase>?>>): BillingClient.Builder =
    setListener { billingResult, purchases -> observer.onNext(Pair(billingResult.responseCode, purchases)) }

/** Emits true once connected; fails on a setup error or when the service disconnects. */
fun BillingClient.rxStartConnection(): Observable<Boolean> = Observable.create { emitter ->
    startConnection(object : BillingClientStateListener {
        // Emits true but never completes, so the stream stays open and a later disconnect still
        // reaches the subscriber as an error.
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingResponseCode.OK) emitter.onNext(true)
            else emitter.tryOnError(billingResult.toException())
        }

        // This can also fire after a successful setup, ending the Observable with an error.
        override fun onBillingServiceDisconnected() {
            emitter.tryOnError(BillingClientServiceDisconnectedException())
        }
    })
}

/** Completes when the purchase screen opens; the purchase itself arrives through the listener. */
fun BillingClient.rxLaunchBillingFlow(activity: Activity, params: BillingFlowParams): Completable =
    Completable.defer {
        // defer runs launchBillingFlow at each subscription, not when the Completable is built.
        // Play Billing expects this call on the UI thread.
        val billingResult = launchBillingFlow(activity, params)
        if (billingResult.responseCode == BillingResponseCode.OK) Completable.complete()
        else Completable.error(billingResult.toException())
    }

/**
 * Completes once Play has consumed the token, which lets the same product be bought again. The
 * callback's second argument, the token, is ignored.
 */
fun BillingClient.rxConsumePurchase(purchaseToken: String): Completable = Completable.create { emitter ->
    consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()) { billingResult, _ ->
        if (billingResult.responseCode == BillingResponseCode.OK) emitter.onComplete()
        else emitter.tryOnError(billingResult.toException())
    }
}

/** The in-app products of skuList, keyed by sku. */
fun BillingClient.rxQuerySkuDetails(skuList: List<String>): Single<Map<String, SkuDetails>> = Single.create { emitter ->
    val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build()
    // A null list with OK becomes an empty map, and duplicate skus keep the last entry, as
    // associateBy does.
    querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
        if (billingResult.responseCode == BillingResponseCode.OK) emitter.onSuccess(skuDetailsList.orEmpty().associateBy { it.sku })
        else emitter.tryOnError(billingResult.toException())
    }
}
