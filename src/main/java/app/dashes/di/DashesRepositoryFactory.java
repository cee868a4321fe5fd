package app.dashes.di;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.game.GetDashesUseCase;
import app.game.ShareAppLinkUseCase;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Builds a DashesModel from the dashes use case, the analytics instance and the share-link use
 * case, resolving each provider on every get().
 */
public final class DashesRepositoryFactory implements c_2<DashesModel> {
    private final Provider<GetDashesUseCase> storeProvider;

    private final Provider<FirebaseAnalytics> analyticsProvider;

    private final Provider<ShareAppLinkUseCase> configProvider;

    public DashesRepositoryFactory(Provider<GetDashesUseCase> storeProvider,
                                   Provider<FirebaseAnalytics> analyticsProvider,
                                   Provider<ShareAppLinkUseCase> configProvider) {

        this.storeProvider = storeProvider;
        this.analyticsProvider = analyticsProvider;
        this.configProvider = configProvider;
    }

    public static DashesRepositoryFactory create(
            Provider<GetDashesUseCase> storeProvider,
            Provider<FirebaseAnalytics> analyticsProvider,
            Provider<ShareAppLinkUseCase> configProvider) {

        return new DashesRepositoryFactory(storeProvider,
                analyticsProvider, configProvider);
    }

    public static DashesModel provideRepository(GetDashesUseCase store,
                                                FirebaseAnalytics analytics,
                                                ShareAppLinkUseCase config) {

        return e_2.c(
                DashesModule.createModel(store, analytics, config),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DashesModel get() {
        return provideRepository(storeProvider.get(),
                analyticsProvider.get(), configProvider.get());
    }


}
