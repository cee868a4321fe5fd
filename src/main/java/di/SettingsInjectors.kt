/*
 * Builds a map, keyed by activity class, from each settings-menu activity to an injector that
 * fills that activity's view and presenter fields. The ambassador, FAQ and submit-question entries
 * wire their objects with direct constructor and module calls. The settings, rate-us and referral
 * entries first build a chain of providers, most of them wrapped by DoubleCheck, then pass the
 * results to static injector helpers. Every entry draws on the component's shared members, such as
 * remote config, preferences, API client and schedulers. Objects tied to a screen are built inside
 * that screen's lambda, so each run of the lambda makes its own set.
 */
package di

import app.ambassador.AmbassadorModel
import app.ambassador.AmbassadorPresenter
import app.ambassador.AmbassadorView
import app.di2.DoubleCheck
import app.di2.InstanceFactory
import app.faq.FaqModule
import app.faq.FaqPresenter
import app.game.ShareAppLinkUseCase
import app.navigation.ActivityNavigator
import app.rateus.di.*
import app.referral.di.*
import app.submitquestion.SubmitQuestionModule
import com.lorberix.models.scarlet.GameStatusRepository
import com.lorberix.ui.become_ambassador.BecomeAmbassadorActivity
import com.lorberix.ui.faq.FaqActivity
import com.lorberix.ui.rateus.RateUsActivity
import com.lorberix.ui.referral_code.ReferralCodeActivity
import com.lorberix.ui.settings.SettingsActivity
import com.lorberix.ui.submitquestion.SubmitQuestionActivity
import dagger.android.AndroidInjector
import javax.inject.Provider
import settings.*

