/*
 * Supplies a PlayGameRequest, one of HomeComponentFactory's inputs, through
 * HomeModule.provideCallPlayGameApiUseCase. get reads five providers in field order and
 * provideUseCase forwards the values and null-checks the result.
 */
package app.factory;

import com.lorberix.ui.home.HomeActivity;

import javax.inject.Provider;

import app.network.ApiClient;

import app.core3.ErrorReporter;

import app.core2.SharedPreferencesRepository;

import app.di2.Factory;
import app.di2.Preconditions;

import app.schedulers.SchedulerProvider;

public final class HomeUseCaseFactory implements Factory<app.network.requests.PlayGameRequest> {
    private final Provider<HomeActivity> activity;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    /**
     * Unlike the other four-input request factories here, this one also passes an ErrorReporter,
     * fourth in order, between the SchedulerProvider and the SharedPreferencesRepository.
     */
    private final Provider<ErrorReporter> errorReporterProvider;

    private final Provider<SharedPreferencesRepository> userPrefsProvider;

    /**
     * Stores the five providers without reading any of them.
     */
    public HomeUseCaseFactory(Provider<HomeActivity> activity,
                              Provider<ApiClient> apiClientProvider,
                              Provider<SchedulerProvider> schedulerProvider,
                              Provider<ErrorReporter> errorReporterProvider,
                              Provider<SharedPreferencesRepository> userPrefsProvider) {
        this.activity = activity;
        this.apiClientProvider = apiClientProvider;
        this.schedulerProvider = schedulerProvider;
        this.errorReporterProvider = errorReporterProvider;
        this.userPrefsProvider = userPrefsProvider;
    }

    /**
     * All five providers are read on every call, left to right; one that throws stops the
     * remaining reads and the module call.
     */
    @Override
    public app.network.requests.PlayGameRequest get() {
        return provideUseCase(activity.get(), apiClientProvider.get(), schedulerProvider.get(), errorReporterProvider.get(), userPrefsProvider.get());
    }

    /**
     * Static shorthand for the constructor with the same five arguments in the same order.
     */
    public static HomeUseCaseFactory create(Provider<HomeActivity> activity,
                                            Provider<ApiClient> apiClientProvider,
                                            Provider<SchedulerProvider> schedulerProvider,
                                            Provider<ErrorReporter> errorReporterProvider,
                                            Provider<SharedPreferencesRepository> userPrefsProvider) {
        return new HomeUseCaseFactory(activity, apiClientProvider, schedulerProvider, errorReporterProvider, userPrefsProvider);
    }

    public static app.network.requests.PlayGameRequest provideUseCase(HomeActivity activity,
            ApiClient apiClient, SchedulerProvider schedulerProvider, ErrorReporter errorReporter,
            SharedPreferencesRepository userPrefs) {
        return Preconditions.checkNotNullWithMessage(HomeModule.provideCallPlayGameApiUseCase(activity, apiClient, schedulerProvider, errorReporter, userPrefs),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
