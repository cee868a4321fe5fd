/*
 * Assembles the CountrySelectionPresenter from a CountrySelectModel, a Navigation, a
 * LoaderNavigation and a CountrySelectFragment. These are the types built by
 * CountryRepositoryFactory, CountrySelectNavigatorFactory, CountrySelectPreferencesFactory and
 * CountrySelectRouterFactory. get() resolves all four providers per call and passes them to
 * CountrySelectModule.createPresenter through the static providePresenter. The presenter and
 * fragment are the values that CountrySelectActivity_MembersInjector writes into the activity.
 */
package app.country;

import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;
import app.base.LoaderNavigation;
import javax.inject.Provider;

public final class CountrySelectPresenterFactory implements Factory<CountrySelectionPresenter> {
    private final Provider<CountrySelectModel> repositoryProvider;

    private final Provider<Navigation> navigatorProvider;

    private final Provider<LoaderNavigation> preferencesProvider;

    private final Provider<CountrySelectFragment> routerProvider;

    public CountrySelectPresenterFactory(Provider<CountrySelectModel> repositoryProvider, Provider<Navigation> navigatorProvider, Provider<LoaderNavigation> preferencesProvider, Provider<CountrySelectFragment> routerProvider) {
        this.repositoryProvider = repositoryProvider;
        this.navigatorProvider = navigatorProvider;
        this.preferencesProvider = preferencesProvider;
        this.routerProvider = routerProvider;
    }

    public static CountrySelectPresenterFactory create(Provider<CountrySelectModel> repositoryProvider, Provider<Navigation> navigatorProvider, Provider<LoaderNavigation> preferencesProvider, Provider<CountrySelectFragment> routerProvider) {
        return new CountrySelectPresenterFactory(repositoryProvider, navigatorProvider, preferencesProvider, routerProvider);
    }

    @Override
    public CountrySelectionPresenter get() {
        return providePresenter(repositoryProvider.get(), navigatorProvider.get(), preferencesProvider.get(), routerProvider.get());
    }

    /**
     * The argument order must stay model, navigation, loader navigation, fragment, which matches
     * createPresenter's parameters. A null presenter throws with the quoted message.
     */
    public static CountrySelectionPresenter providePresenter(CountrySelectModel repository, Navigation navigator, LoaderNavigation preferences, CountrySelectFragment router) {
        return Preconditions.checkNotNullWithMessage(CountrySelectModule.createPresenter(repository, navigator, preferences, router), "Cannot return null from a non-@Nullable @Provides method");
    }
}
