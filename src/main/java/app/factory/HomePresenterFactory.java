/*
 * Supplies the purchase use case that HomeComponentFactory takes as an input, from the activity,
 * an ApiClient, a SchedulerProvider and a SharedPreferencesRepository. get reads those four
 * providers in that order and providePresenter forwards the values to
 * HomeModule.provideAddCreditsPurchasedInGooglePlayUseCase, returning the null-checked result.
 */
package app.factory;

import com.lorberix.ui.home.HomeActivity;

import javax.inject.Provider;

import app.network.ApiClient;

import app.core2.SharedPreferencesRepository;

import app.di2.Factory;
import app.di2.Preconditions;

import app.schedulers.SchedulerProvider;

public final class HomePresenterFactory implements Factory<app.game.AddCreditsPurchasedInGooglePlayUseCase> {
    private final Provider<HomeActivity> activity;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<SharedPreferencesRepository> userPrefsProvider;

    /**
     * Keeps the providers unread, so creating the factory asks for no dependency.
     */
    public HomePresenterFactory(Provider<HomeActivity> activity,
                                Provider<ApiClient> apiClientProvider,
                                Provider<SchedulerProvider> schedulerProvider,
                                Provider<SharedPreferencesRepository> userPrefsProvider) {
        this.activity = activity;
        this.apiClientProvider = apiClientProvider;
        this.schedulerProvider = schedulerProvider;
        this.userPrefsProvider = userPrefsProvider;
    }

    /**
     * All four providers are read on every call, left to right; a provider that throws stops the
     * remaining reads and the module call.
     */
    @Override
    public app.game.AddCreditsPurchasedInGooglePlayUseCase get() {
        return providePresenter(activity.get(), apiClientProvider.get(), schedulerProvider.get(), userPrefsProvider.get());
    }

    /**
     * Static shorthand for the constructor with identical arguments.
     */
    public static HomePresenterFactory create(Provider<HomeActivity> activity,
                                              Provider<ApiClient> apiClientProvider,
                                              Provider<SchedulerProvider> schedulerProvider,
                                              Provider<SharedPreferencesRepository> userPrefsProvider) {
        return new HomePresenterFactory(activity, apiClientProvider, schedulerProvider, userPrefsProvider);
    }

    public static app.game.AddCreditsPurchasedInGooglePlayUseCase providePresenter(
            HomeActivity activity, ApiClient apiClient, SchedulerProvider schedulerProvider,
            SharedPreferencesRepository userPrefs) {
        return Preconditions.checkNotNullWithMessage(
                HomeModule.provideAddCreditsPurchasedInGooglePlayUseCase(activity, apiClient,
                        schedulerProvider, userPrefs),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
