/*
 * Builds the SettingToggleRequest for the notifications screen from the activity, an ApiClient, a
 * SchedulerProvider and SharedPreferencesRepository, using
 * NotificationsModule.provideChangeNotificationStatusUseCase. get() resolves the four providers in
 * field order and passes them to the static provideAdapter, which rejects a null result. The
 * request is one of the inputs to NotificationsViewModelFactory.
 */
package app.notifications;

import app.core2.SharedPreferencesRepository;
import app.di2.Factory;
import app.di2.Preconditions;
import app.network.ApiClient;
import app.network.requests.SettingToggleRequest;
import app.schedulers.SchedulerProvider;
import com.lorberix.ui.notifications.NotificationsActivity;
import javax.inject.Provider;

/**
 * Supplies the SettingToggleRequest. preferencesProvider yields the ApiClient, interactorProvider
 * yields the SchedulerProvider, and routerProvider yields SharedPreferencesRepository, so wire these fields by type.
 */
public final class NotificationsAdapterFactory implements Factory<SettingToggleRequest> {
    /**
     * Resolved on every get(); this factory caches no value.
     */
    private final Provider<NotificationsActivity> activityProvider;

    private final Provider<ApiClient> preferencesProvider;

    private final Provider<SchedulerProvider> interactorProvider;

    private final Provider<SharedPreferencesRepository> routerProvider;

    /**
     * Keeps the providers unresolved until get() runs.
     */
    public NotificationsAdapterFactory(Provider<NotificationsActivity> activityProvider, Provider<ApiClient> preferencesProvider, Provider<SchedulerProvider> interactorProvider, Provider<SharedPreferencesRepository> routerProvider) {
        this.activityProvider = activityProvider;
        this.preferencesProvider = preferencesProvider;
        this.interactorProvider = interactorProvider;
        this.routerProvider = routerProvider;
    }

    public static NotificationsAdapterFactory create(Provider<NotificationsActivity> activityProvider, Provider<ApiClient> preferencesProvider, Provider<SchedulerProvider> interactorProvider, Provider<SharedPreferencesRepository> routerProvider) {
        return new NotificationsAdapterFactory(activityProvider, preferencesProvider, interactorProvider, routerProvider);
    }

    @Override
    public SettingToggleRequest get() {
        // The order here (activity, ApiClient, SchedulerProvider, SharedPreferencesRepository)
        // must match provideAdapter's parameters. Because the two middle types differ, swapping
        // those providers would not compile.
        return provideAdapter(activityProvider.get(), preferencesProvider.get(), interactorProvider.get(), routerProvider.get());
    }

    /**
     * A null from the module throws with the quoted message instead of being returned.
     */
    public static SettingToggleRequest provideAdapter(NotificationsActivity activity, ApiClient preferences, SchedulerProvider interactor, SharedPreferencesRepository router) {
        return Preconditions.checkNotNullWithMessage(NotificationsModule.provideChangeNotificationStatusUseCase(activity, preferences, interactor, router), "Cannot return null from a non-@Nullable @Provides method");
    }
}
