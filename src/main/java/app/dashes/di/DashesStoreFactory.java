package app.dashes.di;

import app.game.GetDashesUseCase;
import app.schedulers.SchedulerProvider;
import app.core2.SharedPreferencesRepository;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Builds GetDashesUseCase from the scheduler provider and the shared-preferences repository.
 */
public final class DashesStoreFactory implements c_2<GetDashesUseCase> {
    private final Provider<SchedulerProvider> storageProvider;

    private final Provider<SharedPreferencesRepository> networkProvider;

    public DashesStoreFactory(Provider<SchedulerProvider> storageProvider,
                              Provider<SharedPreferencesRepository> networkProvider) {

        this.storageProvider = storageProvider;
        this.networkProvider = networkProvider;
    }

    public static DashesStoreFactory create(
            Provider<SchedulerProvider> storageProvider,
            Provider<SharedPreferencesRepository> networkProvider) {

        return new DashesStoreFactory(storageProvider, networkProvider);
    }

    public static GetDashesUseCase provideStore(SchedulerProvider network,
                                      SharedPreferencesRepository storage) {

        return e_2.c(
                DashesModule.provideDashesUseCase(network, storage),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public GetDashesUseCase get() {
        // storageProvider holds the SchedulerProvider and networkProvider the preferences
        // repository, so this order matches provideStore's parameter types.
        return provideStore(storageProvider.get(), networkProvider.get());
    }
}
