/*
 * Supplies a NetworkConnectivityChecker for the notifications screen. It passes the resolved
 * activity to NotificationsModule.provideNetworkState through the static provideFooter, which
 * rejects a null result. NotificationsViewModelFactory takes this checker type as one of its
 * inputs.
 */
package app.notifications;

import app.di2.Factory;
import app.di2.Preconditions;
import app.game.NetworkConnectivityChecker;
import com.lorberix.ui.notifications.NotificationsActivity;
import javax.inject.Provider;

public final class NotificationsFooterFactory implements Factory<NetworkConnectivityChecker> {
    private final Provider<NotificationsActivity> activityProvider;

    public NotificationsFooterFactory(Provider<NotificationsActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static NotificationsFooterFactory create(Provider<NotificationsActivity> activityProvider) {
        return new NotificationsFooterFactory(activityProvider);
    }

    @Override
    public NetworkConnectivityChecker get() {
        // The activity provider is asked again on every call, so nothing here keeps a checker
        // between calls.
        return provideFooter(activityProvider.get());
    }

    public static NetworkConnectivityChecker provideFooter(NotificationsActivity activity) {
        return Preconditions.checkNotNullWithMessage(NotificationsModule.provideNetworkState(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}
