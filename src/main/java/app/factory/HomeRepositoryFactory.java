/*
 * Each get reads the activity, ApiClient, SchedulerProvider and SharedPreferencesRepository
 * providers in that order and hands the values to provideRepository, whose null-checked result is
 * returned. The request it yields is one of HomeComponentFactory's inputs.
 */
package app.factory;

import com.lorberix.ui.home.HomeActivity;

import javax.inject.Provider;

import app.network.ApiClient;

import app.core2.SharedPreferencesRepository;

import app.di2.Factory;
import app.di2.Preconditions;

import app.schedulers.SchedulerProvider;

/**
 * Produces a GameDetailsRequest via HomeModule.provideCallCurrentOrMelraVexApiUseCase. It
 * takes the same four inputs as the other request factories here.
 */
public final class HomeRepositoryFactory implements Factory<app.network.requests.GameDetailsRequest> {
    private final Provider<HomeActivity> activity;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<SharedPreferencesRepository> userPrefsProvider;

    /**
     * Stores the providers without reading them; building the factory asks for no dependency.
     */
    public HomeRepositoryFactory(Provider<HomeActivity> activity,
                                 Provider<ApiClient> apiClientProvider,
                                 Provider<SchedulerProvider> schedulerProvider,
                                 Provider<SharedPreferencesRepository> userPrefsProvider) {
        this.activity = activity;
        this.apiClientProvider = apiClientProvider;
        this.schedulerProvider = schedulerProvider;
        this.userPrefsProvider = userPrefsProvider;
    }

    /**
     * A provider that throws stops the remaining reads, since Java evaluates arguments left to
     * right, and HomeModule is then not called.
     */
    @Override
    public app.network.requests.GameDetailsRequest get() {
        return provideRepository(activity.get(), apiClientProvider.get(), schedulerProvider.get(), userPrefsProvider.get());
    }

    /**
     * Static shorthand for the constructor with identical arguments.
     */
    public static HomeRepositoryFactory create(Provider<HomeActivity> activity,
                                               Provider<ApiClient> apiClientProvider,
                                               Provider<SchedulerProvider> schedulerProvider,
                                               Provider<SharedPreferencesRepository> userPrefsProvider) {
        return new HomeRepositoryFactory(activity, apiClientProvider, schedulerProvider, userPrefsProvider);
    }

    public static app.network.requests.GameDetailsRequest provideRepository(HomeActivity activity,
            ApiClient apiClient, SchedulerProvider schedulerProvider, SharedPreferencesRepository userPrefs) {
        return Preconditions.checkNotNullWithMessage(HomeModule.provideCallCurrentOrMelraVexApiUseCase(activity, apiClient, schedulerProvider, userPrefs),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
