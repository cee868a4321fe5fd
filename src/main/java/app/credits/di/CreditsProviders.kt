/*
 * Builds the objects behind the credits screen: each public provide function on the
 * CreditsProviders object hands its arguments unchanged to a matching create function on one
 * private Factory. Each create function calls a constructor or a ViewModelFactory helper. The
 * network use cases are built from the CreditsActivity, an ApiClient and a SchedulerProvider, and
 * some also take a SharedPreferencesRepository. Those use cases feed provideCreditsModel, and its
 * BankPaymentModel then goes with Navigation, LoaderNavigation, FirebaseUtils and a
 * CreditsActivity2 into provideCreditsPresenter. A caller must therefore build navigation before
 * the loader navigation, and every use case and the model before the presenter; neither the object
 * nor Factory stores what it builds, so reusing an instance is up to the caller.
 */
package app.credits.di

import app.common.FirebaseUtils
import app.base.LoaderNavigation
import app.game.NetworkConnectivityChecker
import app.network.ApiClient
import app.network.requests.BankDetailApiUseCase
import app.network.requests.BankListRepository
import app.network.requests.CardListingRepository
import app.network.requests.DeleteBankApiUseCase
import app.network.requests.DeleteSavedCardApiUseCase
import app.network.requests.PayWithBankUseCase
import app.network.requests.SchedulerHolderRepository
import app.network.requests.UserBankListRequest
import app.navigation.ActivityNavigator
import app.navigation.Navigation
import app.core2.SharedPreferencesRepository
import app.payment2.BankPaymentModel
import app.payment2.BankPaymentPresenter
import app.payment2.CreditsActivity2
import app.payment3.ViewModelFactory
import app.payment4.BirthdayRepository
import app.payment4.ChargeRepository
import app.payment4.OtpRepository
import app.schedulers.SchedulerProvider
import com.lorberix.ui.credits.CreditsActivity

/**
 * As a Kotlin object it has one instance, and its only field is the Factory it hands work to.
 */
object CreditsProviders {

    /**
     * A single Factory serves every provide call; Factory has no fields, so sharing it carries
     * nothing from one call to the next.
     */
    private val factory = Factory()

    /**
     * The activity goes in as the use case's context along with the API client and schedulers, and
     * each call constructs a new BankDetailApiUseCase.
     */
    fun provideBankDetailApiUseCase(activity : CreditsActivity, apiRepository: ApiClient, rxSchedulers : SchedulerProvider) = factory.createBankDetailApiUseCase(activity, apiRepository , rxSchedulers )

    fun provideBankListApiUseCase(activity : CreditsActivity, apiRepository: ApiClient, rxSchedulers : SchedulerProvider) = factory.createBankListApiUseCase(activity, apiRepository , rxSchedulers )

    /**
     * Unlike the bank list and bank detail use cases, this one also needs the preferences
     * repository. The result is a SchedulerHolderRepository, the type provideCreditsModel expects
     * for buyCreditsApiUseCase.
     */
    fun provideBuyCreditsApiUseCase(activity : CreditsActivity,
                                    apiRepository: ApiClient, rxSchedulers : SchedulerProvider,
                                    pref: SharedPreferencesRepository) = factory.createBuyCreditsApiUseCase(activity, apiRepository , rxSchedulers, pref)

    /**
     * Takes no arguments; the object only forwards the call, so whatever setup the result needs
     * happens inside ViewModelFactory.createCardPresenter. provideCreditsModel receives it as
     * chargeApiUseCase.
     */
    fun provideChargeApiUseCase() = factory.createChargeApiUseCase()

    fun provideCreditFromBankApiUseCase(activity : CreditsActivity, apiRepository: ApiClient, rxSchedulers : SchedulerProvider, pref: SharedPreferencesRepository) = factory.createCreditFromBankApiUseCase(activity, apiRepository , rxSchedulers, pref)

