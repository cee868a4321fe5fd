/*
 * Static builders that wire the leaderboard screen together. They make a model over the country
 * and preference stores, a view over a pager adapter, navigation bound to the activity, and a
 * presenter over all of these. Callers must build the adapter before the view, and the model, view
 * and navigation before the presenter, because createPresenter takes all three.
 */
package leaderboard

import android.os.Bundle
import app.countries.CountryRepository
import app.countries.CountrySelectionStore
import app.core2.CountryStore
import app.core2.SharedPreferencesRepository
import app.leaderboard.LeaderBoardPointsPage
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.ui.adapters.ViewPagerAdapter as LeaderBoardPagerAdapter
import com.lorberix.models.leaderboard.LeaderBoardType
import com.lorberix.ui.leaderboard.LeaderBoardActivity

abstract class LeaderBoardFactory {
    companion object {
        @JvmStatic
        fun createModel(
            userCountryRepository: CountrySelectionStore,
            leaderBoardStateRepository: CountryStore,
            sharedPreferencesRepository: SharedPreferencesRepository
        ): LeaderBoardModel {
            return LeaderBoardModel(userCountryRepository, leaderBoardStateRepository, sharedPreferencesRepository)
        }

        @JvmStatic
        fun createPresenter(
            model: LeaderBoardModel,
            navigation: Navigation,
            countriesRepository: CountryRepository,
            view: LeaderBoardView
        ): LeaderBoardPresenter {
            return LeaderBoardPresenter(model, navigation, countriesRepository, view)
        }

        @JvmStatic
        fun createView(viewPagerAdapter: LeaderBoardPagerAdapter): LeaderBoardView {
            return LeaderBoardView(viewPagerAdapter)
        }

        @JvmStatic
        fun createNavigation(activity: LeaderBoardActivity): Navigation = ActivityNavigator(activity, activity.supportFragmentManager)

        /**
         * The adapter gets exactly one page, a LeaderBoardPointsPage whose arguments carry the
         * OVERALL period under "period". This matches the single tab that LeaderBoardView adds.
         */
        @JvmStatic
        fun createPagerAdapter(activity: LeaderBoardActivity): LeaderBoardPagerAdapter {
            return LeaderBoardPagerAdapter(activity.supportFragmentManager, arrayListOf(
                LeaderBoardPointsPage().apply {
                    arguments = Bundle().apply { putSerializable("period", LeaderBoardType.OVERALL) }
                }
            ))
        }
    }
}
