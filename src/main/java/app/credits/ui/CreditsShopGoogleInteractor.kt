/*
 * Backs the Google Play credits shop: it turns store SKU details into shop items, launches
 * purchases and registers bought credits with the backend. loadShopItems and querySkuDetails both
 * query the store with a list from buildProductList, so the preference flag agent and the
 * remote-config flag showDiscountBundles decide which SKU set is fetched and which bundle names
 * appear. A purchase, such as one emitted by observePurchases, goes to addPurchaseInBackend, which
 * records it through the use case and then consumes it in the BillingManager. The remaining
 * getters each read one remote-config or preference value at call time.
 */
package app.credits.ui

import android.app.Activity
import app.core2.AnalyticsTracker
import app.core2.BillingManager
import app.core2.RemoteConfigRepository
import app.core2.SharedPreferencesRepository
import app.countries.CountrySelectionStore
import app.extensions.getPriceAmount
import app.game.AddCreditsPurchasedInGooglePlayUseCase
import app.game.AddCreditsPurchasedViaEarningsUseCase
import app.game.NetworkConnectivityChecker
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.lorberix.domain.model.ShopItem
import com.lorberix.extensions.BillingClientItemAlreadyOwnedException
import com.lorberix.models.v2.Country
import com.lorberix.models.v2.CreditsPurchaseResponse
import com.lorberix.ui.credits_shop_google.CreditsAddedAfterRecoveryException
import com.lorberix.ui.credits_shop_google.NoStoreItemsFoundException
import com.lorberix.ui.extensions.PaymentAlreadyRegisteredException
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Holds no mutable state of its own; every call reads the repositories again.
 */
