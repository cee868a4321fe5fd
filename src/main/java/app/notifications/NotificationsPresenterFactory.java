/*
 * Builds the NotificationListRequest from the notifications activity, an ApiClient, a
 * SchedulerProvider and SharedPreferencesRepository, using
 * NotificationsModule.provideNotificationsListUseCase. get() resolves the four providers on each
 * call and passes them to the static provideNotificationsPresenter, which rejects a null result.
 * The value returned is a NotificationListRequest, which is the first input
 * NotificationsViewModelFactory takes.
 */
package app.notifications;

import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.network.requests.NotificationListRequest;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.notifications.NotificationsActivity;
import javax.inject.Provider;

/**
 * Supplies the NotificationListRequest. preferencesProvider yields the ApiClient,
 * interactorProvider yields the SchedulerProvider, and routerProvider yields SharedPreferencesRepository, so wire
 * these fields by type.
 */
public final class NotificationsPresenterFactory implements Factory<NotificationListRequest> {
    /**
     * Resolved on each get() call together with the other three; no value is held between calls.
     */
    private final Provider<NotificationsActivity> activityProvider;

    private final Provider<ApiClient> preferencesProvider;

    private final Provider<SchedulerProvider> interactorProvider;

    private final Provider<SharedPreferencesRepository> routerProvider;

    /**
     * Stores providers only; building the factory resolves nothing.
     */
    public NotificationsPresenterFactory(Provider<NotificationsActivity> activityProvider, Provider<ApiClient> preferencesProvider, Provider<SchedulerProvider> interactorProvider, Provider<SharedPreferencesRepository> routerProvider) {
        this.activityProvider = activityProvider;
        this.preferencesProvider = preferencesProvider;
        this.interactorProvider = interactorProvider;
        this.routerProvider = routerProvider;
    }

    public static NotificationsPresenterFactory create(Provider<NotificationsActivity> activityProvider, Provider<ApiClient> preferencesProvider, Provider<SchedulerProvider> interactorProvider, Provider<SharedPreferencesRepository> routerProvider) {
        return new NotificationsPresenterFactory(activityProvider, preferencesProvider, interactorProvider, routerProvider);
    }

    @Override
    public NotificationListRequest get() {
        // The argument order (activity, ApiClient, SchedulerProvider, SharedPreferencesRepository)
        // must match provideNotificationsPresenter's parameters.
        return provideNotificationsPresenter(activityProvider.get(), preferencesProvider.get(), interactorProvider.get(), routerProvider.get());
    }

    /**
     * A null from the module throws with the quoted message instead of being returned.
     */
    public static NotificationListRequest provideNotificationsPresenter(NotificationsActivity activity, ApiClient preferences, SchedulerProvider interactor, SharedPreferencesRepository router) {
        return Preconditions.checkNotNullWithMessage(NotificationsModule.provideNotificationsListUseCase(activity, preferences, interactor, router), "Cannot return null from a non-@Nullable @Provides method");
    }
}
