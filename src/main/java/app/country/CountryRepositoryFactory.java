/*
 * Builds the CountrySelectModel from four inputs: a CountrySelectionStore, a CountryRepository, a
 * UserProfileUpdateRequest (the type CountrySelectViewModelFactory builds) and a
 * CountryOptInRepository (the type CountrySelectInteractorFactory builds). get() resolves each
 * Provider on every call and passes the results to the static provideCountryRepository. That
 * method delegates to CountrySelectModule.createModel and rejects a null result.
 */
package app.country;

import app.countries.CountryRepository;
import app.countries.CountrySelectionStore;
import app.di2.Factory;
import app.di2.Preconditions;
import app.network.requests.CountryOptInRepository;
import app.network.requests.UserProfileUpdateRequest;
import javax.inject.Provider;

public final class CountryRepositoryFactory implements Factory<CountrySelectModel> {
    /**
     * Supplies the CountrySelectionStore, which is the first argument to createModel. Each field
     * here carries the type in its generic parameter, so wire the fields by type and not by field
     * name.
     */
    private final Provider<CountrySelectionStore> activityProvider;

    private final Provider<CountryRepository> preferencesProvider;

    private final Provider<UserProfileUpdateRequest> interactorProvider;

    private final Provider<CountryOptInRepository> schedulerProvider;

    public CountryRepositoryFactory(Provider<CountrySelectionStore> activityProvider, Provider<CountryRepository> preferencesProvider, Provider<UserProfileUpdateRequest> interactorProvider, Provider<CountryOptInRepository> schedulerProvider) {
        this.activityProvider = activityProvider;
        this.preferencesProvider = preferencesProvider;
        this.interactorProvider = interactorProvider;
        this.schedulerProvider = schedulerProvider;
    }

    public static CountryRepositoryFactory create(Provider<CountrySelectionStore> activityProvider, Provider<CountryRepository> preferencesProvider, Provider<UserProfileUpdateRequest> interactorProvider, Provider<CountryOptInRepository> schedulerProvider) {
        return new CountryRepositoryFactory(activityProvider, preferencesProvider, interactorProvider, schedulerProvider);
    }

    @Override
    public CountrySelectModel get() {
        return provideCountryRepository(activityProvider.get(), preferencesProvider.get(), interactorProvider.get(), schedulerProvider.get());
    }

    /**
     * Can be called without a factory instance. The arguments must stay in createModel's order:
     * store, repository, profile request, opt-in repository. A null from the module fails here
     * with the quoted message and is never returned to callers.
     */
    public static CountrySelectModel provideCountryRepository(CountrySelectionStore activity, CountryRepository preferences, UserProfileUpdateRequest interactor, CountryOptInRepository scheduler) {
        return Preconditions.checkNotNullWithMessage(CountrySelectModule.createModel(activity, preferences, interactor, scheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
