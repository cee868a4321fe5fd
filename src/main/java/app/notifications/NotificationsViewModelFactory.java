/*
 * Builds the NotificationsInteractor by passing the list request, toggle request, connectivity
 * checker and SharedPreferencesRepository to NotificationsModule.provideModel. It does this
 * through the static provideViewModel, which rejects a null result. The first three inputs are the
 * types made by NotificationsPresenterFactory, NotificationsAdapterFactory and
 * NotificationsFooterFactory. NotificationsScreenFactory takes the resulting interactor type as an
 * input.
 */
package app.notifications;

import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.game.NetworkConnectivityChecker;
import app.network.requests.NotificationListRequest;
import app.network.requests.SettingToggleRequest;
import javax.inject.Provider;

/**
 * Combines the list request, toggle request, connectivity checker and SharedPreferencesRepository into a
 * NotificationsInteractor. Each get() pulls every dependency afresh.
 */
public final class NotificationsViewModelFactory implements Factory<NotificationsInteractor> {
    /**
     * Yields a NotificationListRequest. The field names here do not match the types they hold, so
     * read the generic type when wiring.
     */
    private final Provider<NotificationListRequest> presenterProvider;

    private final Provider<SettingToggleRequest> adapterProvider;

    private final Provider<NetworkConnectivityChecker> footerProvider;

    private final Provider<SharedPreferencesRepository> routerProvider;

    /**
     * Holds the providers unresolved; nothing is built when the factory is constructed.
     */
    public NotificationsViewModelFactory(Provider<NotificationListRequest> presenterProvider, Provider<SettingToggleRequest> adapterProvider, Provider<NetworkConnectivityChecker> footerProvider, Provider<SharedPreferencesRepository> routerProvider) {
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
        this.footerProvider = footerProvider;
        this.routerProvider = routerProvider;
    }

    public static NotificationsViewModelFactory create(Provider<NotificationListRequest> presenterProvider, Provider<SettingToggleRequest> adapterProvider, Provider<NetworkConnectivityChecker> footerProvider, Provider<SharedPreferencesRepository> routerProvider) {
        return new NotificationsViewModelFactory(presenterProvider, adapterProvider, footerProvider, routerProvider);
    }

    @Override
    public NotificationsInteractor get() {
        // The order (presenter, adapter, footer, SharedPreferencesRepository) must match
        // provideViewModel's parameters and therefore provideModel's.
        return provideViewModel(presenterProvider.get(), adapterProvider.get(), footerProvider.get(), routerProvider.get());
    }

    /**
     * A null model throws with the quoted message instead of being returned.
     */
    public static NotificationsInteractor provideViewModel(NotificationListRequest presenter, SettingToggleRequest adapter, NetworkConnectivityChecker footer, SharedPreferencesRepository router) {
        return Preconditions.checkNotNullWithMessage(NotificationsModule.provideModel(presenter, adapter, footer, router), "Cannot return null from a non-@Nullable @Provides method");
    }
}
