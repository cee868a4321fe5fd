/*
 * Supplies a LoaderNavigation by taking a Navigation from its Provider and passing it to
 * HomeModule.provideLoaderNavigation; HomeModuleFactory takes this type as an input.
 */
package app.factory;

import app.base.LoaderNavigation;

import app.navigation.Navigation;

import javax.inject.Provider;

import app.di2.Factory;
import app.di2.Preconditions;

public final class HomeAnalyticsFactory implements Factory<LoaderNavigation> {
    private final Provider<Navigation> navigationProvider;

    public HomeAnalyticsFactory(Provider<Navigation> navigationProvider) {
        this.navigationProvider = navigationProvider;
    }

    @Override
    public LoaderNavigation get() {
        return provideAnalytics(navigationProvider.get());
    }

    public static HomeAnalyticsFactory create(Provider<Navigation> navigationProvider) {
        return new HomeAnalyticsFactory(navigationProvider);
    }

    /**
     * Usable without an instance; the module's result goes through
     * Preconditions.checkNotNullWithMessage, whose message says null may not be returned, and that
     * call's result is returned.
     */
    public static LoaderNavigation provideAnalytics(Navigation navigation) {
        return Preconditions.checkNotNullWithMessage(HomeModule.provideLoaderNavigation(navigation),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
