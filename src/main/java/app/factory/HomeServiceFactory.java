/*
 * Supplies a SchedulerHolder, one of HomeComponentFactory's inputs, through
 * HomeModule.provideCallGetLiveUsersCountUseCase. get reads the activity, ApiClient,
 * SchedulerProvider and SharedPreferencesRepository providers in that order, and provideService
 * forwards the values and null-checks the result.
 */
package app.factory;

import com.lorberix.ui.home.HomeActivity;

import javax.inject.Provider;

import app.network.ApiClient;

import app.network.requests.SchedulerHolder;

import app.core2.SharedPreferencesRepository;

import app.di2.Factory;
import app.di2.Preconditions;

import app.schedulers.SchedulerProvider;

public final class HomeServiceFactory implements Factory<SchedulerHolder> {
    private final Provider<HomeActivity> activity;

    private final Provider<ApiClient> apiClientProvider;

    private final Provider<SchedulerProvider> schedulerProvider;

    private final Provider<SharedPreferencesRepository> userPrefsProvider;

    /**
     * Only stores the providers; none is read before get.
     */
    public HomeServiceFactory(Provider<HomeActivity> activity,
                              Provider<ApiClient> apiClientProvider,
                              Provider<SchedulerProvider> schedulerProvider,
                              Provider<SharedPreferencesRepository> userPrefsProvider) {
        this.activity = activity;
        this.apiClientProvider = apiClientProvider;
        this.schedulerProvider = schedulerProvider;
        this.userPrefsProvider = userPrefsProvider;
    }

    /**
     * Every call reads all four providers anew, and an exception from one skips the rest and the
     * module call.
     */
    @Override
    public SchedulerHolder get() {
        return provideService(activity.get(), apiClientProvider.get(), schedulerProvider.get(), userPrefsProvider.get());
    }

    /**
     * Static shorthand for the constructor, with the same argument order.
     */
    public static HomeServiceFactory create(Provider<HomeActivity> activity,
                                            Provider<ApiClient> apiClientProvider,
                                            Provider<SchedulerProvider> schedulerProvider,
                                            Provider<SharedPreferencesRepository> userPrefsProvider) {
        return new HomeServiceFactory(activity, apiClientProvider, schedulerProvider, userPrefsProvider);
    }

    public static SchedulerHolder provideService(HomeActivity activity, ApiClient apiClient,
            SchedulerProvider schedulerProvider, SharedPreferencesRepository userPrefs) {
        return Preconditions.checkNotNullWithMessage(HomeModule.provideCallGetLiveUsersCountUseCase(activity, apiClient, schedulerProvider, userPrefs),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
