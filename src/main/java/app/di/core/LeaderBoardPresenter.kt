/*
 * Drives a paged leaderboard screen. Each country emitted by the model's country flow resets the
 * paging state, picks the board type, and starts a first load for either the selected country or
 * the general board, plus a user-info load. While online the first page comes from the network;
 * offline, the stored board for the current type is shown with a message whose action retries.
 * Later pages come through loadNextPage, which sets refreshing so that handleResults appends rows
 * instead of replacing them. The isLoading, lastPageReached and nextCursor fields keep page
 * requests from overlapping or running past the end.
 */
package app.di.core

import android.net.Uri
import android.os.Bundle
import app.base.BasePresenter
import app.dialogs.AppUtility
import app.rx.addTo
import com.lorberix.R
import com.lorberix.models.leaderboard.EarningsLeaderBoardResponse
import com.lorberix.models.leaderboard.EarningsLeaderBoardResult
import com.lorberix.models.leaderboard.LeaderBoardType
import com.lorberix.models.v2.Country
import timber.log.Timber

class LeaderBoardPresenter(
    private val model: LeaderBoardUseCases,
    private val appUtility: AppUtility,
    view: LeaderBoardPageView
) : BasePresenter<LeaderBoardPageView>(view) {

    private var selectedCountry: Country = model.getCountry()
    private var leaderBoardType: LeaderBoardType = LeaderBoardType.OVERALL
    /**
     * Cursor for the next page request; 0 means the start, and handleResults replaces it with each
     * response's next value.
     */
    private var nextCursor: Int = 0
    private var isLoading = false
    private var lastPageReached = false
    private var refreshing = false
    /**
     * This is read once at construction, while the load checks read model.getUserCountryCode()
     * again each time.
     */
    private var userCountryCode = model.getUserCountryCode()
    private var userName: String = model.getUserName()

    fun getSelectedCountry(): Country {
        return selectedCountry
    }

    fun isLastPageReached(): Boolean {
        return lastPageReached
    }

    fun getUserCountryCode(): String {
        return userCountryCode
    }

    fun getUserName(): String {
        return userName
    }

    override fun onCreate(
        intentBundle: Bundle,
        savedInstanceState: Bundle,
        uri: Uri?
    ) {
        // This value lasts only until the country flow emits, because every emission overwrites
        // leaderBoardType.
        leaderBoardType = intentBundle.getSerializable("period") as LeaderBoardType
        // Each emission starts a fresh board, so the paging state is cleared before loading;
        // otherwise a cursor or lastPageReached left from the previous country would carry over.
        model.getCountryFlow().subscribe { country ->
            selectedCountry = country
            nextCursor = 0
            lastPageReached = false
            isLoading = false
            refreshing = false
            // The country named "Tournament" selects the weekly board; any other selection resets
            // the board to OVERALL.
            if (selectedCountry.name == "Tournament") {
                leaderBoardType = LeaderBoardType.WEEKLY
            } else {
                leaderBoardType = LeaderBoardType.OVERALL
            }
            // A country whose code equals model.getUserCountryCode() goes through the per-country
            // fetch; every other country uses the general board.
            if (selectedCountry.countryCode == model.getUserCountryCode()) {
                loadCountryLeaderBoard()
            } else {
                loadLeaderBoard()
            }
            loadUserInfo()
            view.setUserImage(model.getUserImage(), model.getUserName())
        }.addTo(this)
    }

    fun loadNextPage() {
        // Nothing is fetched while a page load is pending, after the last page was reached, or
        // while offline.
        if (!lastPageReached && !isLoading && appUtility.isOnline(context)) {
            // refreshing marks this as a page load, so handleResults appends the rows and
            // saveLeaderBoard receives false.
            refreshing = true
            isLoading = true
            if (selectedCountry.countryCode == model.getUserCountryCode()) {
                // progress is false here, so no loading indicator appears for page loads.
                loadEarningsByCountry(
                    nextCursor,
                    false,
                    selectedCountry.countryCode
                )
            } else {
                loadEarningsLeaderBoard(nextCursor, false)
            }
        }
    }

    fun setSelectedCountry(country: Country) {
        selectedCountry = country
    }

    private fun loadUserInfo() {
        // userInfo.userEarnings must be non-null here, because it is unwrapped with !!.
        model.getUserInfo().subscribe({ userInfo ->
            view.showUserInfo(
                model.getUserName(),
                model.getUserCountryCode(),
                userInfo.userEarnings!!,
                model.getAuthToken()
            )
        }) { throwable -> Timber.e(throwable) }.addTo(this)
    }


    private fun loadCountryLeaderBoard() {
        if (appUtility.isOnline(context)) {
            loadEarningsByCountry(0, true, selectedCountry.countryCode)
        } else {
            // Offline, the board stored for the current leaderBoardType is shown, while the
            // message's action re-runs this method, which checks connectivity again.
            model.getLeaderBoardFromDb(leaderBoardType).subscribe({ earningsLeaderBoardResults ->
                view.showLeaderBoard(
                    earningsLeaderBoardResults
                )
            }) { }.addTo(this)
            view.showMessage(context.getString(R.string.s_pls_chkenternet)) {
                // if connected reload the data
                loadCountryLeaderBoard()
            }
        }

    }

    private fun loadLeaderBoard() {
        if (appUtility.isOnline(context)) {
            loadEarningsLeaderBoard(0, true)
        } else {
            model.getLeaderBoardFromDb(leaderBoardType).subscribe({ earningsLeaderBoardResults ->
                view.showLeaderBoard(
                    earningsLeaderBoardResults
                )
            }) { }.addTo(this)
            view.showMessage(context.getString(R.string.s_pls_chkenternet)) {
                // if connected reload the data
                loadLeaderBoard()
            }
        }
    }

    private fun loadEarningsByCountry(cursor: Int, progress: Boolean, countryCode: String) {
        // When progress is true, the loading view shows on subscribe and hides in doFinally, which
        // runs on success, on error or on disposal.
        model.fetchLeaderBoard(cursor, leaderBoardType, countryCode)
            .doOnSubscribe {
                if (progress) {
                    view.showLoading()
                }
            }
            .doFinally {
                if (progress) {
                    view.hideProgress()
                }
            }
            .subscribe(
                { response -> handleResponse(response) },
                { throwable ->
                    Timber.e(throwable)
                    // Clearing both flags on error lets a later loadNextPage try again from the
                    // same nextCursor.
                    isLoading = false
                    refreshing = false
                })
            .addTo(this)
    }

    private fun handleResponse(response: EarningsLeaderBoardResponse) {
        // Only code 200 carries results; 307 shows the empty state, and any other code only resets
        // the flags.
        if (response.code == 200) {
            val results = response.result!!
            if (results.isNotEmpty()) {
                // The third argument is true for a first load and false for a page load, since
                // only loadNextPage sets refreshing.
                model.saveLeaderBoard(leaderBoardType, results, !refreshing)
            }
            handleResults(results, response.next)
        } else {
            isLoading = false
            refreshing = false
            if (response.code == 307) {
                view.showNoRecord()
            }
        }
    }

    private fun loadEarningsLeaderBoard(cursor: Int, progress: Boolean) {
        model.fetchLeaderBoardPage(cursor, leaderBoardType)
            .doOnSubscribe {
                if (progress) {
                    view.showLoading()
                }
            }
            .doFinally {
                if (progress) {
                    view.hideProgress()
                }
            }
            .subscribe(
                { response -> handleResponse(response) },
                { throwable ->
                    Timber.e(throwable)
                    isLoading = false
                    refreshing = false
                })
            .addTo(this)
    }

    private fun handleResults(results: List<EarningsLeaderBoardResult>, next: Int) {
        isLoading = false
        // A next of -1 marks the end. For example, next = 40 stores 40 and the following
        // loadNextPage requests from cursor 40, while -1 leaves nextCursor unchanged and blocks
        // further page loads.
        if (next == -1) {
            lastPageReached = true
        } else {
            nextCursor = next
        }
        // For a page load, any returned rows are appended, including those of the last page.
        if (refreshing) {
            if (results.isNotEmpty()) {
                view.appendEarnings(results)
            }
            refreshing = false
        } else {
            // A first load with no rows shows the empty state instead of an empty list.
            if (results.isNotEmpty()) {
                view.showLeaderBoard(
                    results
                )
            } else {
                view.showNoRecord()
            }
        }

    }

    companion object {
    }
}
