package app.dashes.di;

import app.navigation.Navigation;
import kk.a_2;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Builds the DashesPresenter from the model, navigation and view providers, resolving each one
 * again on every get().
 */
public final class DashesSettingsFactory implements c_2<DashesPresenter> {
    private final a_2<DashesModel> repositoryProvider;

    private final a_2<Navigation> platformProvider;

    private final a_2<DashesView> navigatorProvider;

    public DashesSettingsFactory(a_2<DashesModel> repositoryProvider,
                                 a_2<Navigation> platformProvider,
                                 a_2<DashesView> navigatorProvider) {

        this.repositoryProvider = repositoryProvider;
        this.platformProvider = platformProvider;
        this.navigatorProvider = navigatorProvider;
    }

    public static DashesSettingsFactory create(
            a_2<DashesModel> repositoryProvider,
            a_2<Navigation> platformProvider,
            a_2<DashesView> navigatorProvider) {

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