    /**
     * All thirteen parameters have different types and appear in the same order as in
     * Factory.createCreditsModel and the BankPaymentModel constructor, so the compiler rejects a
     * swapped argument. Every use case, the preferences repository and the connectivity checker
     * must be built before this call.
     */
    fun provideCreditsModel(
        getUserBanksApiUseCase: UserBankListRequest,
        getCardListingsApiUseCase: CardListingRepository,
        getBankListApiUseCase: BankListRepository,
        buyCreditsApiUseCase: SchedulerHolderRepository,
        deleteSavedCardApiUseCase: DeleteSavedCardApiUseCase,
        chargeApiUseCase: ChargeRepository,
        submitBirthdayApiUseCase: BirthdayRepository,
        submitOtpApiUseCase: OtpRepository,
        creditFromBankApiUseCase: PayWithBankUseCase,
        bankDetailApiUseCase: BankDetailApiUseCase,
        deleteBankApiUseCase: DeleteBankApiUseCase,
        sharedPreferencesRepository: SharedPreferencesRepository,
        networkStateUseCase: NetworkConnectivityChecker
    ) = factory.createCreditsModel(getUserBanksApiUseCase, getCardListingsApiUseCase,
        getBankListApiUseCase, buyCreditsApiUseCase, deleteSavedCardApiUseCase,
        chargeApiUseCase, submitBirthdayApiUseCase, submitOtpApiUseCase, creditFromBankApiUseCase,
        bankDetailApiUseCase, deleteBankApiUseCase, sharedPreferencesRepository, networkStateUseCase)

    /**
     * Final step of the chain: the model comes from provideCreditsModel, navigation from
     * provideNavigation, and loaderNavigation from provideLoaderNavigation. The caller must build
     * loaderNavigation on that same navigation instance.
     */
    fun provideCreditsPresenter(model: BankPaymentModel,
                                navigation: Navigation,
                                loaderNavigation: LoaderNavigation,
                                firebaseUtils: FirebaseUtils,
                                view: CreditsActivity2) = factory.createCreditsPresenter(model, navigation, loaderNavigation, firebaseUtils, view)

    /**
     * Builds CreditsActivity2 through its no-argument constructor. The presenter takes its view as
     * a parameter, so the caller decides whether this instance is the one passed in.
     */
    fun provideCreditsView() = factory.createCreditsView()

    fun provideDeleteBankApiUseCase(activity : CreditsActivity, apiRepository: ApiClient, rxSchedulers : SchedulerProvider) = factory.createDeleteBankApiUseCase(activity, apiRepository , rxSchedulers )

    /**
     * Needs the preferences repository on top of the three network arguments that every API use
     * case here shares.
     */
    fun provideDeleteSavedCardApiUseCase(activity : CreditsActivity, apiRepository: ApiClient, rxSchedulers : SchedulerProvider, pref: SharedPreferencesRepository) = factory.createDeleteSavedCardApiUseCase(activity, apiRepository , rxSchedulers, pref)

    /**
     * FirebaseUtils is built from the activity alone and reaches the presenter only through
     * provideCreditsPresenter's firebaseUtils parameter.
     */
    fun provideFirebaseUtils(activity : CreditsActivity) = factory.createFirebaseUtils(activity)

    /**
     * The result type, CardListingRepository, matches provideCreditsModel's
     * getCardListingsApiUseCase parameter.
     */
    fun provideGetCardListingsApiUseCase(activity : CreditsActivity,
                                         apiRepository: ApiClient,
                                         rxSchedulers : SchedulerProvider,
                                         pref: SharedPreferencesRepository) = factory.createGetCardListingsApiUseCase(activity, apiRepository , rxSchedulers, pref)

    /**
     * Produces a UserBankListRequest, the first argument of provideCreditsModel.
     */
    fun provideGetUserBanksApiUseCase(activity : CreditsActivity,
                                      apiRepository: ApiClient,
                                      rxSchedulers : SchedulerProvider) = factory.createGetUserBanksApiUseCase(activity, apiRepository , rxSchedulers)

    /**
     * Wraps an existing Navigation, so call provideNavigation first and pass its result here to
     * keep the loader and the presenter on the same navigator.
     */
    fun provideLoaderNavigation(navigation: Navigation) = factory.createLoaderNavigation(navigation)

    /**
     * Callers get the Navigation interface type; the concrete ActivityNavigator is chosen in
     * Factory.createNavigation.
     */
    fun provideNavigation(activity: CreditsActivity) = factory.createNavigation(activity)

    /**
     * The NetworkConnectivityChecker is built from the activity and is the last argument of
     * provideCreditsModel.
     */
    fun provideNetworkStateUseCase(activity: CreditsActivity) = factory.createNetworkStateUseCase(activity)

    /**
     * Like provideChargeApiUseCase, it takes no arguments and ends in ViewModelFactory; its result
     * becomes submitBirthdayApiUseCase in provideCreditsModel.
     */
    fun provideSubmitBirthdayApiUseCase() = factory.createSubmitBirthdayApiUseCase()

    /**
     * Also takes no arguments and ends in ViewModelFactory; its result becomes submitOtpApiUseCase
     * in provideCreditsModel.
     */
    fun provideSubmitOtpApiUseCase() = factory.createSubmitOtpApiUseCase()



    /**
     * Each create function is a single expression with no checks, so any argument validation is
     * left to the constructors being called.
     */
    class Factory {

