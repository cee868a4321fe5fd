/*
 * Static factory methods that wire the M-Pesa purchase screen; each takes its dependencies as
 * parameters and returns a new instance, so a caller builds the graph in dependency order. The
 * activity supplies the navigator and serves as the context for the connectivity checker and the
 * purchase request. The navigator feeds the loader navigation. The request, connectivity checker
 * and analytics tracker make the model. The model, both navigations and the view make the
 * presenter. @JvmStatic also exposes each method as a static method on MpesaModule.
 */
package app.di.mpesa

import app.core2.AnalyticsTracker
import app.game.NetworkConnectivityChecker
import app.base.LoaderNavigation
import app.mpesa.MPesaPurchaseModel
import app.mpesa.MPesaPurchasePresenter
import app.mpesa.MPesaView
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.network.requests.MPesaPurchaseRequest
import app.schedulers.SchedulerProvider
import com.lorberix.ui.mpesa.MpesaActivity

abstract class MpesaModule {
    companion object Factory {
        @JvmStatic
        fun createNavigation(activity: MpesaActivity): Navigation {
            // Passes the activity's support fragment manager, so the activity must be able to
            // provide one when this runs.
            return ActivityNavigator(activity, activity.supportFragmentManager)
        }

        @JvmStatic
        fun createLoaderNavigation(navigation: Navigation): LoaderNavigation {
            return LoaderNavigation(navigation)
        }

        @JvmStatic
        fun createNetworkStateUseCase(context: MpesaActivity): NetworkConnectivityChecker {
            return NetworkConnectivityChecker(
                context
            )
        }

        @JvmStatic
        fun createPurchaseUseCase(
            context: MpesaActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider
        ): MPesaPurchaseRequest {
            return MPesaPurchaseRequest(context, apiRepository, rxSchedulers)
        }

        @JvmStatic
        fun createView(): MPesaView {
            return MPesaView()
        }

        @JvmStatic
        fun createModel(
            purchaseCreditsWithMPesaUseCase: MPesaPurchaseRequest,
            networkStateUseCase: NetworkConnectivityChecker,
            analyticsRepository: AnalyticsTracker
        ): MPesaPurchaseModel {
            return MPesaPurchaseModel(
                purchaseCreditsWithMPesaUseCase,
                networkStateUseCase,
                analyticsRepository
            )
        }

        @JvmStatic
        fun createPresenter(
            model: MPesaPurchaseModel,
            navigation: Navigation,
            loaderNavigation: LoaderNavigation,
            view: MPesaView
        ): MPesaPurchasePresenter {
            return MPesaPurchasePresenter(model, navigation, loaderNavigation, view)
        }
    }
}
