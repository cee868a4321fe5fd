/*
 * Builds the CountryOptInRepository from the country-select activity, an ApiClient, a
 * SchedulerProvider and SharedPreferencesRepository. get() pulls each Provider and passes the
 * values to the static provideInteractor. That method calls
 * CountrySelectModule.createUpdateCountryGameOptInsUseCase and refuses a null result. The
 * repository is one of the four inputs CountryRepositoryFactory needs to build CountrySelectModel.
 */
package app.country;

import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.network.requests.CountryOptInRepository;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.countryselect.CountrySelectActivity;
import app.core2.SharedPreferencesRepository;
import javax.inject.Provider;

/**
 * Supplies the CountryOptInRepository. routerProvider yields SharedPreferencesRepository, preferencesProvider yields
 * the SchedulerProvider, and repositoryProvider yields the ApiClient, so wire these fields by
 * type.
 */
public final class CountrySelectInteractorFactory implements Factory<CountryOptInRepository> {
    /**
     * This is the only dependency typed to the activity itself. get() resolves it on each call, so
     * the provider must be able to hand out the activity whenever a repository is requested.
     */
    private final Provider<CountrySelectActivity> activityProvider;

    private final Provider<ApiClient> repositoryProvider;

    private final Provider<SchedulerProvider> preferencesProvider;

    private final Provider<SharedPreferencesRepository> routerProvider;

    /**
     * Only stores the four providers; none of them is resolved until get() runs.
     */
    public CountrySelectInteractorFactory(Provider<CountrySelectActivity> activityProvider, Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> preferencesProvider, Provider<SharedPreferencesRepository> routerProvider) {
        this.activityProvider = activityProvider;
        this.repositoryProvider = repositoryProvider;
        this.preferencesProvider = preferencesProvider;
        this.routerProvider = routerProvider;
    }

    public static CountrySelectInteractorFactory create(Provider<CountrySelectActivity> activityProvider, Provider<ApiClient> repositoryProvider, Provider<SchedulerProvider> preferencesProvider, Provider<SharedPreferencesRepository> routerProvider) {
        return new CountrySelectInteractorFactory(activityProvider, repositoryProvider, preferencesProvider, routerProvider);
    }

    @Override
    public CountryOptInRepository get() {
        // Resolves all four providers each call, in this order: activity, ApiClient,
        // SchedulerProvider, SharedPreferencesRepository. This matches the module method's parameters, and nothing
        // is cached.
        return provideInteractor(activityProvider.get(), repositoryProvider.get(), preferencesProvider.get(), routerProvider.get());
    }

    /**
     * Static entry point that takes values that are already resolved. A null from the module
     * method throws with the quoted message instead of being returned.
     */
    public static CountryOptInRepository provideInteractor(CountrySelectActivity activity, ApiClient repository, SchedulerProvider preferences, SharedPreferencesRepository router) {
        return Preconditions.checkNotNullWithMessage(CountrySelectModule.createUpdateCountryGameOptInsUseCase(activity, repository, preferences, router), "Cannot return null from a non-@Nullable @Provides method");
    }
}