class CreditsShopGoogleInteractor(
    private val activity: Activity,
    private val googleStoreRepository: BillingManager,
    private val sharedPreferencesRepository: SharedPreferencesRepository,
    private val addCreditsPurchasedInGooglePlayUseCase: AddCreditsPurchasedInGooglePlayUseCase,
    private val addCreditsPurchasedViaEarningsUseCase: AddCreditsPurchasedViaEarningsUseCase,
    private val userCountryRepository: CountrySelectionStore,
    private val firebaseConfigRepository: RemoteConfigRepository,
    // accepted but not used by the interactor
    networkStateUseCase: NetworkConnectivityChecker,
    private val analyticsRepository: AnalyticsTracker
) {

    /**
     * Exposes the billing manager's service state stream as is, with no mapping or scheduler
     * change.
     */
    fun observeConnectivity(): Observable<Boolean> = googleStoreRepository.billingServiceState

    /**
     * Returns the billing manager's own PublishSubject rather than a read-only view; subscribers
     * only see purchases emitted after they subscribe.
     */
    fun observePurchases(): PublishSubject<Purchase> = googleStoreRepository.purchaseSubject

    /**
     * Completes when the store purchase flow ends without error. If the store reports the item as
     * already owned, recoverOwnedPurchase registers and consumes it, and the backend response is
     * then delivered inside a CreditsAddedAfterRecoveryException, so this Completable ends in an
     * error even when credits were added. Failures of the recovery itself and all other errors
     * pass through unchanged.
     */
    fun purchaseSku(skuDetails: SkuDetails): Completable = googleStoreRepository
            .launchPurchaseFlow(activity, skuDetails)
            .onErrorResumeNext { e ->
                when (e) {
                    // the item is already owned: register it in the backend and report the recovery as an error
                    is BillingClientItemAlreadyOwnedException -> recoverOwnedPurchase(skuDetails).flatMapCompletable { Completable.error(CreditsAddedAfterRecoveryException(it)) }
                    else -> Completable.error(e)
                }
            }

    /**
     * Registers a store purchase using its token, the product id that findPurchaseForSku pairs
     * with the SKU, and the SKU's price and currency. Consumption runs only after registration
     * succeeds, and the backend response is re-emitted once it completes. A
     * PaymentAlreadyRegisteredException also triggers consumption before the same exception is
     * re-raised, so a purchase the backend already knows is still consumed; any other error leaves
     * it unconsumed.
     */
    fun addPurchaseInBackend(purchase: Purchase, skuDetails: SkuDetails): Single<CreditsPurchaseResponse> = addCreditsPurchasedInGooglePlayUseCase
            .addCredits(
                    purchaseToken = purchase.purchaseToken,
                    productId = googleStoreRepository.findPurchaseForSku(skuDetails).second,
                    amount = skuDetails.getPriceAmount(),
                    currency = skuDetails.priceCurrencyCode
            )
            .flatMap { googleStoreRepository.consumePurchase(purchase.purchaseToken).toSingleDefault(it) }
            .onErrorResumeNext { e ->
                if (e is PaymentAlreadyRegisteredException) googleStoreRepository.consumePurchase(purchase.purchaseToken).andThen(Single.error<CreditsPurchaseResponse>(e))
                else Single.error<CreditsPurchaseResponse>(e)
            }

    /**
     * Sends the same SKU, price and currency through the earnings use case; no store purchase
     * token is involved and nothing is consumed.
     */
    fun requestCreditsPurchase(skuDetails: SkuDetails) = addCreditsPurchasedViaEarningsUseCase
            .addCredits(
                    productId = skuDetails.sku,
                    amount = skuDetails.getPriceAmount(),
                    currency = skuDetails.priceCurrencyCode
            )

    /**
     * Always queries the regular, non-earnings SKU list, then returns the entry whose sku equals
     * the argument. An empty result fails with NoStoreItemsFoundException; a non-empty result
     * without that sku fails with NoSuchElementException from first.
     */
    fun querySkuDetails(sku: String): Single<SkuDetails> = googleStoreRepository
            .querySkuDetails(buildProductList(false))
            .map { map ->
                if (map.isEmpty()) throw NoStoreItemsFoundException()
                else map.values.first { it.sku == sku }
            }

    fun getUserCountry(): Country = userCountryRepository.getSelectedCountry()

    fun getShopConfigValue(): Int = firebaseConfigRepository.maxDiscountPercentage

    fun getCountryCode(): String = firebaseConfigRepository.videoWatchedSuccessButtonText

    fun getCurrencyCode(): String = firebaseConfigRepository.videoWatchedSuccessMessage

    fun getRegionCode(): String = firebaseConfigRepository.videoWatchedSuccessTitle

    fun getLocale(): String = firebaseConfigRepository.shopRewardedVideoPlacementName

    fun isGooglePlayUser(): Boolean = firebaseConfigRepository.showDiscountBundles

    fun isLoggedIn(): Boolean = sharedPreferencesRepository.agent

    fun isAmbassador(): Boolean = firebaseConfigRepository.showRewardedVideoButton

    fun isPromoActive(): Boolean = firebaseConfigRepository.displayAds

    fun isFirstTimeBuyer(): Boolean = firebaseConfigRepository.showOfferwallButton

    fun isRestoreEnabled(): Boolean = firebaseConfigRepository.usePlatformPayments

    fun getUserToken(): String = sharedPreferencesRepository.userName

    /**
     * Needs findPurchaseForSku to return a purchase in the pair's first element; a null there
     * makes !! throw NullPointerException before any backend call.
     */
    private fun recoverOwnedPurchase(skuDetails: SkuDetails) =
            addPurchaseInBackend(googleStoreRepository.findPurchaseForSku(skuDetails).first!!, skuDetails)

    fun logAnalyticsEvent(eventName: String) {
        analyticsRepository.logEvent(eventName)
    }

    /**
     * Builds one shop item per ShopItem value, in declaration order, from a single store query.
     * Each item takes the first SKU detail whose sku it contains, so a missing SKU fails the
     * Single with NoSuchElementException. Bundle ids are fixed per bundle: ids 1 to 5 pair with
     * ambassador ids 6 to 10, five apart.
     */
    fun loadShopItems(isEarnings: Boolean): Single<List<CreditsShopItem>> = googleStoreRepository.querySkuDetails(buildProductList(isEarnings))
            .map { map ->
                if (map.isEmpty()) throw NoStoreItemsFoundException()
                else ShopItem.values().map { item ->
                    map.values.first { item.containsSku(it.sku) }
                            .let { sku ->
                                when (item) {
                                    // Name precedence: an agent gets creditBundleAmbassador1
                                    // whatever isEarnings is; otherwise isEarnings true gives
                                    // creditEarningsBundle1; otherwise showDiscountBundles picks
                                    // discountCreditBundle1 over creditBundle1. For example agent
                                    // false, isEarnings false, showDiscountBundles true yields
                                    // discountCreditBundle1.
                                    ShopItem.CREDITS_1 -> CreditsShopSmallItem(
                                            if(sharedPreferencesRepository.agent) firebaseConfigRepository.creditBundleAmbassador1
                                            else if(isEarnings) firebaseConfigRepository.creditEarningsBundle1
                                            else if (firebaseConfigRepository.showDiscountBundles) firebaseConfigRepository.discountCreditBundle1 else firebaseConfigRepository.creditBundle1,
                                            image = item.imageRes,
                                            skuDetails = sku,
                                            productBundleId = 1,
                                            ambassadorProductBundleId = 6,
                                            firstTimeBuyerId = firebaseConfigRepository.platformDiscountBundle1,
                                            discount = firebaseConfigRepository.discountPercentageBundle1
                                    )
                                    ShopItem.CREDITS_2 -> CreditsShopSmallItem(
                                            if(sharedPreferencesRepository.agent) firebaseConfigRepository.creditBundleAmbassador2
                                            else if(isEarnings) firebaseConfigRepository.creditEarningsBundle2
                                            else if (firebaseConfigRepository.showDiscountBundles) firebaseConfigRepository.discountCreditBundle2 else firebaseConfigRepository.creditBundle2,
                                            image = item.imageRes,
                                            skuDetails = sku,
                                            productBundleId = 2,
                                            ambassadorProductBundleId = 7,
                                            firstTimeBuyerId = firebaseConfigRepository.platformDiscountBundle2,
                                            discount = firebaseConfigRepository.discountPercentageBundle2
                                    )
                                    ShopItem.CREDITS_3 -> CreditsShopSmallItem(
                                            if(sharedPreferencesRepository.agent) firebaseConfigRepository.creditBundleAmbassador3
                                            else if (firebaseConfigRepository.showDiscountBundles) firebaseConfigRepository.discountCreditBundle3
                                            else if(isEarnings) firebaseConfigRepository.creditEarningsBundle3
                                            else firebaseConfigRepository.creditBundle3,
                                            image = item.imageRes,
                                            skuDetails = sku,
                                            productBundleId = 3,
                                            ambassadorProductBundleId = 8,
                                            firstTimeBuyerId = firebaseConfigRepository.platformDiscountBundle3,
                                            discount = firebaseConfigRepository.discountPercentageBundle3
                                    )
                                    // CREDITS_5 is the only value built as a big item; any
                                    // ShopItem not matched above falls to the else branch and
                                    // becomes bundle 4 with ambassador id 9.
                                    ShopItem.CREDITS_5 -> CreditsShopBigItem(
                                            if(sharedPreferencesRepository.agent) firebaseConfigRepository.creditBundleAmbassador5
                                            else if(isEarnings) firebaseConfigRepository.creditEarningsBundle5
                                            else if (firebaseConfigRepository.showDiscountBundles) firebaseConfigRepository.discountCreditBundle5 else firebaseConfigRepository.creditBundle5,
                                            image = item.imageRes,
                                            skuDetails = sku,
                                            productBundleId = 5,
                                            ambassadorProductBundleId = 10,
                                            firstTimeBuyerId = firebaseConfigRepository.platformDiscountBundle5,
                                            discount = firebaseConfigRepository.discountPercentageBundle5
                                    )
                                    else -> CreditsShopSmallItem(
                                            if(sharedPreferencesRepository.agent) firebaseConfigRepository.creditBundleAmbassador4
                                            else if (firebaseConfigRepository.showDiscountBundles) firebaseConfigRepository.discountCreditBundle4
                                            else if(isEarnings) firebaseConfigRepository.creditEarningsBundle4
                                            else firebaseConfigRepository.creditBundle4,
                                            image = item.imageRes,
                                            skuDetails = sku,
                                            productBundleId = 4,
                                            ambassadorProductBundleId = 9,
                                            firstTimeBuyerId = firebaseConfigRepository.platformDiscountBundle4,
                                            discount = firebaseConfigRepository.discountPercentageBundle4
                                    )
                                }
                            }
                }
            }

    /**
     * Maps each ShopItem to exactly one SKU, so the list has one entry per item in ShopItem order.
     * The agent flag wins, then isEarnings, then showDiscountBundles selecting firstTimeBuyerSku;
     * e.g. agent false, isEarnings true gives earningsSku whatever the discount flag is.
     */
    private fun buildProductList(isEarnings: Boolean): List<String> =
            ShopItem.values().map {
                if (sharedPreferencesRepository.agent) it.ambassadorSku
                else if (isEarnings) it.earningsSku
                else if (firebaseConfigRepository.showDiscountBundles) it.firstTimeBuyerSku
                else it.productSku
            }
}
