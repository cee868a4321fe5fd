/*
 * Loads earnings history page by page and shows it under a TotalEarnings header. initialize must
 * run first, because it sets the lateinit totalEarnings, fills in the header's countries and
 * starts the first fetch. Each later fetchHistory call asks for the page stored by the previous
 * success.
 */
package app.di.earnings

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.navigation.Navigation
import app.rx.addTo
import com.lorberix.models.earningHistory.HistoryItem
import com.lorberix.models.earningHistory.TotalEarnings
import com.lorberix.models.v2.ApiListResult
import timber.log.Timber

class EarningsHistoryPresenter(
        view: EarningsHistoryActivity2,
        private val model: EarningsHistoryModel,
        private val navigation: Navigation,
        private val loaderNavigation: LoaderNavigation
) : BasePresenter<EarningsHistoryActivity2>(view) {
    /**
     * Starts at 0 and is replaced by result.next after each successful load.
     */
    var page = 0
    /**
     * Rows build up across pages and are never cleared.
     */
    private val items: MutableList<Any> = ArrayList()

    private lateinit var totalEarnings: TotalEarnings

    override fun initialize(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        // The !! throws if the bundle has no "totalEarnings" entry, and the cast throws if that
        // entry is not a TotalEarnings.
        totalEarnings = intentBundle.getParcelable<Parcelable>(TOTAL_EARNINGS_KEY)!! as TotalEarnings

        // An empty country code resolves to Nigeria.
        totalEarnings.cashouts.country = model.getCountry(totalEarnings.cashouts.countryCode)
        totalEarnings.earnings.country = model.getCountry(totalEarnings.earnings.countryCode)

        fetchHistory(true)
    }

    override fun onBackPressed(): Boolean {
        navigation.finish()
        return true
    }

    fun fetchHistory(showProgress: Boolean) {
        // The connectivity check must complete before the history request starts; if it fails,
        // onHistoryError runs and no request is made.
        val disposable = model.observeNetworkAvailability()
            .doOnSubscribe {
                if (showProgress) showLoading()
            }
            .andThen(model.fetchHistory(page))
            .doFinally {
                // doFinally runs on success, error or disposal, so a loader shown by doOnSubscribe
                // is always hidden.
                if (showProgress) {
                    hideLoading()
                }
            }
            .subscribe(
                    { result: ApiListResult<HistoryItem> -> onHistoryLoaded(result) },
                    { error: Throwable -> onHistoryError(error) })
        disposable.addTo(this)
    }

    private fun showLoading() {
        loaderNavigation.showLoader()
    }

    private fun hideLoading() {
        loaderNavigation.hideLoader()
    }

    private fun onHistoryLoaded(result: ApiListResult<HistoryItem>) {
        page = result.next
        items.addAll(result.result)
        // The header always comes first. For example, after two pages of 10 items the view gets 21
        // rows, with totalEarnings at index 0.
        view.setHistory(listOf(totalEarnings) + items)
    }

    private fun onHistoryError(error: Throwable) {
        Timber.e(error)
        view.showRetrySnackbar(error.localizedMessage)
    }

    companion object {
        private const val TOTAL_EARNINGS_KEY = "totalEarnings"
    }
}
