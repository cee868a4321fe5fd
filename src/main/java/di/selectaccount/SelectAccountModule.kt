/*
 * Dagger module that builds the select-account screen's graph from a SelectAccountActivity, an
 * ApiClient and a SchedulerProvider, all taken from the component. The activity feeds the
 * connectivity checker, the navigator and both request use cases. Those use cases go into
 * AccountModel, and the model, view and navigation objects go into the presenter. Every provider
 * is a static method on the companion object, so Dagger needs no module instance.
 */
package di.selectaccount

import app.base.LoaderNavigation
import app.game.NetworkConnectivityChecker
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.network.ApiClient
import app.network.requests.DeleteBankApiUseCase
import app.network.requests.UserBankListRequest
import app.schedulers.SchedulerProvider
import com.lorberix.ui.select_account.SelectAccountActivity
import dagger.Module
import dagger.Provides

@Module
abstract class SelectAccountModule {

    @Module
    companion object {

        /**
         * No scope annotation is present, so each injection point that asks for the view gets a
         * new instance.
         */
        @JvmStatic
        @Provides
        fun provideView(): SelectAccountView = SelectAccountView()

        /**
         * The presenter receives the view through its constructor, so the view must be resolvable
         * in this same graph.
         */
        @JvmStatic
        @Provides
        fun providePresenter(
                navigation: Navigation,
                loaderNavigation: LoaderNavigation,
                model: AccountModel,
                view: SelectAccountView
        ): SelectAccountPresenter =
                SelectAccountPresenter(
                        view,
                        model,
                        navigation,
                        loaderNavigation
                )

        /**
         * Argument order differs from this parameter list because AccountModel's constructor takes
         * the connectivity checker second.
         */
        @JvmStatic
        @Provides
        fun provideModel(
                getUserBanksApiUseCase: UserBankListRequest,
                deleteBankApiUseCase: DeleteBankApiUseCase,
                networkStateUseCase: NetworkConnectivityChecker
        ): AccountModel =
                AccountModel(getUserBanksApiUseCase, networkStateUseCase, deleteBankApiUseCase)

        @JvmStatic
        @Provides
        fun provideNetworkStateUseCase(activity: SelectAccountActivity): NetworkConnectivityChecker =
                NetworkConnectivityChecker(activity)

        /**
         * The navigator uses this activity's support fragment manager, so it is tied to the
         * activity instance that was injected.
         */
        @JvmStatic
        @Provides
        fun provideNavigation(activity: SelectAccountActivity): Navigation =
                ActivityNavigator(activity, activity.supportFragmentManager)

        /**
         * Wraps the same Navigation binding that provideNavigation supplies.
         */
        @JvmStatic
        @Provides
        fun provideLoaderNavigation(navigation: Navigation): LoaderNavigation = LoaderNavigation(navigation)

        /**
         * Both request use cases are built from the same activity, client and schedulers, and each
         * is constructed anew on every request.
         */
        @JvmStatic
        @Provides
        fun provideGetUserBanksApiUseCase(
                activity: SelectAccountActivity,
                apiRepository: ApiClient,
                rxSchedulers: SchedulerProvider
        ): UserBankListRequest =
                UserBankListRequest(activity, apiRepository, rxSchedulers)

        @JvmStatic
        @Provides
        fun provideDeleteBankApiUseCase(
                activity: SelectAccountActivity,
                apiRepository: ApiClient,
                rxSchedulers: SchedulerProvider
        ): DeleteBankApiUseCase =
                DeleteBankApiUseCase(activity, apiRepository, rxSchedulers)
    }
}
