/*
 * Drives the buy-dashes screen. In onCreate it shows the share link, loads the bundles and sets
 * the close button from the intent flag, then it reacts to purchase, share and back actions. Each
 * Rx chain subscribes at once and passes its disposable to the presenter through the
 * disposeOnPresenterDestroy alias of addTo. A successful purchase updates the transaction tracker,
 * CreditsManager, the view and the stored dash total in that order, and only after that deducts
 * credits.
 */
package app.ui.buydashes

import android.net.Uri
import android.os.Bundle

import com.lorberix.models.dashBundles.DashBundleResponse
import com.lorberix.ui.extensions.UnprocessableEntityException

import app.base.BasePresenter
import app.base.LoaderNavigation

import app.analytics.AnalyticsEvents
import app.core2.SharedPreferencesRepository
import app.navigation.Navigation
import app.payment.ActivityHelper
import app.payment.TransactionType

import timber.log.Timber
import app.rx.addTo as disposeOnPresenterDestroy
import app.credits.CreditsManager

class DashesPresenter(
    model: DashesModel,
    view: BuyDashesScreen,
    private val sharedPreferences: SharedPreferencesRepository,
    private val navigation: Navigation,
    private val loaderNavigation: LoaderNavigation
) : BasePresenter<BuyDashesScreen>(view) {

    private val model = model
    /**
     * Set from the intent in onCreate. When true, the close button is shown and back opens home as
     * the new root instead of just finishing.
     */
    private var afterCompleteProfile = false

    private fun handleBuyError(
        error: Throwable,
        dashBundle: Int
    ) {
        // A 422 shows the server's own message. Any other failure, network errors included, is
        // shown as not enough credits for the requested dash amount.
        if (error is UnprocessableEntityException) { //Code 422
            showErrorMessage(error) //Server responded, but rejected Request for Invalid Data
        } else {
            getView().showNotEnoughCredits(dashBundle.toString(), error.message)
        }
    }

    private fun showDashes(dashBundles: List<DashBundleResponse>) {
        // An empty list makes no view call at all, so this method never shows an empty state.
        if (dashBundles.isNotEmpty()) {
            getView().showItems(dashBundles)
        }
    }

    private fun showErrorMessage(error: Throwable) {
        Timber.e(error)
        getView().showMessage(error.message!!)
    }

    private fun logError(error: Throwable) {
        Timber.e(error)
    }

    private fun onDashesPurchased(dashesBought: Int) {
        ActivityHelper.trackTransaction(
            this.getContext(),
            dashesBought,
            TransactionType.DASH.name
        )

        CreditsManager.addDashes(dashesBought)
        getView().showDashesReceived(dashesBought)
        addToDashBalance(dashesBought)
    }

    private fun logPurchaseEvent(howManyDashes: Int) {
        val shareBundle = Bundle()
        shareBundle.putInt(AnalyticsEvents.howManyDashesUserHasKey, howManyDashes)
        model.logEvent(AnalyticsEvents.dashesShareEvent, shareBundle)
    }

    private fun addToDashBalance(dashAmt: Int) {
        // The total is stored as a string, and a value that does not parse counts as 0. For a
        // stored "12" and a purchase of 5, the new stored total is "17".
        val currentDashBalance: Int = sharedPreferences.totalDashes.toIntOrNull() ?: 0
        //Update Shared Prefs
        sharedPreferences.totalDashes = (dashAmt + currentDashBalance).toString()
    }

    fun loadDashes() {
        // andThen starts the bundle request only after the connectivity check completes. An
        // offline error therefore bypasses the model's cache fallback, and the error branch below
        // reads the same cache to cover that case.
        val shareDisposable = model.isNetworkAvailable()
            .andThen(model.getDashesBundles())
            .doOnSubscribe {
                getView().showLoading()
            }
            .doFinally {
                //Show end of loading
                loaderNavigation.hideLoader()
            }
            .subscribe({ dashBundles ->
                showDashes(dashBundles)
            }, { error -> //Check shared prefs for dashes
                logError(error)

                if (sharedPreferences.getUserDashes() != null) {
                    val cachedDashes = sharedPreferences.getUserDashes()!!
                    showDashes(cachedDashes)
                } else {
                    getView().showError(error)
                }
            })

        shareDisposable.disposeOnPresenterDestroy(this)
    }

    fun navigateToHome() {
        navigation.openHome(null).start()
    }

    fun refreshDashes() {
        model.shareApp(context = getContext(), isShortMessage = false)
        // The balance fetched here is logged under the dashes share event with the how-many-dashes
        // key. A failure is only logged and shows nothing.
        val shareDisposable = model.getDashesBalance().subscribe({ dashAmount ->
            logPurchaseEvent(dashAmount.toInt())
        }, { error ->
            Timber.e(error)
        })

        shareDisposable.disposeOnPresenterDestroy(this)
    }

    override fun onCreate(intent: Bundle, state: Bundle, data: Uri?) {
        // Bundle.getBoolean returns false for a missing key, so without the flag the screen
        // behaves as a normal, non-root screen.
        afterCompleteProfile = intent.getBoolean("afterCompleteProfile")
        getView().showShareCode(model.getShareAppLink())

        //Load dash bundles
        loadDashes()

        getView().setCloseButtonVisible(visible = afterCompleteProfile)
    }

    override fun onBackPressed(): Boolean {
        if (afterCompleteProfile) {
            navigation.openHome(null).startAsRoot()
        } else {
            navigation.finish()
        }
        return true
    }

    fun buyDashes(dashesToBuy: DashBundleResponse) {
        val shareDisposable = model.buyDashes(dashesToBuy.dash_amount)
            .doOnSubscribe { loaderNavigation.showLoader() }
            .doFinally {
                //Signal end of loading
                loaderNavigation.hideLoader()
            }
            .subscribe(
                {
                    // Credits are deducted only after the purchase call succeeds and the dash
                    // totals are updated. A failed call changes neither credits nor dashes.
                    onDashesPurchased(dashesToBuy.dash_amount)
                    CreditsManager.spendCredits(dashesToBuy.credit_price)
                },
                { error ->
                    handleBuyError(error, dashesToBuy.dash_amount)
                }
            )
        shareDisposable.disposeOnPresenterDestroy(this)
    }
}
