package app.dashes.di;

import app.game.GetDashesUseCase;
import app.schedulers.SchedulerProvider;
import app.core2.SharedPreferencesRepository;
import kk.a_2;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Builds GetDashesUseCase from the scheduler provider and the shared-preferences repository.
 */
public final class DashesStoreFactory implements c_2<GetDashesUseCase> {
    private final a_2<SchedulerProvider> storageProvider;

    private final a_2<SharedPreferencesRepository> networkProvider;

    public DashesStoreFactory(a_2<SchedulerProvider> storageProvider,
                              a_2<SharedPreferencesRepository> networkProvider) {

        this.storageProvider = storageProvider;
        this.networkProvider = networkProvider;
    }

    public static DashesStoreFactory create(
            a_2<SchedulerProvider> storageProvider,
            a_2<SharedPreferencesRepository> networkProvider) {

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
