package app.di.buycredits

import app.base.LoaderNavigation
import app.buycredits.BuyCreditsModel
import app.buycredits.BuyCreditsPresenter
import app.buycredits.BuyCreditsView
import app.core2.AnalyticsTracker
import app.core2.SharedPreferencesRepository
import app.countries.CountrySelectionStore
import app.game.NetworkConnectivityChecker
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.network.requests.PaystackPaymentRequest
import app.network.requests.SchedulerHolderRepository
import app.schedulers.SchedulerProvider
import com.lorberix.ui.buy_credits.BuyCreditsActivity

/**
 * Builders for the Paystack buy-credits screen; each call returns a new instance.
 */
abstract class BuyCreditsModule {

  companion object {

    @JvmStatic
    fun createPaymentRequest(activity: BuyCreditsActivity, apiClient: ApiClient, schedulerProvider: SchedulerProvider) =
      PaystackPaymentRequest(activity, apiClient, schedulerProvider)

    @JvmStatic
    fun createSchedulerHolder(activity: BuyCreditsActivity, apiClient: ApiClient, schedulerProvider: SchedulerProvider,
                              userPrefs: SharedPreferencesRepository) =
      SchedulerHolderRepository(activity, apiClient, schedulerProvider, userPrefs)

    @JvmStatic
    fun createNetworkConnectivityChecker(activity: BuyCreditsActivity) = NetworkConnectivityChecker(activity)

    @JvmStatic
    fun createNavigation(activity: BuyCreditsActivity): Navigation = ActivityNavigator(activity, activity.supportFragmentManager)

    @JvmStatic
    fun createModel(userPrefs: SharedPreferencesRepository, schedulerHolderRepository: SchedulerHolderRepository,
                    networkConnectivityChecker: NetworkConnectivityChecker, paystackPaymentRequest: PaystackPaymentRequest,
                    countrySelectionStore: CountrySelectionStore, analyticsTracker: AnalyticsTracker) =
      BuyCreditsModel(userPrefs, schedulerHolderRepository, networkConnectivityChecker, paystackPaymentRequest,
        countrySelectionStore, analyticsTracker)

    @JvmStatic
    fun createViewModel(buyCreditsRepository: BuyCreditsModel, buyCreditsView: BuyCreditsView, navigation: Navigation,
                        viewState: LoaderNavigation) = BuyCreditsPresenter(buyCreditsRepository, buyCreditsView, navigation, viewState)

    @JvmStatic
    fun createView() = BuyCreditsView()

    @JvmStatic
    fun createLoaderNavigation(navigation: Navigation) = LoaderNavigation(navigation)
  }
}