        fun createBankDetailApiUseCase(
            context: CreditsActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider
        ) = BankDetailApiUseCase(context, apiRepository, rxSchedulers)

        fun createBankListApiUseCase(
            context: CreditsActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider
        ) = BankListRepository(context, apiRepository, rxSchedulers)

        fun createBuyCreditsApiUseCase(
            context: CreditsActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider, sharedPreferencesRepository:
            SharedPreferencesRepository
        ) = SchedulerHolderRepository(context, apiRepository, rxSchedulers, sharedPreferencesRepository)

        // Returns ViewModelFactory.createCardPresenter() directly, and nothing from the activity
        // reaches it.
        fun createChargeApiUseCase() = ViewModelFactory.createCardPresenter()

        fun createCreditFromBankApiUseCase(
            context: CreditsActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository
        ) = PayWithBankUseCase(context, apiRepository, rxSchedulers, sharedPreferencesRepository)

        fun createCreditsModel(
            getUserBanksApiUseCase: UserBankListRequest,
            getCardListingsApiUseCase: CardListingRepository,
            getBankListApiUseCase: BankListRepository,
            buyCreditsApiUseCase: SchedulerHolderRepository,
            deleteSavedCardApiUseCase: DeleteSavedCardApiUseCase,
            chargeApiUseCase: ChargeRepository,
            submitBirthdayApiUseCase: BirthdayRepository,
            submitOtpApiUseCase: OtpRepository,
            creditFromBankApiUseCase: PayWithBankUseCase,
            bankDetailApiUseCase: BankDetailApiUseCase,
            deleteBankApiUseCase: DeleteBankApiUseCase,
            sharedPreferencesRepository: SharedPreferencesRepository,
            networkStateUseCase: NetworkConnectivityChecker
        ) = BankPaymentModel(getUserBanksApiUseCase, getCardListingsApiUseCase,
            getBankListApiUseCase, buyCreditsApiUseCase, deleteSavedCardApiUseCase,
            chargeApiUseCase, submitBirthdayApiUseCase, submitOtpApiUseCase, creditFromBankApiUseCase,
            bankDetailApiUseCase, deleteBankApiUseCase, sharedPreferencesRepository, networkStateUseCase)

        // The argument order here is the BankPaymentPresenter constructor order, with the view
        // last.
        fun createCreditsPresenter(
            model: BankPaymentModel,
            navigation: Navigation,
            loaderNavigation: LoaderNavigation,
            firebaseUtils: FirebaseUtils,
            view: CreditsActivity2
        ) = BankPaymentPresenter(model, navigation, loaderNavigation, firebaseUtils, view)

        // The no-argument construction alone does not attach the view to any activity.
        fun createCreditsView() = CreditsActivity2()

        fun createDeleteBankApiUseCase(
            context: CreditsActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider
        ) = DeleteBankApiUseCase(context, apiRepository, rxSchedulers)

        fun createDeleteSavedCardApiUseCase(
            context: CreditsActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository
        ) = DeleteSavedCardApiUseCase(context, apiRepository, rxSchedulers, sharedPreferencesRepository)

        fun createFirebaseUtils(activity: CreditsActivity) = FirebaseUtils(activity)

        fun createGetCardListingsApiUseCase(
            context: CreditsActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider,
            sharedPreferencesRepository: SharedPreferencesRepository
        ) = CardListingRepository(context, apiRepository, rxSchedulers, sharedPreferencesRepository)

        fun createGetUserBanksApiUseCase(
            context: CreditsActivity,
            apiRepository: ApiClient,
            rxSchedulers: SchedulerProvider
        ) = UserBankListRequest(context, apiRepository, rxSchedulers)

        fun createLoaderNavigation(navigation: Navigation) = LoaderNavigation(navigation)

        // ActivityNavigator receives both the activity and that same activity's
        // supportFragmentManager. The explicit Navigation return type hides the concrete class
        // from callers.
        fun createNavigation(activity: CreditsActivity): Navigation =
            ActivityNavigator(activity, activity.supportFragmentManager)

        fun createNetworkStateUseCase(context: CreditsActivity) = NetworkConnectivityChecker(context)

        // Like createChargeApiUseCase, this goes straight to a ViewModelFactory helper and uses no
        // activity or network arguments.
        fun createSubmitBirthdayApiUseCase() = ViewModelFactory.createProfilePresenter()

        // Same pattern as createSubmitBirthdayApiUseCase, using a different ViewModelFactory
        // helper.
        fun createSubmitOtpApiUseCase() = ViewModelFactory.createSettingsPresenter()

    }
}
