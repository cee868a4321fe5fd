/*
 * Drives the points leaderboard screen. After onArgsReceived it follows the selected-country
 * stream, and each country change resets paging, picks the period and loads the first page, avatar
 * and user summary. The first page comes from the by-country endpoint when the selected country
 * matches the user's own code, and from the period endpoint otherwise; offline, it shows cached
 * rows and a retry message. loadNextPage appends later pages until a response's next value is -1.
 * The loading, refreshing, endReached and nextPage fields are shared by all these paths, and
 * country changes and errors reset them.
 */
package app.leaderboard

import android.net.Uri
import android.os.Bundle
import app.dialogs.AppUtility
import app.base.BasePresenter
import app.user.UserInfo
import app.rx.DisposableUtils
import com.lorberix.R
import com.lorberix.models.leaderboard.LeaderBoardType
import com.lorberix.models.leaderboard.PointsLeaderBoardResponse
import com.lorberix.models.leaderboard.PointsLeaderBoardResult
import com.lorberix.models.v2.Country
import io.reactivex.disposables.Disposable
import timber.log.Timber

class PointsPresenter(
    private val modelPoints: PointsModel,
    private val appUtility: AppUtility,
    viewPoints: LeaderBoardFragment
) : BasePresenter<LeaderBoardFragment>(viewPoints) {

    /**
     * loading blocks overlapping next-page requests; only loadNextPage sets it, and a finished or
     * failed request clears it.
     */
    private var loading = false
    /**
     * Set once a response returns -1 as its next page; only a country change clears it.
     */
    private var endReached = false
    /**
     * True while a next-page request is in flight, so handlePageResult appends instead of
     * replacing and the save call does not refresh.
     */
    private var refreshing = false
    /**
     * Page requested by the next loadNextPage call, taken from the last response's next field.
     */
    private var nextPage = 0


    /**
     * Starts as the model's world country and is replaced on every emission of the country stream.
     */
    var selectedCountry = modelPoints.country
    private var period = LeaderBoardType.OVERALL
    val savedUserKey: String? = modelPoints.getUserName()

    val isEndReached: Boolean
        get() = endReached

    /**
     * Resetting the paging flags first keeps a stale endReached or loading value from the previous
     * country from blocking loadNextPage for the new one.
     */
    private fun onCountryChanged(country: Country) {
        selectedCountry = country
        endReached = false
        nextPage = 0
        refreshing = false
        loading = false

        // The tournament entry shows the weekly board
        period = when (selectedCountry.name) {
            "Tournament" -> {
                LeaderBoardType.WEEKLY
            }
            else -> {
                LeaderBoardType.OVERALL
            }
        }
        loadPoints()
        view.setUserAvatar(modelPoints.getProfilePic(), modelPoints.getUserName())
        loadUserInfo()
    }

    private fun loadPointsByCountry(page: Int, showProgress: Boolean, countryCode: String) {
        DisposableUtils.addTo(
            modelPoints.getPointsByCountry(page, period, countryCode)
                .doOnSubscribe { onPointsByCountrySubscribe(showProgress, it) }
                .doFinally { onPointsByCountryFinally(showProgress) }
                .subscribe({ handleResponse(it) }, { logThrowable(it) }), this
        )
    }


    /**
     * Clearing both flags lets a later loadNextPage retry the same nextPage after a failed
     * request.
     */
    private fun logThrowable(e: Throwable) {
        Timber.e(e)
        loading = false
        refreshing = false
    }

    private fun onPointsByCountrySubscribe(showProgress: Boolean, disposable: Disposable) {
        if (showProgress) view.showLoading()
    }

    private fun onPointsByCountryFinally(showProgress: Boolean) {
        if (showProgress) view.hideProgressBar()
    }

    private fun loadPoints() {
        if (appUtility.isOnline(context)) {
            // Example: when the selected country's code equals the stored user code, page 0 comes
            // from the by-country endpoint with progress shown; any other code loads page 0 of the
            // period board.
            if (selectedCountry.countryCode == modelPoints.getCountryCode()) {
                loadPointsByCountry(0, true, selectedCountry.countryCode)
            } else {
                loadPointsByPeriod(0, true)
            }
        } else {
            // Offline, cached rows for the current period are shown, errors from the cache read
            // are dropped, and the message action reruns this whole load.
            DisposableUtils.addTo(
                modelPoints.getPointsFromDb(period)
                    .subscribe({ showPointsData(it) }, { ignoreError(it) }), this
            )
            view.showMessage(context.getString(R.string.s_pls_chkenternet)) {
                reloadPoints()
            }
        }
    }

    private fun showPointsData(it: List<PointsLeaderBoardResult>) {
        view.showLeaderBoard(it)
    }

    private fun loadPointsByPeriod(page: Int, showProgress: Boolean) {
        DisposableUtils.addTo(
            modelPoints.getPointsLeaderBoard(page, period)
                .doOnSubscribe { onPointsByPeriodSubscribe(showProgress, it) }
                .doFinally { onPointsByPeriodFinally(showProgress) }
                .subscribe({ handleResponse(it) }, { logPeriodError(it) }), this
        )
    }

    private fun onPointsByPeriodSubscribe(showProgress: Boolean, disposable: Disposable) {
        if (showProgress) view.showLoading()
    }

    private fun onPointsByPeriodFinally(showProgress: Boolean) {
        if (showProgress) view.hideProgressBar()
    }

    private fun logPeriodError(e: Throwable) {
        Timber.e(e)
        loading = false
        refreshing = false
    }

    private fun handleResponse(response: PointsLeaderBoardResponse) {
        if (response.code == 200) {
            // A 200 response is taken to carry a non-null result list; an empty list is not saved
            // but still goes through handlePageResult.
            val result = response.result!!
            if (result.isNotEmpty()) {
                modelPoints.saveLeaderBoard(period, result, !refreshing)
            }
            handlePageResult(result, response.next)
        } else if (response.code == 307) {
            view.showEmptyState()
        }
        if (response.code != 200) {
            loading = false
            refreshing = false
        }
    }

    private fun loadUserInfo() {
        DisposableUtils.addTo(
            modelPoints.getUserInfo()
                .subscribe({ showUserInfo(it) }, Timber::e), this
        )
    }

    private fun showUserInfo(userInfo: UserInfo) {
        val userName = modelPoints.getUserName()
        val countryCode = modelPoints.getCountryCode()
        val target = if (selectedCountry.name == "Tournament") userInfo.userWeeklyPoints else userInfo.userPoints
        // The chosen points value must be non-null. The tournament entry uses the weekly
        // points; every other country uses the all-time points.
        view.setUserSummary(userName, countryCode, target!!)
    }

    /**
     * Example: a first-page response with next 2 sets nextPage to 2 and replaces the list. A later
     * response with next -1 appends its rows and sets endReached, so further loadNextPage calls do
     * nothing.
     */
    private fun handlePageResult(list: List<PointsLeaderBoardResult>, page: Int) {
        loading = false
        // A next page of -1 marks the last page
        if (page == -1) {
            endReached = true
        } else {
            nextPage = page
        }
        if (refreshing) {
            view.appendItems(list)
            refreshing = false
        } else {
            if (list.isNotEmpty()) {
                view.showLeaderBoard(list)
            } else {
                view.showEmptyState()
            }
        }
    }

    fun loadNextPage() {
        // Calls are dropped while a page is loading, after the last page, or when offline, and an
        // offline call shows no message.
        if (!isEndReached && !loading && appUtility.isOnline(context)) {
            refreshing = true
            loading = true

            // Later pages use the by-country endpoint only when the selected country is the user's
            // own, matching the endpoint loadPoints uses for the first page.
            when (selectedCountry.countryCode) {
                modelPoints.getCountryCode() -> {
                    loadPointsByCountry(nextPage, false, selectedCountry.countryCode)
                }
                else -> {
                    loadPointsByPeriod(nextPage, false)
                }
            }
        }
    }

    private fun reloadPoints() {
        loadPoints()
    }

    override fun onArgsReceived(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        // This period holds only until onCountryChanged runs, which overwrites it from the emitted
        // country's name.
        period = intentBundle.getSerializable("period") as LeaderBoardType
        DisposableUtils.addTo(
            modelPoints.observeSelectedCountry()
                .subscribe { onCountryChanged(it) }, this
        )
    }

    private fun ignoreError(e: Throwable) {

    }

    companion object
}