/** The injectors of the settings-menu screens (ambassador, settings, FAQ, rate us, referral code, submit a question), in the style of the component's own (see DaggerBillingManagerComponent). */
internal fun DaggerBillingManagerComponent.settingsInjectors(): Map<Class<*>, Provider<AndroidInjector.Factory<*>>> = mapOf(
    injector<BecomeAmbassadorActivity> { activity ->
        val view = AmbassadorView()
        // The same view instance goes to the activity field and to the presenter on the next line,
        // so the presenter drives the view the activity holds.
        activity.becomeAmbassadorView = view
        // The model reads the component's remote config, and the navigator gets both the activity
        // and its support fragment manager.
        activity.becomeAmbassadorPresenter = AmbassadorPresenter(view, AmbassadorModel(remoteConfig), ActivityNavigator(activity, activity.supportFragmentManager))
    },
    injector<SettingsActivity> { activity ->
        val activityProvider = InstanceFactory.of(activity)
        // GameStatusRepository is passed as the object itself, wrapped by InstanceFactory so it
        // can go to the view-model factory alongside the other providers.
        val gameStatusRepositoryProvider = InstanceFactory.of(GameStatusRepository)
        // ShareAppLinkUseCase is built from the component's preferences value rather than from
        // preferencesProvider.
        val shareAppLinkUseCaseProvider = DoubleCheck.wrap(Provider { ShareAppLinkUseCase(preferences) })
        val settingsViewProvider = DoubleCheck.wrap(SettingsDefaultsFactory.create())
        val navigationProvider = DoubleCheck.wrap(SettingsServiceFactory.create(activityProvider))
        // Declared after navigationProvider because its factory takes that provider; each val in
        // this block can only use providers declared above it.
        val loaderNavigationProvider = DoubleCheck.wrap(SettingsClientFactory.create(navigationProvider))
        val toggleSoundsUseCaseProvider = DoubleCheck.wrap(SettingsPreferencesFactory.create(preferencesProvider))
        val logOutRequestProvider = DoubleCheck.wrap(SettingsPresenterFactory.create(activityProvider, apiClientProvider, schedulersProvider))
        val becomeMemberRepositoryProvider = DoubleCheck.wrap(SettingsControllerFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
        val networkConnectivityCheckerProvider = DoubleCheck.wrap(SettingsStoreFactory.create(activityProvider))
        // Of its ten providers, three come from the component (preferences, country selection,
        // remote config) and seven are built in this lambda.
        val settingsInteractorProvider = DoubleCheck.wrap(SettingsViewModelFactory.create(activityProvider, toggleSoundsUseCaseProvider, preferencesProvider, countrySelectionProvider, logOutRequestProvider, gameStatusRepositoryProvider, remoteConfigProvider, shareAppLinkUseCaseProvider, becomeMemberRepositoryProvider, networkConnectivityCheckerProvider))

        // settingsViewProvider.get() is called here and again on the next line; both calls go
        // through one DoubleCheck wrapper, which decides whether injectDefaults and the presenter
        // receive the same object.
        SettingsActivityInjector.injectDefaults(activity, settingsViewProvider.get())
        SettingsActivityInjector.injectModel(activity, SettingsPresenter(settingsViewProvider.get(), settingsInteractorProvider.get(), navigationProvider.get(), loaderNavigationProvider.get()))
    },
    injector<FaqActivity> { activity ->
        val view = FaqModule.provideView()
        activity.faqView = view
        activity.faqPresenter = FaqPresenter(view, FaqModule.provideModel(FaqModule.provideUseCase(activity)), FaqModule.provideNavigation(activity))
    },
    injector<RateUsActivity> { activity ->
        val activityProvider = InstanceFactory.of(activity)
        // Both getInstance factories in this block take no arguments, so the rate-us view and the
        // play-store navigation are made without the activity or any other provider.
        val rateUsViewProvider = DoubleCheck.wrap(RateUsSingletonConfigFactory.getInstance())
        val feedbackRequestProvider = DoubleCheck.wrap(RateUsQuadFactory.create(activityProvider, apiClientProvider, schedulersProvider, preferencesProvider))
        val rateUsModelProvider = DoubleCheck.wrap(RateUsChainFactory.create(feedbackRequestProvider))
        val playStoreNavigationProvider = DoubleCheck.wrap(RateUsSingletonFactory.getInstance())
        val navigationProvider = DoubleCheck.wrap(RateUsProviderFactory.create(activityProvider))
        // The presenter provider takes all four providers above plus the component's preferences,
        // so it has to be declared last.
        val rateUsPresenterProvider = DoubleCheck.wrap(RateUsQuintFactory.create(rateUsModelProvider, rateUsViewProvider, playStoreNavigationProvider, navigationProvider, preferencesProvider))

        RateUsMembersInjector.injectSecondary(activity, rateUsViewProvider.get())
        RateUsMembersInjector.injectPrimary(activity, rateUsPresenterProvider.get())
    },
    injector<ReferralCodeActivity> { activity ->
        val activityProvider = InstanceFactory.of(activity)
        val referralViewProvider = DoubleCheck.wrap(ReferralRouterFactory.create())
        val navigationProvider = DoubleCheck.wrap(ReferralPlatformFactory.create(activityProvider))
        val networkConnectivityCheckerProvider = DoubleCheck.wrap(ReferralRepositoryFactory.create(activityProvider))
        val sendReferralCodeUseCaseProvider = DoubleCheck.wrap(ReferralViewFactory.create(activityProvider, apiClientProvider, schedulersProvider))
        val referralModelProvider = DoubleCheck.wrap(ReferralModelFactory.create(networkConnectivityCheckerProvider, sendReferralCodeUseCaseProvider, remoteConfigProvider))
        val referralPresenterProvider = DoubleCheck.wrap(ReferralPresenterFactory.create(referralViewProvider, navigationProvider, referralModelProvider))

        ReferralActivityInjector.injectRouter(activity, referralViewProvider.get())
        ReferralActivityInjector.injectPresenter(activity, referralPresenterProvider.get())
    },
    injector<SubmitQuestionActivity> { activity ->
        val view = SubmitQuestionModule.provideView()
        // One navigation object is made and used twice: it is passed to the presenter and also
        // wrapped by provideLoaderNavigation.
        val navigation = SubmitQuestionModule.provideNavigation(activity)
        // These use cases take the component's apiClient and schedulers values directly, not their
        // providers as in the rate-us and referral blocks.
        val model = SubmitQuestionModule.provideSubmitQuestionModel(
            SubmitQuestionModule.provideApiUseCase(activity, apiClient, schedulers),
            SubmitQuestionModule.provideCategoryListUseCase(activity, apiClient, schedulers),
            SubmitQuestionModule.provideNetworkStateUseCase(activity)
        )
        activity.submitQuestionView = view
        activity.submitQuestionPresenter = SubmitQuestionModule.providePresenter(navigation, SubmitQuestionModule.provideLoaderNavigation(navigation), model, view)
    },
)
