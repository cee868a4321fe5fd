/*
 * Drives the scores screen: onCreate reads the high_score flag, sets the title and, after layout,
 * calls loadScores, which picks the high-score or the average request. A result writes both scores
 * into the view and moves to the general tab when that score is higher. A failure, or having no
 * connection, shows an error whose retry action calls loadScores again.
 */
package app.di.scores

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import app.dialogs.AppUtility
import logging.ErrorLogger
import app.base.BasePresenter
import app.base.LoaderNavigation
import app.navigation.Navigation
import app.rx.addTo
import com.lorberix.R
import com.lorberix.models.averageScore.AverageScoreResponse
import com.lorberix.models.highScores.HighScoresResponse

class ScoresPresenter(
    private val model: ScoresModel,
    private val navigation: Navigation,
    private val loaderNavigation: LoaderNavigation,
    view: ScoresView
) : BasePresenter<ScoresView>(view) {

    /**
     * Set once in onCreate; it picks both the title and which request loadScores sends.
     */
    private var highScoreMode: Boolean = false

    private fun bindAverageScores(response: AverageScoreResponse) {
        view.setFootballScore(response.result!!.averageScoreFootball)
        view.setGeneralScore(response.result!!.averageScoreGeneral)
        // Only a strictly higher general score switches tabs: football 3.2 and general 4.1 selects
        // page 1, while 3.0 and 3.0 leave the current page as it is.
        if (response.result!!.averageScoreGeneral > response.result!!.averageScoreFootball)
            view.selectTab(1)
    }

    private fun bindHighScores(response: HighScoresResponse) {
        view.setFootballScore(response.result!!.highScoreFootball)
        view.setGeneralScore(response.result!!.highScoreGeneral)
        if (response.result!!.highScoreGeneral > response.result!!.highScoreFootball)
            view.selectTab(1)
    }

    private fun showTitle() = view.setTitle(
        context.getString(if (highScoreMode) R.string.s_yr_high_score else R.string.s_yr_avg_score)
    )

    private fun loadAverageScores() {
        model.getAvgScore()
            .doOnSubscribe {
                loaderNavigation.showLoader()
            }
            .doFinally {
                loaderNavigation.hideLoader()
            }
            .subscribe({
                bindAverageScores(it)
            }, {
                ErrorLogger.log(it)
                view.showError(it.localizedMessage)
            }).addTo(this)
    }

    private fun loadHighScores() {
        model.getHighScore()
            .doOnSubscribe {
                loaderNavigation.showLoader()
            }
            .doFinally {
                loaderNavigation.hideLoader()
            }
            .subscribe({
                bindHighScores(it)
            }, {
                ErrorLogger.log(it)
                view.showError(it.localizedMessage)
            }).addTo(this)
    }

    fun goBack() = navigation.finish()

    override fun onCreate(intentBundle: Bundle, savedInstanceState: Bundle, uri: Uri?) {
        // A missing key reads as false, so the screen defaults to average scores.
        highScoreMode = intentBundle.getBoolean("high_score")
        showTitle()
        // The pager adds its pages at its first layout and a page drops a score it gets before
        // that: the first load waits until the screen is laid out.
        (context as Activity).window.decorView.post { loadScores() }
    }

    fun loadScores() {
        if (AppUtility.isOnline(context)) {
            if (highScoreMode) {
                loadHighScores()
            } else {
                loadAverageScores()
            }
        } else {
            // No request is sent while offline; the snackbar's retry calls loadScores again, which
            // rechecks the connection.
            view.showError(context.getString(R.string.s_pls_chkenternet))
        }
    }
}
