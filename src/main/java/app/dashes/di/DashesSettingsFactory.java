package app.dashes.di;

import app.navigation.Navigation;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Builds the DashesPresenter from the model, navigation and view providers, resolving each one
 * again on every get().
 */
public final class DashesSettingsFactory implements c_2<DashesPresenter> {
    private final Provider<DashesModel> repositoryProvider;

    private final Provider<Navigation> platformProvider;

    private final Provider<DashesView> navigatorProvider;

    public DashesSettingsFactory(Provider<DashesModel> repositoryProvider,
                                 Provider<Navigation> platformProvider,
                                 Provider<DashesView> navigatorProvider) {

        this.repositoryProvider = repositoryProvider;
        this.platformProvider = platformProvider;
        this.navigatorProvider = navigatorProvider;
    }

    public static DashesSettingsFactory create(
            Provider<DashesModel> repositoryProvider,
            Provider<Navigation> platformProvider,
            Provider<DashesView> navigatorProvider) {

        return new DashesSettingsFactory(repositoryProvider,
                platformProvider, navigatorProvider);
    }

    public static DashesPresenter provideSettings(DashesModel repository,
                                      Navigation platform,
                                      DashesView navigator) {

        return e_2.c(
                DashesModule.createPresenter(repository, platform, navigator),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public DashesPresenter get() {
        return provideSettings(repositoryProvider.get(),
                platformProvider.get(), navigatorProvider.get());
    }
}
