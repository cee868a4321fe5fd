/*
 * Assembles the NotificationsListPresenter from a NotificationsInteractor, a Navigation, a
 * LoaderNavigation and a NotificationsView. These are the types built by
 * NotificationsViewModelFactory, NotificationsNavigatorFactory, NotificationsPreferencesFactory
 * and NotificationsRouterFactory. get() resolves all four on every call and passes them to
 * NotificationsModule.providePresenter through the static provideScreen, which rejects a null
 * result. The presenter and view are the values that NotificationsActivity_MembersInjector writes
 * into the activity.
 */
package app.notifications;

import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;
import app.base.LoaderNavigation;
import javax.inject.Provider;

public final class NotificationsScreenFactory implements Factory<NotificationsListPresenter> {
    /**
     * Each field carries the type in its generic parameter: preferencesProvider yields the
     * Navigation, interactorProvider yields the LoaderNavigation and routerProvider yields the
     * NotificationsView. Wire these fields by type.
     */
    private final Provider<NotificationsInteractor> featureProvider;

    private final Provider<Navigation> preferencesProvider;

    private final Provider<LoaderNavigation> interactorProvider;

    private final Provider<NotificationsView> routerProvider;

    public NotificationsScreenFactory(Provider<NotificationsInteractor> featureProvider, Provider<Navigation> preferencesProvider, Provider<LoaderNavigation> interactorProvider, Provider<NotificationsView> routerProvider) {
        this.featureProvider = featureProvider;
        this.preferencesProvider = preferencesProvider;
        this.interactorProvider = interactorProvider;
        this.routerProvider = routerProvider;
    }

    public static NotificationsScreenFactory create(Provider<NotificationsInteractor> featureProvider, Provider<Navigation> preferencesProvider, Provider<LoaderNavigation> interactorProvider, Provider<NotificationsView> routerProvider) {
        return new NotificationsScreenFactory(featureProvider, preferencesProvider, interactorProvider, routerProvider);
    }

    @Override
    public NotificationsListPresenter get() {
        return provideScreen(featureProvider.get(), preferencesProvider.get(), interactorProvider.get(), routerProvider.get());
    }

    public static NotificationsListPresenter provideScreen(NotificationsInteractor feature, Navigation preferences, LoaderNavigation interactor, NotificationsView router) {
        return Preconditions.checkNotNullWithMessage(NotificationsModule.providePresenter(feature, preferences, interactor, router), "Cannot return null from a non-@Nullable @Provides method");
    }
}
