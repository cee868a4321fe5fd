/*
 * Builds the country-selection screen's object graph through static factories. Each call returns a
 * new instance. Navigation wraps the activity and its fragment manager, and LoaderNavigation is
 * built on top of it. The two request objects receive the same activity, API client, schedulers
 * and preferences. The model combines the stores with those requests, and the presenter ties
 * together the model, both navigations and the view. Because each factory takes the outputs of
 * earlier ones, the order is: navigation before loader, requests before model, and view and model
 * before presenter.
 */
package app.country

import app.core2.SharedPreferencesRepository
import app.countries.CountryRepository
import app.countries.CountrySelectionStore
import app.base.LoaderNavigation
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.network.requests.CountryOptInRepository
import app.network.requests.UserProfileUpdateRequest
import app.schedulers.SchedulerProvider
import com.lorberix.ui.countryselect.CountrySelectActivity

abstract class CountrySelectModule {

    companion object {

        @JvmStatic
        fun createView(): CountrySelectFragment {
            return CountrySelectFragment()
        }

        @JvmStatic
        fun createPresenter(model: CountrySelectModel, navigation: Navigation, loaderNavigation: LoaderNavigation, view: CountrySelectFragment): CountrySelectionPresenter {
            // The presenter keeps this view, so it should be the fragment actually shown;
            // otherwise its calls update a screen the user does not see.
            return CountrySelectionPresenter(model, navigation, loaderNavigation, view)
        }

        @JvmStatic
        fun createModel(userCountryRepository: CountrySelectionStore,
                        countriesRepository: CountryRepository,
                        updateUserCountryApiUseCase: UserProfileUpdateRequest,
                        updateCountryGameOptInsApiUseCase: CountryOptInRepository) : CountrySelectModel {
            return CountrySelectModel(userCountryRepository, countriesRepository, updateUserCountryApiUseCase,
                    updateCountryGameOptInsApiUseCase)
        }

        @JvmStatic
        fun createLoaderNavigation(navigation: Navigation): LoaderNavigation {
            return LoaderNavigation(navigation)
        }

        @JvmStatic
        fun createNavigation(activity: CountrySelectActivity): Navigation {
            // Uses the activity's supportFragmentManager, so fragment transactions done through
            // this navigator happen inside this activity.
            return ActivityNavigator(activity, activity.supportFragmentManager)
        }

        @JvmStatic
        fun createUpdateCountryGameOptInsUseCase(activity: CountrySelectActivity, apiRepository: ApiClient, rxSchedulers: SchedulerProvider, sharedPreferencesRepository: SharedPreferencesRepository) : CountryOptInRepository {
            // Takes the same four dependencies as the profile update request below.
            return CountryOptInRepository(activity, apiRepository, rxSchedulers, sharedPreferencesRepository)
        }

        @JvmStatic
        fun createUpdateUserCountryUseCase(activity: CountrySelectActivity, apiRepository: ApiClient, rxSchedulers: SchedulerProvider, sharedPreferencesRepository: SharedPreferencesRepository) : UserProfileUpdateRequest {
            return UserProfileUpdateRequest(activity, apiRepository, rxSchedulers, sharedPreferencesRepository)
        }
    }

}
