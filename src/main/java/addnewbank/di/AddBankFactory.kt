/*
 * Builds the parts of the add-bank screen for an AddNewBankActivity. The navigator, the
 * connectivity checker and the bank detail call feed the model, and the model, navigator,
 * analytics tracker and view feed the presenter. Every builder is a static companion function, so
 * callers never need an instance of the abstract class.
 */
package addnewbank.di

import app.core2.AnalyticsTracker
import app.dialogs.AppUtility
import app.game.NetworkConnectivityChecker
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.network.requests.BankDetailApiUseCase
import app.base.LoaderNavigation
import app.schedulers.SchedulerProvider
import com.lorberix.ui.add_new_bank.AddNewBankActivity

internal abstract class AddBankFactory {

    companion object {

        /// Network call to add new bank
        @JvmStatic
        fun createModel(
            bankDetailApiUseCase: BankDetailApiUseCase,
            networkStateUseCase: NetworkConnectivityChecker
        ): AddBankModel {
            // The model keeps only these two collaborators and holds no state of its own.
            return AddBankModel(bankDetailApiUseCase, networkStateUseCase)
        }

        @JvmStatic
        fun createPresenter(
            model: AddBankModel,
            navigation: Navigation,
            analyticsRepository: AnalyticsTracker,
            view: AddBankView
        ): AddBankPresenter {
            // The loader is built on the same navigator that the presenter later uses to finish
            // the screen.
            return AddBankPresenter(model, navigation, LoaderNavigation(navigation), analyticsRepository, view)
        }

        @JvmStatic
        fun createView() = AddBankView(AppUtility)

        @JvmStatic
        fun createBankDetailApi(activity: AddNewBankActivity, apiRepository: ApiClient, rxSchedulers: SchedulerProvider): BankDetailApiUseCase {
            return BankDetailApiUseCase(activity, apiRepository, rxSchedulers)
        }

        @JvmStatic
        fun createNavigation(activity: AddNewBankActivity): Navigation {
            val fragmentManager = activity.supportFragmentManager
            return ActivityNavigator(activity, fragmentManager)
        }

        @JvmStatic
        fun createNetworkState(activity: AddNewBankActivity) = NetworkConnectivityChecker(activity)

    }

}
