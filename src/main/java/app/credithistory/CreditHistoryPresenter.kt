/*
 * Drives a paged credit history list: it loads page 0 with a full-screen loader, then fetches the
 * page number the server returned whenever the list is scrolled to its end. Each request first
 * checks connectivity. Its result either appends rows and notifies the view's adapter, or records
 * a failure and shows an error. The flags isLoading, isLoadingMore, isLastPage and loadFailed are
 * shared between the scroll callback and the Rx callbacks, and they decide whether another page
 * may be requested.
 */
package app.credithistory

import android.net.Uri
import android.os.Bundle

import com.lorberix.models.creditHistory.CreditHistoryResponse
import com.lorberix.models.creditHistory.CreditHistoryResult
import com.lorberix.utils.NoInternetConnectionException

import app.navigation.Navigation
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.rx.addTo
import timber.log.Timber

class CreditHistoryPresenter(private val model: CreditHistoryRepository,
                             view: CreditHistoryView,
                             private val navigation: Navigation,
                             private val loaderNavigation: LoaderNavigation) :
    BasePresenter<CreditHistoryView>(
        view) {
    private var nextPage = 0
    private var isLoadingMore = false
    private val historyItems = ArrayList<CreditHistoryResult>()
    private var isLoading = false
    private var isLastPage = false
    /**
     * Set when a page fails. Removing the footer makes the list report a scroll of 0, so only a
     * scroll by the user asks for the page again.
     */
    private var loadFailed = false

    private fun clearLoadingMore() {
        isLoadingMore = false
    }

    private fun showFooterLoader() {
        val list = CreditHistoryResult()
        list.isFooterLoading = true
        historyItems.add(list)
        view.adapter2.notifyItemInserted(historyItems.size - 1)
    }

    private fun loadCreditHistory(page: Int, isSilentCall: Boolean) {
        // If the connectivity check fails, the fetch is never subscribed and the error goes to
        // onCreditHistoryError. doFinally hides the loader even on silent calls, where it was
        // never shown.
        val disposable = model.isNetworkAvailable()
            .andThen(model.fetchCreditHistory(page))
            .doOnSubscribe { disposable ->
                if (!isSilentCall) {
                    loaderNavigation.showLoader()
                }
            }
            .doFinally { loaderNavigation.hideLoader() }
            .subscribe({ response -> onCreditHistoryLoaded(response) },
                { this.onCreditHistoryError(it) })
        disposable.addTo(this)
    }

    private fun onCreditHistoryLoaded(response: CreditHistoryResponse) {
        isLoading = false
        if (isLoadingMore) {
            removeFooterLoading()
            isLoadingMore = false
        }
        // A next of -1 marks the last page; nextPage still takes -1, but isLastPage stops any
        // further request.
        if (response.next == -1) {
            isLastPage = true
        }
        nextPage = response.next
        // The first page's first result is added once more as the header row (the total), ahead
        // of the rows.
        if (response.result != null && !response.result!!.isEmpty()) {
            // The total is read from the first result of every non-empty page, so each new page
            // replaces it.
            view.adapter2.setTotalCredits(response.result!![0].totalHistoryCredit!!)
            if (historyItems.isEmpty()) historyItems.add(response.result!![0])
            historyItems.addAll(response.result!!)
            view.adapter2.notifyDataSetChanged()
        } else if (historyItems.isEmpty()) {
            // A null or empty result shows the no-history view only while no rows are displayed.
            view.showNoHistory()
        }
    }

    private fun onCreditHistoryError(e: Throwable) {
        isLoading = false
        loadFailed = true
        if (isLoadingMore) removeFooterLoading()
        clearLoadingMore()

        // Any other error shows nothing on screen.
        if (e is NoInternetConnectionException) {
            view.showNetworkError()
        } else {
            Timber.e(e)
            //silently fail
        }
    }

    private fun removeFooterLoading() {
        if (!historyItems.isEmpty()) {
            // Only a footer loader row is removed. After removal the list size equals the removed
            // index, so 21 items with the footer at 20 leave 20 items and notify position 20.
            val footer = historyItems[historyItems.size - 1]
            if (footer.isFooterLoading) {
                historyItems.removeAt(historyItems.size - 1)
                view.adapter2.notifyItemRemoved(historyItems.size)
            }
        }
    }

    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, returnUrl: Uri?) {
        view.setHistory(historyItems)
        // isLoadingMore is still false here, so the first load shows the full-screen loader.
        loadCreditHistory(nextPage, isLoadingMore)
    }

    override fun onBackPressed(): Boolean {
        navigation.finish()
        return true
    }

    fun loadNextPageIfNeeded(scrolled: Boolean) {
        if (loadFailed && !scrolled) return
        loadFailed = false
        val visibleItemCount = view.layoutManager2.getChildCount()
        val itemCount = view.layoutManager2.getItemCount()
        val firstVisibleItemPosition = view.layoutManager2.findFirstVisibleItemPosition()
        // The end is reached when the visible count plus the first visible position covers every
        // item. With 10 items, first visible 3 and 7 children, 10 >= 10 starts a load; position
        // -1, reported when nothing is laid out, never does.
        if (!isLoading && visibleItemCount + firstVisibleItemPosition >= itemCount) {
            if (firstVisibleItemPosition >= 0 && !isLastPage) {
                isLoadingMore = true
                showFooterLoader()
                isLoading = true
                loadCreditHistory(nextPage, isLoadingMore)
            }
        }
    }
}
