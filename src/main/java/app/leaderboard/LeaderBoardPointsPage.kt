package app.leaderboard

import app.mvp.BasePage
import javax.inject.Inject

/**
 * Must run before provideView or providePresenter; reading either lateinit field before it is
 * assigned throws.
 */
class LeaderBoardPointsPage : BasePage<PointsPresenter, LeaderBoardFragment>() {
    @Inject
    lateinit var leaderBoardPointsPagePresenter: PointsPresenter

    @Inject
    lateinit var leaderBoardPointsPageView: LeaderBoardFragment

    override fun inject() {
        yh.a_2.b(this)
    }

    override fun provideView(): LeaderBoardFragment {
        return leaderBoardPointsPageView;
    }

    override fun providePresenter(): PointsPresenter {
        return leaderBoardPointsPagePresenter
    }
}
