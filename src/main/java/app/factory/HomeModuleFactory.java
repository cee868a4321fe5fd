/*
 * Builds a GamePresenter from nine providers. Each get reads every provider once and passes the
 * values to HomeModule.provideHomePresenter through provideModule, which checks the result for
 * null. Its inputs join the outputs of other factories here: the GameHomePresenter from
 * HomeComponentFactory, the LoaderNavigation from HomeAnalyticsFactory and the HomeFragment from
 * HomeSettingsFactory. The GamePresenter it makes is the type that
 * HomeActivity_MembersInjector.injectGamePresenter stores into HomeActivity.
 */
package app.factory;

import app.base.LoaderNavigation;

import app.navigation.Navigation;

import javax.inject.Provider;

import app.core3.ErrorReporter;

import app.core2.AnalyticsTracker;
import app.core2.SharedPreferencesRepository;

import app.playstore.PlayStoreNavigation;

import app.di2.Factory;
import app.di2.Preconditions;

public final class HomeModuleFactory implements Factory<GamePresenter> {
    /**
     * Yields the type HomeComponentFactory produces, the first argument handed to HomeModule.
     */
    private final Provider<GameHomePresenter> gameHomePresenterProvider;

    private final Provider<AnalyticsTracker> analyticsTrackerProvider;

    private final Provider<ErrorReporter> errorReporterProvider;

    private final Provider<Navigation> navigationProvider;

    /**
     * Yields a LoaderNavigation, the type HomeAnalyticsFactory produces, passed next to the plain
     * Navigation above.
     */
    private final Provider<LoaderNavigation> analyticsProvider;

    private final Provider<PlayStoreNavigation> playStoreNavigationProvider;

    private final Provider<SharedPreferencesRepository> userPrefsProvider;

    private final Provider<app.countries.CountryRepository> countryRepositoryProvider;

    /**
     * Yields a HomeFragment, the type HomeSettingsFactory produces and
     * HomeActivity_MembersInjector.injectHomeFragment stores; it is HomeModule's last argument.
     */
    private final Provider<HomeFragment> settingsProvider;

    /**
     * Only stores the providers; nothing is obtained from them until get.
     */
    public HomeModuleFactory(Provider<GameHomePresenter> gameHomePresenterProvider,
                             Provider<AnalyticsTracker> analyticsTrackerProvider,
                             Provider<ErrorReporter> errorReporterProvider,
                             Provider<Navigation> navigationProvider,
                             Provider<LoaderNavigation> analyticsProvider,
                             Provider<PlayStoreNavigation> playStoreNavigationProvider,
                             Provider<SharedPreferencesRepository> userPrefsProvider,
                             Provider<app.countries.CountryRepository> countryRepositoryProvider,
                             Provider<HomeFragment> settingsProvider) {
        this.gameHomePresenterProvider = gameHomePresenterProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
        this.errorReporterProvider = errorReporterProvider;
        this.navigationProvider = navigationProvider;
        this.analyticsProvider = analyticsProvider;
        this.playStoreNavigationProvider = playStoreNavigationProvider;
        this.userPrefsProvider = userPrefsProvider;
        this.countryRepositoryProvider = countryRepositoryProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Reads the nine providers left to right. An exception from any one of them skips the
     * remaining reads and the module call.
     */
    @Override
    public GamePresenter get() {
        return provideModule(gameHomePresenterProvider.get(), analyticsTrackerProvider.get(), errorReporterProvider.get(), navigationProvider.get(), analyticsProvider.get(), playStoreNavigationProvider.get(), userPrefsProvider.get(), countryRepositoryProvider.get(), settingsProvider.get());
    }

    /**
     * Static shorthand for the constructor, with the same argument order.
     */
    public static HomeModuleFactory create(Provider<GameHomePresenter> gameHomePresenterProvider,
                                           Provider<AnalyticsTracker> analyticsTrackerProvider,
                                           Provider<ErrorReporter> errorReporterProvider,
                                           Provider<Navigation> navigationProvider,
                                           Provider<LoaderNavigation> analyticsProvider,
                                           Provider<PlayStoreNavigation> playStoreNavigationProvider,
                                           Provider<SharedPreferencesRepository> userPrefsProvider,
                                           Provider<app.countries.CountryRepository> countryRepositoryProvider,
                                           Provider<HomeFragment> settingsProvider) {
        return new HomeModuleFactory(gameHomePresenterProvider, analyticsTrackerProvider, errorReporterProvider, navigationProvider, analyticsProvider, playStoreNavigationProvider, userPrefsProvider, countryRepositoryProvider, settingsProvider);
    }

    public static GamePresenter provideModule(GameHomePresenter gameHomePresenter,
            AnalyticsTracker analyticsTracker, ErrorReporter errorReporter, Navigation navigation,
            LoaderNavigation analytics, PlayStoreNavigation playStoreNavigation, SharedPreferencesRepository userPrefs,
            app.countries.CountryRepository countryRepository, HomeFragment settings) {
        return Preconditions.checkNotNullWithMessage(HomeModule.provideHomePresenter(gameHomePresenter, analyticsTracker, errorReporter, navigation, analytics, playStoreNavigation, userPrefs, countryRepository, settings),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
