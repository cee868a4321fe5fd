package app.referral.di;

import app.navigation.Navigation;
import javax.inject.Provider;
import app.di2.c_2;
import app.di2.e_2;

/**
 * Builds ReferralPresenter from the view, navigation and model providers, resolving each provider
 * again on every get().
 */
public final class ReferralPresenterFactory implements c_2<ReferralPresenter> {
    private final Provider<ReferralView> routerProvider;

    private final Provider<Navigation> platformProvider;

    private final Provider<ReferralModel> repositoryProvider;

    public ReferralPresenterFactory(Provider<ReferralView> routerProvider,
                                    Provider<Navigation> platformProvider,
                                    Provider<ReferralModel> repositoryProvider) {

        this.routerProvider = routerProvider;
        this.platformProvider = platformProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static ReferralPresenterFactory create(
            Provider<ReferralView> routerProvider,
            Provider<Navigation> platformProvider,
            Provider<ReferralModel> repositoryProvider) {

        return new ReferralPresenterFactory(routerProvider,
                platformProvider, repositoryProvider);
    }

    /**
     * Parameter order is view, navigation, model, unlike DashesSettingsFactory, which takes the
     * model first; the result passes through e_2.c.
     */
    public static ReferralPresenter providePresenter(ReferralView router,
                                       Navigation platform,
                                       ReferralModel repository) {

        return e_2.c(
                ReferralModule.createPresenter(router, platform, repository),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public ReferralPresenter get() {
        return providePresenter(routerProvider.get(),
                platformProvider.get(), repositoryProvider.get());
    }

}
