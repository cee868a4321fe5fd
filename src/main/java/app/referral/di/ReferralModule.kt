/*
 * Factory functions that assemble the referral code screen from the activity, the API client and
 * schedulers. The activity supplies the navigator, the connectivity checker and the context for
 * the send use case, and these feed the model. The presenter gets the navigator twice: once
 * directly and once wrapped in a loader.
 */
package app.referral.di

import app.core2.RemoteConfigRepository
import app.game.NetworkConnectivityChecker as NetworkStateUseCase
import app.network.ApiClient
import app.network.requests.SendReferralCodeUseCase
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.base.LoaderNavigation
import app.schedulers.SchedulerProvider
import app.dialogs.AppUtility
import com.lorberix.ui.referral_code.ReferralCodeActivity

abstract class ReferralModule {

    companion object {

        @JvmStatic
        fun createNavigation(activity: ReferralCodeActivity): Navigation =
            ActivityNavigator(activity, activity.supportFragmentManager)

        @JvmStatic
        fun createNetworkStateUseCase(activity: ReferralCodeActivity) = NetworkStateUseCase(activity)

        @JvmStatic
        fun createPresenter(view: ReferralView, navigation: Navigation, model: ReferralModel) =
            ReferralPresenter(view, model, navigation, LoaderNavigation(navigation))

        @JvmStatic
        fun createModel(
            networkStateUseCase: NetworkStateUseCase,
            sendReferralCodeUseCase: SendReferralCodeUseCase,
            remoteConfig: RemoteConfigRepository
        ) =
            ReferralModel(networkStateUseCase, sendReferralCodeUseCase, remoteConfig)

        @JvmStatic
        fun createView() =
            ReferralView(AppUtility)

        @JvmStatic
        fun createSendReferralCodeUseCase(
            activity: ReferralCodeActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider
        ) =
            SendReferralCodeUseCase(activity, apiRepository, rxSchedulers)
    }
}
