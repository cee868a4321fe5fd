/*
 * Supplies the Navigation for the notifications screen. get() resolves the activity and hands it
 * to NotificationsModule.provideNavigation through the static provideNavigator, which rejects a
 * null result. Navigation is an input type of both NotificationsPreferencesFactory and
 * NotificationsScreenFactory.
 */
package app.notifications;

import app.di2.Factory;
import app.di2.Preconditions;
import app.navigation.Navigation;
import com.lorberix.ui.notifications.NotificationsActivity;
import javax.inject.Provider;

public final class NotificationsNavigatorFactory implements Factory<Navigation> {
    private final Provider<NotificationsActivity> activityProvider;

    public NotificationsNavigatorFactory(Provider<NotificationsActivity> activityProvider) {
        this.activityProvider = activityProvider;
    }

    public static NotificationsNavigatorFactory create(Provider<NotificationsActivity> activityProvider) {
        return new NotificationsNavigatorFactory(activityProvider);
    }

    @Override
    public Navigation get() {
        return provideNavigator(activityProvider.get());
    }

    /**
     * Each call goes back to the module, because this class keeps no instance.
     */
    public static Navigation provideNavigator(NotificationsActivity activity) {
        return Preconditions.checkNotNullWithMessage(NotificationsModule.provideNavigation(activity), "Cannot return null from a non-@Nullable @Provides method");
    }
}
