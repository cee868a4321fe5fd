/*
 * Supplies the points leaderboard screen with its presenter and view: inject runs Android support
 * injection to fill both fields, and the two provide methods hand those instances back to the base
 * page.
 */
package app.leaderboard

import app.mvp.BasePage
import javax.inject.Inject
import dagger.android.support.AndroidSupportInjection

class LeaderBoardPointsPage : BasePage<PointsPresenter, LeaderBoardFragment>() {
    @Inject
    lateinit var leaderBoardPointsPagePresenter: PointsPresenter

    @Inject
    lateinit var leaderBoardPointsPageView: LeaderBoardFragment

    override fun inject() {
        AndroidSupportInjection.inject(this)
    }

    override fun provideView(): LeaderBoardFragment {
        return leaderBoardPointsPageView;
    }

    override fun providePresenter(): PointsPresenter {
        return leaderBoardPointsPagePresenter
    }
}
