/*
 * Supplies a WatchAsGuestRequest, one of HomeComponentFactory's inputs, from four providers: the
 * activity, an ApiClient, a SchedulerProvider and a SharedPreferencesRepository. get reads them in
 * that order and calls provideNavigator. provideNavigator delegates to
 * HomeModule.provideWatchAsGuestApiUseCase and checks the result for null.
 */
package app.factory;

import com.lorberix.ui.home.HomeActivity;

import javax.inject.Provider;

import app.network.ApiClient;

import app.core2.SharedPreferencesRepository;

import app.di2.Factory;
import app.di2.Preconditions;

import app.schedulers.SchedulerProvider;

public final class HomeNavigatorFactory implements Factory<app.network.requests.WatchAsGuestRequest> {
    private final Provider<HomeActivity> activity;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<SharedPreferencesRepository> userPrefsProvider;

    /**
     * Stores the providers only; none is read until get.
     */
    public HomeNavigatorFactory(Provider<HomeActivity> activity,
                                Provider<ApiClient> apiClientProvider,
                                Provider<SchedulerProvider> schedulerProvider,
                                Provider<SharedPreferencesRepository> userPrefsProvider) {
        this.activity = activity;
        this.apiClientProvider = apiClientProvider;
        this.schedulerProvider = schedulerProvider;
        this.userPrefsProvider = userPrefsProvider;
    }

    /**
     * Each call reads all four providers again; whether that yields new objects depends on the
     * providers themselves.
     */
    @Override
    public app.network.requests.WatchAsGuestRequest get() {
        return provideNavigator(activity.get(), apiClientProvider.get(), schedulerProvider.get(), userPrefsProvider.get());
    }

    /**
     * Static shorthand for the constructor.
     */
    public static HomeNavigatorFactory create(Provider<HomeActivity> activity,
                                              Provider<ApiClient> apiClientProvider,
                                              Provider<SchedulerProvider> schedulerProvider,
                                              Provider<SharedPreferencesRepository> userPrefsProvider) {
        return new HomeNavigatorFactory(activity, apiClientProvider, schedulerProvider, userPrefsProvider);
    }

    public static app.network.requests.WatchAsGuestRequest provideNavigator(HomeActivity activity,
            ApiClient apiClient, SchedulerProvider schedulerProvider, SharedPreferencesRepository userPrefs) {
        return Preconditions.checkNotNullWithMessage(HomeModule.provideWatchAsGuestApiUseCase(activity, apiClient, schedulerProvider, userPrefs),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
