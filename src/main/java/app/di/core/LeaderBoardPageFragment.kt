/*
 * Fragment whose presenter and view are supplied by Dagger field injection and handed to BasePage
 * through provideView and providePresenter.
 */
package app.di.core

import app.mvp.BasePage
import javax.inject.Inject
import dagger.android.support.AndroidSupportInjection

class LeaderBoardPageFragment : BasePage<LeaderBoardPresenter, LeaderBoardPageView>() {
    @Inject
    lateinit var leaderBoardPagePresenter: LeaderBoardPresenter

    @Inject
    lateinit var leaderBoardPageView: LeaderBoardPageView

    override fun provideView(): LeaderBoardPageView = leaderBoardPageView
    override fun providePresenter() = leaderBoardPagePresenter

    /**
     * Must run before either provider is called, or the lateinit fields throw.
     */
    override fun inject() {
        AndroidSupportInjection.inject(this)
    }
}
