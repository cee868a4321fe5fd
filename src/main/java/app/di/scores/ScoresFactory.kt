/*
 * Builds the scores screen's object graph from the activity, the API client, the schedulers and
 * the preferences repository. The two score repositories feed ScoresModel, and the adapter feeds
 * ScoresView. ScoresModel, ScoresView and one Navigation, which is also wrapped into a
 * LoaderNavigation, then feed ScoresPresenter. The pager adapter and the navigator both take the
 * activity's supportFragmentManager.
 */
package app.di.scores

import androidx.fragment.app.Fragment
import com.lorberix.fragments.FootballFragment
import com.lorberix.fragments.GeneralFragment
import com.lorberix.ui.scores.ScoresActivity
import app.core2.SharedPreferencesRepository
import app.base.LoaderNavigation
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.network.requests.AverageScoreRepository
import app.network.requests.HighScoresRepository
import app.schedulers.SchedulerProvider
import app.ui.adapters.ViewPagerAdapter

abstract class ScoresFactory {

    companion object {
        @JvmStatic
        fun provideAvgScoreUseCase(
            activity: ScoresActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            sharedPreferences: SharedPreferencesRepository
        ): AverageScoreRepository {
            // Both repositories take the same four dependencies in the same order; only the
            // returned type differs.
            return AverageScoreRepository(activity, apiRepository, rxSchedulers, sharedPreferences)
        }

        @JvmStatic
        fun provideHighScoreUseCase(
            activity: ScoresActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            sharedPreferences: SharedPreferencesRepository
        ): HighScoresRepository {
            return HighScoresRepository(activity, apiRepository, rxSchedulers, sharedPreferences)
        }

        @JvmStatic
        fun provideLoaderNavigation(navigation: Navigation): LoaderNavigation {
            return LoaderNavigation(navigation)
        }

        @JvmStatic
        fun provideNavigation(activity: ScoresActivity): Navigation {
            // The activity goes in twice: once as itself and once as the source of its
            // supportFragmentManager, which is the same manager the pager adapter is built with.
            return ActivityNavigator(activity, activity.supportFragmentManager)
        }

        @JvmStatic
        fun provideModel(
            getAvgScoreApiUseCase: AverageScoreRepository,
            getHighScoreApiUseCase: HighScoresRepository
        ): ScoresModel {
            return ScoresModel(getAvgScoreApiUseCase, getHighScoreApiUseCase)
        }

        @JvmStatic
        fun providePresenter(
            model: ScoresModel,
            navigation: Navigation,
            loaderNavigation: LoaderNavigation,
            view: ScoresView
        ): ScoresPresenter {
            return ScoresPresenter(model, navigation, loaderNavigation, view)
        }

        @JvmStatic
        fun provideView(adapter: ViewPagerAdapter): ScoresView {
            return ScoresView(adapter)
        }

        @JvmStatic
        fun provideAdapter(activity: ScoresActivity): ViewPagerAdapter {
            // Page order is a contract. ScoresView reads index 0 as FootballFragment and index 1
            // as GeneralFragment, and the presenter's selectTab(1) means the general page, so
            // reordering this list breaks both.
            return ViewPagerAdapter(
                activity.supportFragmentManager,
                arrayListOf<Fragment>(
                    FootballFragment(),
                    GeneralFragment()
                )
            )
        }
    }

}
