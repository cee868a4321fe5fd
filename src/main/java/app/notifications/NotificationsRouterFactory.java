/*
 * Supplies the NotificationsView from NotificationsModule.provideView, which needs no
 * dependencies, so this factory is a stateless singleton.
 */
package app.notifications;

import app.di2.Factory;
import app.di2.Preconditions;

public final class NotificationsRouterFactory implements Factory<NotificationsView> {
    /**
     * Every create() call returns this same instance, which works because the class holds no
     * state.
     */
    private static final NotificationsRouterFactory INSTANCE = new NotificationsRouterFactory();

    public static NotificationsRouterFactory create() {
        return INSTANCE;
    }

    @Override
    public NotificationsView get() {
        return provideRouter();
    }

    public static NotificationsView provideRouter() {
        return Preconditions.checkNotNullWithMessage(NotificationsModule.provideView(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
