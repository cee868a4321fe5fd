/*
 * Factory functions wire the Paystack payment screen by hand. A connectivity checker and an
 * ActivityNavigator over the activity's fragment manager are built from the activity, and the
 * checker is wrapped in a NetworkStateModel. The presenter is then assembled from the model, the
 * navigation and a PaystackView given AppUtility. JvmStatic lets Java callers use these as static
 * methods.
 */
package paystack

import app.navigation.ActivityNavigator
import app.dialogs.AppUtility
import app.game.NetworkConnectivityChecker as NetworkStateUseCase
import com.lorberix.ui.paystack_payments_web.PaystackPaymentsWebActivity
import app.navigation.Navigation

abstract class PaystackModule {

  companion object {

    @JvmStatic
    fun createNetworkStateUseCase(context: PaystackPaymentsWebActivity): NetworkStateUseCase {
      return NetworkStateUseCase(context)
    }

    @JvmStatic
    fun createNavigation(activity: PaystackPaymentsWebActivity): Navigation {
      val fragmentManager = activity.supportFragmentManager
      return ActivityNavigator(activity, fragmentManager)
    }

    @JvmStatic
    fun createModel(networkStateUseCase: NetworkStateUseCase): NetworkStateModel {
      return NetworkStateModel(networkStateUseCase)
    }

    @JvmStatic
    fun createPaystackPayments(model: NetworkStateModel, navigation: Navigation, view: PaystackView): PaystackPresenter {
      return PaystackPresenter(model, navigation, view)
    }

    @JvmStatic
    fun createView(): PaystackView {
      return PaystackView(AppUtility)
    }
  }
}
